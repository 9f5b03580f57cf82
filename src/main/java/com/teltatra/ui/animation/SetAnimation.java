/*
 * Layout command that builds a style rule from a spec and its parameters, like AddAnimation. It
 * hands the rule to replaceAction instead of appending it, so the rule takes the place of an
 * existing action on the resolved target.
 */
package com.teltatra.ui.animation;

import com.teltatra.a.p.style.Style;
import com.teltatra.collections.StringList;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.engine.ui.widget.Widget;

public class SetAnimation extends ViewDefinition {
	public static SetAnimation create() {
		return new SetAnimation().configure();
	}
	
	public final SetAnimation configure() {
		self();
		return this;
	}
	
	@Override
	public void layout(Widget view, ArgsHolder args) {
		if (args.args.length < 1) {
			return;
		}
		if (args.args.length < 2) {
			return;
		}
		// Resolve the target by name, falling back to the parent's children
		if (!StringUtils.areEqual(args.args[0], "this")) {
			Widget v = view.findChild(args.args[0]);
			if (v == null && view.getParentStyle() != null) {
				v = view.getParentStyle().findChild(args.args[0]);
			}
			if (v != null) {
				view = v;
			}
		}
		StringList params = null;
		// Parameters start at index 3, so three arguments give an empty list and two give null.
		if (args.args.length  > 2) {
			params = StringList.withCapacity(args.args.length - 3);
			for (int i = 3; i < args.args.length; i++) {
				params.add(args.args[i]);
			}
		}
		
		Style rule = Style.createFromSpec(args.args[1], params);
		// A null rule from createFromSpec leaves the target's actions untouched.
		if (rule != null) {
			view.replaceAction(rule);
		}
	}
	
	@Override
	public String getKey() {
		return "SetAnimation";
	}
}

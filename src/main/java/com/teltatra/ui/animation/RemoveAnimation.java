/*
 * Layout command that removes a named action from a widget. The target comes from the first
 * argument, resolved the same way as for adding, and the second argument names the action to drop.
 */
package com.teltatra.ui.animation;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.engine.ui.widget.Widget;

public class RemoveAnimation extends ViewDefinition {
	public static RemoveAnimation create() {
		return new RemoveAnimation().configure();
	}
	
	public final RemoveAnimation configure() {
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
		// An unresolved target name leaves the original view in place, so removal is attempted on
		// it instead.
		view.removeAction(args.args[1]);
	}
	
	@Override
	public String getKey() {
		return "RemoveAnimation";
	}
}

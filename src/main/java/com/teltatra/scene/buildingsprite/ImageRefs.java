/*
 * Resource reference widget with normal, pressed and disabled components looked up by name. On
 * every draw, each non-empty name is expanded with expandTemplate and resolved through
 * Component.find. The components found are then applied to this widget in pressed, normal,
 * disabled order before the base draw.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.layout.Component;

public class ImageRefs extends com.teltatra.ui.widget.ResourceRef {

	public Component normalRef;
	public Component pressedRef;
	public Component disabledRef;
	public String disabledName;
	public String normalName;
	public String pressedName;

	public static ImageRefs create() {
		return new ImageRefs().resetImageRefs();
	}

	public final ImageRefs resetImageRefs() {
		initResourceRef();
		normalRef = null;
		pressedRef = null;
		return this;
	}

	@Override
	public void draw(boolean input) {
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(pressedName, "")) {
			pressedRef = com.teltatra.layout.Component.find(expandTemplate(pressedName));
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(normalName, "")) {
			normalRef = com.teltatra.layout.Component.find(expandTemplate(normalName));
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(disabledName, "")) {
			disabledRef = com.teltatra.layout.Component.find(expandTemplate(disabledName));
		}
		// A ref whose name is empty keeps its earlier value, which reset leaves null for the
		// pressed and normal refs.
		if (pressedRef != null) {
			pressedRef.apply(this);
		}
		if (normalRef != null) {
			normalRef.apply(this);
		}
		if (disabledRef != null) {
			disabledRef.apply(this);
		}
		super.draw(false);
	}

}

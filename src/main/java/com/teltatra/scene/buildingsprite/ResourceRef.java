/*
 * Resource reference widget that, before each base draw, re-parses widthName and heightName into
 * widthId and heightId whenever those names are non-empty.
 */
package com.teltatra.scene.buildingsprite;

public class ResourceRef extends com.teltatra.ui.widget.ResourceRef {

	public int widthId;
	public int heightId;
	public String widthName;
	public String heightName;

	public static ResourceRef create() {
		return new ResourceRef().resetSizeRef();
	}

	public final ResourceRef resetSizeRef() {
		initResourceRef();
		// widthId starts at 65535 and heightId at 0 until a name or template value replaces them.
		widthId = 65535;
		heightId = 0;
		return this;
	}

	@Override
	public void draw(boolean input) {
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(widthName, "")) {
			widthId = parseInt(widthName);
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(heightName, "")) {
			heightId = parseInt(heightName);
		}
		super.draw(false);
	}

}

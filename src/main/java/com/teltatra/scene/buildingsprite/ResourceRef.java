package com.teltatra.scene.buildingsprite;

public class ResourceRef extends com.teltatra.game.ui.widget.ResourceRefBase {

	public int widthId;
	public int heightId;
	public String widthName;
	public String heightName;

	public static ResourceRef create() {
		return new ResourceRef().reset();
	}

	public final ResourceRef reset() {
		initResourceRef();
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

package com.teltatra.rfnative.rflib;

/**
 * What a loaded texture holds for drawing: the texture id the renderer library knows it by, and
 * whether it is sampled with linear filtering.
 */
public class TextureResource {
	public int kind;
	public boolean filterLinear;

	public static TextureResource create(int kind, boolean filterLinear) {
		TextureResource resource = new TextureResource();
		resource.kind = kind;
		resource.filterLinear = filterLinear;
		return resource;
	}
}

/*
 * Inline image span sized relative to the current font. scaleFor divides the font's scale by the
 * sprite height, so the image height matches the font's scale. measure and draw then multiply in
 * originX and originY.
 */
package com.teltatra.a.text;

import com.teltatra.collections.Image;
import com.teltatra.collections.SpriteManager;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.StringUtil;

public class ScaledImageSpan extends Span
{
	public int imageId;
	
	public static ScaledImageSpan create(String tag, String value)
	{
		return new ScaledImageSpan().initScaledImage(tag, value);
	}
	
	public final ScaledImageSpan initScaledImage(String tag, String value)
	{
		super.init(tag, value);
		this.imageId = StringUtil.parseInt(this.value);
		return this;
	}
	
	public final float scaleFor(Image font)
	{
		// A font scale of 24 and a sprite 12 high give 2, so the sprite measures 24 high before
		// origin scaling. context.font must already be set, for example by an earlier FontSpan.
		return font.getScale() / SpriteManager.getHeight(this.imageId);
	}
	
	@Override
	public PointF measure(DrawContext context)
	{
		return PointF.of(SpriteManager.getWidth(this.imageId) * this.scaleFor(context.font) * context.originX, SpriteManager.getHeight(this.imageId) * this.scaleFor(context.font) * context.originY);
	}
	
	@Override
	public void draw(DrawContext context, float x, float y)
	{
		// These combined factors scale both the sprite's offsets and its drawn size, keeping the
		// offsets in proportion to the image.
		float scaleX = this.scaleFor(context.font) * context.originX;
		float scaleY = this.scaleFor(context.font) * context.originY;

		int tint = Renderer.getTint();
		// The tint is saved and restored around the draw, as in ImageSpan, so the fixed tint does
		// not carry over to later spans.
		Renderer.setTint(0x00FFFFFF);
	
		SpriteManager.drawSprite(
				this.imageId,
				x + SpriteManager.getOffsetX(this.imageId) * scaleX,
				y + SpriteManager.getOffsetY(this.imageId) * scaleY,
				false, 0, context.scale, scaleX, scaleY);
			
		Renderer.setTint(tint);
	}
}

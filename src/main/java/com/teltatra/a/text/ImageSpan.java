/*
 * Inline image span whose value is parsed as a sprite id. Its size comes from the sprite's
 * dimensions scaled by the context origin. Drawing applies a fixed tint only while the sprite is
 * drawn.
 */
package com.teltatra.a.text;

import com.teltatra.collections.SpriteManager;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.StringUtil;

public class ImageSpan extends Span
{
	public int imageId;
	
	public static ImageSpan create(String tag, String value)
	{
		return new ImageSpan().initImage(tag, value);
	}
	
	public final ImageSpan initImage(String tag, String value)
	{
		super.init(tag, value);
		this.imageId = StringUtil.parseInt(this.value);
		return this;
	}
	
	@Override
	public PointF measure(DrawContext context)
	{
		// The sprite's width and height are multiplied by originX and originY, the same factors
		// draw passes as scale. A 16x8 sprite with origin 2, 2 measures 32x16.
		return PointF.of(SpriteManager.getWidth(this.imageId) * context.originX, SpriteManager.getHeight(this.imageId) * context.originY);
	}

	@Override
	public void draw(DrawContext context, float x, float y)
	{
		// The current tint is saved and restored afterwards, so the fixed tint applies only to
		// this sprite and color spans drawn earlier still affect later text.
		int tint = Renderer.getTint();
		Renderer.setTint(0x00FFFFFF);
            
		SpriteManager.drawSprite(
				this.imageId,
				x + SpriteManager.getOffsetX(this.imageId) * context.originX, y + SpriteManager.getOffsetY(this.imageId) * context.originY, false, 0, context.scale, context.originX, context.originY);
			
		Renderer.setTint(tint);
	}
}

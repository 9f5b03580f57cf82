package com.teltatra.a.text;

import com.teltatra.collections.Image;
import com.teltatra.collections.IntStack;
import com.teltatra.app.util.ListFiller;

/** The font, text scales, alignment and transform stack used to measure and draw spans. */
public class DrawContext {

	public Image font;
	public float originX;
	public float originY;
	public float scale;
	public int align;
	public int flags;
	public int lineAlign;
	public IntStack transform = IntStack.create();

	/**
	 * @param font       the font to use
	 * @param baseX      horizontal text scale
	 * @param baseY      vertical text scale
	 * @param scale      not used; the scale always starts at 1
	 * @param indentx    value for {@link #align}
	 * @param indenty    value for {@link #lineAlign}
	 * @param properties pushed onto the transform stack unless it is Integer.MAX_VALUE
	 * @return a new draw context */
	public static DrawContext create(Image font, float baseX, float baseY, float scale, int indentx, int indenty, int properties) {
		return new DrawContext().init(font, baseX, baseY, scale, indentx, indenty, properties);
	}

	public final DrawContext init(Image font, float baseX, float baseY, float scale, int indentx, int indenty, int properties) {
		this.font = font;
		originX = baseX;
		originY = baseY;
		this.scale = 1;
		align = indentx;
		lineAlign = indenty;
		// Integer.MAX_VALUE means no initial transform; any other value becomes the first stack
		// entry.
		if (properties != Integer.MAX_VALUE) {
			transform.push(properties);
		}
		return this;
	}

	/**
	 * Overwrites every field of the target with this context's state, including its transform
	 * stack.
	 */
	public void copyInto(DrawContext drawContext) {
		drawContext.font = font;
		drawContext.originX = originX;
		drawContext.originY = originY;
		drawContext.scale = scale;
		drawContext.align = align;
		drawContext.lineAlign = lineAlign;
		drawContext.flags = flags;
		drawContext.transform = ListFiller.repeatFirst(transform);
	}

	/** Creates a copy of this draw context that can be changed without affecting the current draw context.
	 * 
	 * @return a copy */
	public DrawContext copy() {
		// Integer.MAX_VALUE keeps create from pushing onto the new stack. copyInto then overwrites
		// every other field, so these placeholder arguments never reach the result.
		DrawContext d = DrawContext.create(font, 1, 1, 1, 1, 0, Integer.MAX_VALUE);
		copyInto(d);
		return d;
	}

}

package com.teltatra.rfnative.rflib;

import android.opengl.GLES11;

import dk.torlatro.android.PMGraphics;

/**
 * Immediate drawing of lines and shapes in the current colour and alpha, over PMGraphics and GlState.
 * Colours are 0xRRGGBB; alpha is 0 to 1.
 */
public class Screen
{
	private static float alpha = 1.0f;
	private static float lineWidth = 1.0f;

	public static void setColor(int rgb)
	{
		PMGraphics.setColor((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255);
	}

	public static void setColor(int r, int g, int b)
	{
		PMGraphics.setColor(r, g, b);
	}

	public static int getColor()
	{
		return PMGraphics.getColor();
	}

	public static void setAlpha(float a)
	{
		alpha = a;
		PMGraphics.setAlpha((int) (a * 255.0f));
	}

	public static float getAlpha()
	{
		return alpha;
	}

	/** Lines queued before the change are drawn with the old width. */
	public static void setLineWidth(float w)
	{
		if (w == lineWidth) {
			return;
		}
		PMGraphics.flushBuffer();
		lineWidth = w;
		GLES11.glLineWidth(w);
	}

	public static float getLineWidth()
	{
		return lineWidth;
	}

	public static void drawLine(float x1, float y1, float x2, float y2)
	{
		PMGraphics.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
	}

	public static void fillRect(float x, float y, float w, float h)
	{
		PMGraphics.fillRect(x, y, w, h);
	}

	public static void drawRect(float x, float y, float w, float h)
	{
		PMGraphics.drawRect((int) x, (int) y, (int) w, (int) h);
	}

	public static void drawFrame(float x, float y, float w, float h)
	{
		drawRect(x, y, w, h);
	}

	public static void drawTriangle(float x0, float y0, float x1, float y1, float x2, float y2)
	{
		drawLine(x0, y0, x1, y1);
		drawLine(x1, y1, x2, y2);
		drawLine(x2, y2, x0, y0);
	}

	public static void fillTriangle(float x0, float y0, float x1, float y1, float x2, float y2)
	{
		PMGraphics.fillTriangle((int) x0, (int) y0, (int) x1, (int) y1, (int) x2, (int) y2);
	}

	/** A plus sign centred on (x, y), size pixels each way. */
	public static void drawCross(float x, float y, float size)
	{
		drawLine(x - size, y, x + size, y);
		drawLine(x, y - size, x, y + size);
	}

	public static void setClearColor(int r, int g, int b)
	{
		GlState.setClearColor(0xFF000000 | ((r & 255) << 16) | ((g & 255) << 8) | (b & 255));
	}

	public static void setViewport(float x, float y, float w, float h)
	{
		GlState.setViewport((int) x, (int) y, (int) w, (int) h);
	}
}

/*
 * Tracks and sets the fixed-function OpenGL ES 1.1 state for 2D drawing. resetState restores
 * defaults, and loadProjection uploads the matrix that setOrthoProjection only computes, so one
 * must follow the other. Scissor and clear-color changes are cached in static fields and skipped
 * when unchanged. setScissorRect turns top-left rectangles into GL's bottom-up window coordinates
 * using screenHeight and the viewport origin, which callers must keep current.
 */
package com.teltatra.rfnative.rflib;

import android.opengl.GLES11;
import android.os.Build;

import dk.torlatro.android.PMGraphics;

public class GlState
{
	static public int screenWidth;
	static public int screenHeight;
	static public int viewportX;
	static public int viewportY;
	static public boolean scissorEnabled;
	static private float[] projectionMatrix = new float[16];

	public static void enableAlphaBlend()
	{
		// GL_ONE for the source expects colors already multiplied by their alpha.
		blendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
	}

	static private int clearColor = 0xFFFF00FF;

	public static void resetState()
	{
		PMGraphics.reset2DBuffers();
		PMGraphics.setTexture(0);

		GLES11.glDepthFunc(GLES11.GL_LEQUAL);
		GLES11.glFrontFace(GLES11.GL_CCW);
		if(Build.VERSION.SDK_INT<8)
			GLES11.glShadeModel(GLES11.GL_FLAT);

		// Fixed-point 16.16, so 65536 sets a clear depth of 1.0.
		GLES11.glClearDepthx(65536);

		GLES11.glHint(GLES11.GL_PERSPECTIVE_CORRECTION_HINT, GLES11.GL_NICEST);

		// Marking scissor as on first makes the next call see a change and really issue glDisable.
		scissorEnabled = true;
		setScissorEnabled(false);

		GLES11.glDisable(GLES11.GL_DITHER);
		GLES11.glDisable(GLES11.GL_LIGHTING);

		PMGraphics.resetStates();

		// The cached color is first made to differ from the target so setClearColor cannot skip
		// the GL call. With 0xFFFF00FF, the cache becomes 0 and then takes the old value back.
		if(clearColor==0)
		{
			clearColor = 1;
			setClearColor(0);
		} else {
			int defaultClearColor = clearColor;
			clearColor = 0;
			setClearColor(defaultClearColor);
		}

		enableAlphaBlend();
	}

	public static void loadProjection()
	{
		PMGraphics.reset2DBuffers();

		// Leaves GL in MODELVIEW mode, so later matrix calls affect the model-view stack.
		GLES11.glMatrixMode(GLES11.GL_PROJECTION);
		GLES11.glLoadMatrixf(projectionMatrix,0);
		GLES11.glMatrixMode(GLES11.GL_TEXTURE);
		GLES11.glLoadIdentity();
		GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
		GLES11.glLoadIdentity();
		GLES11.glDepthMask(false);
		GLES11.glDisable(GLES11.GL_DEPTH_TEST);
		GLES11.glDisable(GLES11.GL_CULL_FACE);
		GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
	}

	public static void blendFunc(int src, int dst)
	{
		GLES11.glBlendFunc(src, dst);
	}

	public static void setScissorEnabled(boolean scissorEnabled)
	{
		if(GlState.scissorEnabled!=scissorEnabled)
		{
			GlState.scissorEnabled = scissorEnabled;
			if(scissorEnabled)
				GLES11.glEnable(GLES11.GL_SCISSOR_TEST);
			else
				GLES11.glDisable(GLES11.GL_SCISSOR_TEST);
		}
	}


	public static void setClearColor(int color)
	{
		if(color==clearColor)
			return;
		clearColor = color;

		// Color is packed ARGB: 0xFFFF00FF gives r=1, g=0, b=1, a=1.
		float r = (float)((color >> 16) & 255) / 255.0f;
		float g = (float)((color >> 8) & 255) / 255.0f;
		float b = (float)((color) & 255) / 255.0f;
		float a = (float)((color >> 24) & 255) / 255.0f;

		GLES11.glClearColor(r, g, b, a);
	}

	public static void setScissorRect(int x, int y, int w, int h)
	{
		PMGraphics.flushBuffer();

		if (viewportX == 0 && viewportY == 0) {
			// Disables scissoring when the rectangle covers the whole screen and the viewport is
			// at the origin.
			if (x <= 0 && y <= 0 && w >= screenWidth && h >= screenHeight) {
				setScissorEnabled(false);
				return;
			}
		}

		setScissorEnabled(true);
		// Flips y because GL measures from the bottom: with screenHeight 480, a zero viewport and
		// x=10, y=20, w=100, h=50, the box starts at (10, 410).
		GLES11.glScissor(viewportX + x, screenHeight - h - (y - viewportY), w, h);
	}

	public static void setOrthoProjection(int left, int top, int right, int bottom)
	{
		float pixeloffset=0.0f;
		float far = -1024.0f;

		float width = right - left;
		// Passing top smaller than bottom gives a negative height, which maps top to +1 and flips
		// y.
		float height = top - bottom;
		float depth = far - pixeloffset;

		// Only the diagonal and the translation column are written; the other entries stay zero
		// from allocation. With left 0 and right 640, x=0 maps to -1 and x=640 to +1.
		projectionMatrix[0] = 2.0f / width;
		projectionMatrix[5] = 2.0f / height;
		projectionMatrix[10] = -2.0f / depth;
		projectionMatrix[15] = 1.0f;
		projectionMatrix[12] = -(right + left) / width;
		projectionMatrix[13] = -(bottom + top) / height;
		projectionMatrix[14] = -(far + pixeloffset) / depth;
	}

	public static void setViewport(int x, int y, int w, int h)
	{
		viewportX = x;
		viewportY = y;
		GLES11.glViewport(x, y, w, h);
	}
}

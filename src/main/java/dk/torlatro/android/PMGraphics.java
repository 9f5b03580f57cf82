/*
 * Declares a drawing API whose methods are all static and native, so their bodies live in the
 * native library loaded by the static block; Java only passes primitive arguments across.
 */
package dk.torlatro.android;

/**
 * PMGraphics class is used to render i.e. draw.
 */

public class PMGraphics {

	public static native void init();
	public static native void setTargetSize(int newScreenWidth, int newScreenHeight);
	public static native void setColor(int red, int green, int blue);
	public static native int  getColor();
	
	public static native void fillRect(float x, float y, float w, float h);
	
	public static native void fillTriangle     (int x0, int y0, int x1, int y1, int x2, int y2);
	
	
	public static native void flushBuffer();
	public static native void reset2DBuffers();
	
	public static native void resetStates();

	/**
	 * The source rectangle is passed as shorts, so each of its values must fit in -32768..32767.
	 */
	public static native void drawImagef( int textureId, int mode, short srcX, short srcY, short srcW, short srcH,
			int tintR, int tintG, int tintB, int alpha, float scaleX, float scaleY,
			boolean flipHorizontal, float pivotX, float pivotY, float angle, float depth  ) ;
	
	public static native void setTexture( int textureId );
	public static native int getTexture();
	public static native void setTint(int r,int g,int b);
	public static native void setAlpha( int alpha );

	public static native void drawLine(int x1, int y1, int x2, int y2);
	public static native void drawRect(int x1, int y1, int width, int height);
	public static native void drawCircle(int x, int y, int radius);
	
	static 
	{
		// Runs on class initialization, before any native method here can be called; a missing
		// library throws UnsatisfiedLinkError.
		System.loadLibrary("rflib");
	}
	
	
}

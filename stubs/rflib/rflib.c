/*
 * Stand-in for the native renderer library rflib behind dk.torlatro.android.PMGraphics: it carries
 * the JNI symbols of all of PMGraphics' native methods, keeps the state its getters return (colour
 * as 0xRRGGBB, texture) and the rest of the state set through it, and draws nothing.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o librflib.so rflib.c
 */
#include <jni.h>

static jint targetWidth;
static jint targetHeight;
static jint color;
static jint texture;
static jint tint = 0xffffff;
static jint currentAlpha = 0xff;

static jint packRgb(jint r, jint g, jint b)
{
	return ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_init(JNIEnv *env, jclass cls)
{
	targetWidth = 0;
	targetHeight = 0;
	color = 0;
	texture = 0;
	tint = 0xffffff;
	currentAlpha = 0xff;
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_setTargetSize(JNIEnv *env, jclass cls, jint newScreenWidth, jint newScreenHeight)
{
	targetWidth = newScreenWidth;
	targetHeight = newScreenHeight;
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_setColor(JNIEnv *env, jclass cls, jint red, jint green, jint blue)
{
	color = packRgb(red, green, blue);
}

JNIEXPORT jint JNICALL Java_dk_torlatro_android_PMGraphics_getColor(JNIEnv *env, jclass cls)
{
	return color;
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_fillRect(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat w, jfloat h)
{
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_fillTriangle(JNIEnv *env, jclass cls, jint x0, jint y0, jint x1, jint y1, jint x2, jint y2)
{
}

/* Nothing is batched, so there is nothing to flush or reset. */
JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_flushBuffer(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_reset2DBuffers(JNIEnv *env, jclass cls)
{
}

/* No GL state is cached here. */
JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_resetStates(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_drawImagef(JNIEnv *env, jclass cls, jint textureId, jint mode,
		jshort srcX, jshort srcY, jshort srcW, jshort srcH, jint tintR, jint tintG, jint tintB, jint alpha,
		jfloat scaleX, jfloat scaleY, jboolean flipHorizontal, jfloat pivotX, jfloat pivotY, jfloat angle, jfloat depth)
{
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_setTexture(JNIEnv *env, jclass cls, jint textureId)
{
	texture = textureId;
}

JNIEXPORT jint JNICALL Java_dk_torlatro_android_PMGraphics_getTexture(JNIEnv *env, jclass cls)
{
	return texture;
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_setTint(JNIEnv *env, jclass cls, jint r, jint g, jint b)
{
	tint = packRgb(r, g, b);
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_setAlpha(JNIEnv *env, jclass cls, jint newAlpha)
{
	currentAlpha = newAlpha;
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_drawLine(JNIEnv *env, jclass cls, jint x1, jint y1, jint x2, jint y2)
{
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_drawRect(JNIEnv *env, jclass cls, jint x1, jint y1, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_dk_torlatro_android_PMGraphics_drawCircle(JNIEnv *env, jclass cls, jint x, jint y, jint radius)
{
}

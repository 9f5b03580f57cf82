/*
 * Static drawing front end that sends sprites and tint to PMGraphics and viewport, projection and
 * scissor to GlState. It caches the clip rectangle and the tint, so repeating unchanged values
 * issues no graphics call. setScreenSize rebuilds all screen-dependent state and resets the clip
 * to the full screen. scheduleUpdate runs UpdateTask on a single background thread 100 ms later,
 * and readyForUpdate stays false until that task finishes or is cancelled.
 */
package com.teltatra.rfnative.rflib;

import android.opengl.GLES11;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.Sprite;
import com.teltatra.cache2.ActiveList;
import com.teltatra.a.t.fetch.UniformManager;

import dk.torlatro.android.PMGraphics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Renderer {

	/**
	 * Set by createRenderer and used by UpdateTask to load nodes; null until then.
	 */
	static ObjectRenderer renderer;

	private static boolean initialized;
	private static int clipX;
	private static int clipY;
	private static int clipWidth;
	private static int clipHeight;
	private static int tint = 0xffffff;
	/**
	 * Starts at -1; applyScreenSize sets it to 0, which makes clear force an opaque colour.
	 */
	private static int alphaMode = -1;
	public static int screenWidth;
	public static int screenHeight;

	static boolean readyForUpdate = true;

	/**
	 * offX, offY, width and height are fractions of the sprite's texture size, e.g. width 0.5 on a
	 * 64-pixel sprite draws 32 pixels. Nothing is drawn when the sprite, its texture or the
	 * texture payload is null.
	 */
	public static void drawImage (Sprite sprite, float offX, float offY, float width, float height, float x, float y, float angle, float alpha, float quadW, float quadH) {
		if ((sprite != null) && (sprite.texture != null) && (sprite.texture.payload != null)) {
			TextureResource resource = (TextureResource)sprite.texture.payload;

			float xOffset = offX * (float) sprite.texW;
			float yOffset = offY * (float) sprite.texH;
			float dw = width * (float) sprite.texW;
			float dh = height * (float) sprite.texH;

			// Texture coordinates in 16.16 fixed point
			int x0 = (int)((sprite.texX + xOffset) / (float)sprite.texture.tier * 65536);
			int y0 = (int)((sprite.texY + yOffset) / (float)sprite.texture.level * 65536);
			// The end coordinate adds the drawn size in the same units, e.g. texX 32 on tier 256
			// gives x0 8192, and dw 64 adds 16384 for an x1 of 24576.
			int x1 = x0 + (int)(dw / (float)sprite.texture.tier * 65536);
			int y1 = y0 + (int)(dh / (float)sprite.texture.level * 65536);

			// Passes 2 for linear filtering and 1 otherwise; the draw size and the pivot offsets
			// are truncated to short.
			PMGraphics.drawImagef(resource.kind, resource.filterLinear ? 2 : 1, (short)(int) dw, (short)(int) dh,
				(short)(sprite.offsetX * (float) sprite.width - (xOffset + sprite.frameX)),
				(short)(sprite.offsetY * (float) sprite.height - (yOffset + sprite.frameY)),
				x0, y0, x1, y1, x, y, false,
				angle, alpha, quadW, quadH);
		}
	}

	public static boolean isUnsupported() {
		throw new RuntimeException();
	}

	public static void setDebugMode(boolean b) {
		throw new RuntimeException();
	}

	public static boolean isFilteredOut(UniformManager uniformManager, boolean includeMeshes) {
		return false;
	}
	public static boolean isFiltered(UniformManager uniformManager, boolean includeMeshes) {
		return false;
	}

	public static int getTint() {
		return tint;
	}

	public static void beginFrame() {
	}

	public static void clear(int colorRgb) {
		int colorArgb = colorRgb;
		// Before setScreenSize the colour is used as given; after it the top byte is forced to
		// 0xff, so 0x336699 clears as 0xff336699.
		if (alphaMode == 0) {
			colorArgb |= 0xff000000;
		}
		// Batched draws are flushed first so they land before the clear. The clip is then widened
		// to the full screen because glClear honours the scissor box while scissor testing is on.
		PMGraphics.flushBuffer();
		resetClip();

		GlState.setClearColor(colorArgb);
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
	}

	public static void setFilterMode(int mode) {
	}

	/**
	 * Takes 0xRRGGBB, e.g. 0xff8000 becomes (255, 128, 0). PMGraphics is only called on a change,
	 * so a first setTint(0xffffff) issues nothing.
	 */
	public static int setTint(int tint) {
		if (Renderer.tint != tint) {
			PMGraphics.setTint((tint & 0xff0000) >> 16, (tint & 0x00ff00) >> 8, (tint & 0x0000ff));
		}

		Renderer.tint = tint;
		return Renderer.tint;
	}

	public static void setClip(int x, int y, int width, int height) {
		// Negative sizes are clamped to zero, and GlState is only updated when the rectangle
		// differs from the cached one.
		if (width < 0) {
			width = 0;
		}

		if (height < 0) {
			height = 0;
		}

		if ((clipX != x) || (clipY != y) || (clipWidth != width) || (clipHeight != height)) {
			clipX = x;
			clipY = y;
			clipWidth = width;
			clipHeight = height;

			GlState.setScissorRect(x, y, width, height);
		}
	}

	public static void setBlendMode(int mode) {
	}

	private static void applyScreenSize() {
		alphaMode = 0;

		screenWidth = GlState.screenWidth;
		screenHeight = GlState.screenHeight;

		// Update drawing library
		PMGraphics.setTargetSize(screenWidth, screenHeight);

		GlState.setViewport(0, 0, screenWidth, screenHeight);
		GlState.setOrthoProjection(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Writes the cache and the scissor directly, bypassing setClip's change check, so the scissor
	 * is reissued even when the cached rectangle already matches.
	 */
	private static void resetViewport() {
		clipX = 0;
		clipY = 0;
		clipWidth = screenWidth;
		clipHeight = screenHeight;
		GlState.setScissorRect(0, 0, screenWidth, screenHeight);
	}

	/**
	 * The width and height are also copied into DeviceInfo.deviceCount and DeviceInfo.sdkVersion.
	 * resetViewport must follow applyScreenSize because it reads the screenWidth and screenHeight
	 * that applyScreenSize copies in.
	 */
	public static void setScreenSize(int sizeX, int sizeY) {
		GlState.screenWidth = sizeX;
		DeviceInfo.deviceCount = sizeX;

		GlState.screenHeight = sizeY;
		DeviceInfo.sdkVersion = sizeY;

		GlState.resetState();

		applyScreenSize();

		resetViewport();

		GlState.loadProjection();
	}

	public static void resetClip() {
		setClip(0, 0, screenWidth, screenHeight);
	}

	public static int getOriginX() {
		return 0;
	}

	public static int getOriginY() {
		return 0;
	}

	public static int getClipX() {
		return clipX;
	}

	public static int getClipY() {
		return clipY;
	}

	public static int getClipWidth() {
		return clipWidth;
	}

	public static int getClipHeight() {
		return clipHeight;
	}

	public static UniformManager getCurrentTarget() {
		return null;
	}

	public static boolean isReadyForUpdate() {
		return readyForUpdate;
	}

	public static boolean isTransformed() {
		return false;
	}

	/**
	 * init itself has no guard, so calling it directly initialises PMGraphics again.
	 */
	public static void ensureInitialized() {
		if (!initialized) {
			init();
		}
	}

	public static void init() {
		PMGraphics.init();
		PMGraphics.setColor(0xff, 0, 0xff);
		PMGraphics.setAlpha(0xff);

		initialized = true;
	}

	public static ActiveList createRenderer() {
		renderer = (ObjectRenderer)new ObjectRenderer().initializeObservable();
		return renderer;
	}

	/**
	 * Nothing blocks a second schedule while one is pending, so callers check isReadyForUpdate
	 * first.
	 */
	public static void scheduleUpdate() {
		readyForUpdate = false;
		UpdateTask task = new UpdateTask();
		scheduler.schedule(task, 100, TimeUnit.MILLISECONDS);
	}

	public static void onDestroy() {
	}

	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	/**
	 * UpdateTask polls this before each node; setting it ends the running pass, which clears it
	 * again.
	 */
	public static boolean cancelUpdate = false;
}

package com.teltatra.rfnative;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teltatra.collections.DualInputState;
import com.teltatra.collections.Engine;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SoundManager;
import com.teltatra.collections.SyncedText;
import com.teltatra.collections.TouchTracker;
import com.teltatra.engine.Bootstrap;
import com.teltatra.engine.ConfigValues;
import com.teltatra.rfnative.bridge.NativeBridge;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.spriter.GameScreen;

import dk.torlatro.android.PMGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The host: sets the engine up, registers GameScreen as its listener and drives one engine frame
 * per onDrawFrame on the GL thread (the engine thread). Touches, the Back key and the activity's
 * lifecycle are handed to the engine under the same lock as the frame.
 */
public class MainActivity extends Activity implements GLSurfaceView.Renderer {
    /** Bit of the Back key in DualInputState's A channel. */
    public static final int KEY_BACK = 4;

    public static MainActivity instance;
    public View rootView;
    public final NativeBridge bridge = new NativeBridge();

    /** Keys held now, and keys pressed since the last frame (so a short press is seen once). */
    int keysHeld;
    int keysPressed;
    boolean surfaceReady;
    /** True once the listener's onCreate has run; the listener is driven from then on. */
    boolean listenerCreated;
    /** Characters typed since the last frame ('\b' for delete), handed to SyncedText once a frame. */
    final StringBuilder typed = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // UI scale from the screen density; the data files hold one set, head_1.rfo, with one
        // locale bundle: its code (matched with the device locale) and its language name for the
        // server.
        ConfigValues.uiScale = getResources().getDisplayMetrics().density;
        ConfigValues.headerNumber = 1;
        ConfigValues.localeCodes = new String[] { "en" };
        ConfigValues.languageNames = new String[] { "en" };

        Bootstrap.initAll();
        // The process may outlive an earlier activity (the app reopened): the engine starts afresh.
        Engine.initialized = false;
        Engine.started = false;
        Engine.initialize();
        // GameScreen registers itself as the listener (initListener calls Engine.setListener).
        GameScreen.create();

        GLSurfaceView view = new GLSurfaceView(this);
        view.setEGLContextClientVersion(1);
        view.setRenderer(this);
        view.setFocusableInTouchMode(true);
        rootView = view;
        setContentView(view);

        bridge.lifecycle.onStep(this, 0);
    }

    public void addActivityListener(ActivityLifecycleListener listener) {
        bridge.lifecycle.activityListeners.add(listener);
    }

    public InputStream openAssetStream(String name) throws IOException {
        return getAssets().open(name);
    }

    public AssetFileDescriptor openAssetDescriptor(String name) throws IOException {
        return getAssets().openFd(name);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (this) {
            Renderer.ensureInitialized();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (this) {
            Renderer.setScreenSize(width, height);
            surfaceReady = true;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            DualInputState.advance(keysHeld | keysPressed, 0);
            keysPressed = 0;
            SyncedText.applyText(typed.toString());
            typed.setLength(0);

            Engine.tick();
            if (Renderer.isReadyForUpdate()) {
                Renderer.scheduleUpdate();
            }

            // The listener is created once the preload has finished and the screen size is known.
            if (!listenerCreated && Engine.initialized && surfaceReady) {
                listenerCreated = true;
                Engine.listener.onCreate();
            }
            if (listenerCreated) {
                Engine.update();
                Engine.listener.onDraw();
                PMGraphics.flushBuffer();
            }

            // The game asks for the keyboard (useValue) or lets it go, and marks the change.
            if (SyncedText.changed) {
                SyncedText.clearChanged();
                final boolean show = SyncedText.useValue;
                runOnUiThread(() -> {
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (show) {
                        keyboard.showSoftInput(rootView, 0);
                    } else {
                        keyboard.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    }
                });
            }

            // Set when the game asks to quit.
            if (Engine.started) {
                finish();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (this) {
            int action = event.getActionMasked();
            for (int i = 0; i < event.getPointerCount(); i++) {
                int id = event.getPointerId(i);
                float x = event.getX(i);
                float y = event.getY(i);
                // Down and up name one pointer (the action index); the others only move. A cancel
                // lifts them all.
                boolean acting = i == event.getActionIndex() || action == MotionEvent.ACTION_CANCEL;
                if (acting && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
                    TouchTracker.pointerDown(id, x, y);
                } else if (acting && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                        || action == MotionEvent.ACTION_CANCEL)) {
                    TouchTracker.pointerUp(id, x, y);
                } else {
                    TouchTracker.pointerMove(id, x, y);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            synchronized (this) {
                keysHeld |= KEY_BACK;
                keysPressed |= KEY_BACK;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL || event.getUnicodeChar() != 0) {
            synchronized (this) {
                typed.append(keyCode == KeyEvent.KEYCODE_DEL ? '\b' : (char) event.getUnicodeChar());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            synchronized (this) {
                keysHeld &= ~KEY_BACK;
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bridge.lifecycle.onStep(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((GLSurfaceView) rootView).onResume();
        synchronized (this) {
            if (listenerCreated) {
                // The time away goes into FrameTimer.elapsed only (the timer is paused), so that
                // the listener sees it.
                FrameTimer.update();
                FrameTimer.paused = false;
                Engine.listener.onResume();
                SoundManager.resume();
            }
        }
        bridge.lifecycle.onStep(this, 2);
    }

    @Override
    protected void onPause() {
        synchronized (this) {
            if (listenerCreated) {
                Engine.suspend();
                Engine.listener.onPause();
                SoundManager.suspend();
            }
        }
        ((GLSurfaceView) rootView).onPause();
        bridge.lifecycle.onStep(this, 3);
        super.onPause();
    }

    @Override
    protected void onStop() {
        bridge.lifecycle.onStep(this, 4);
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        synchronized (this) {
            Engine.onMemoryWarning();
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (this) {
            Engine.flushCaches();
        }
        bridge.lifecycle.onStep(this, 5);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.lifecycle.onActivityResult(this, requestCode, resultCode, data);
    }
}

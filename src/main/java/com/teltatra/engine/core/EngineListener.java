package com.teltatra.engine.core;

import com.teltatra.collections.Engine;

/**
 * Receives the engine's lifecycle calls. The hooks do nothing here; a subclass overrides the ones
 * it needs.
 */
public abstract class EngineListener {

    /**
     * Makes this the engine's listener, so Engine calls onAttach at once.
     */
    public final void initListener() {
        Engine.setListener(this);
    }

    public void onAttach() {
    }

    /**
     * Runs once the engine is initialized and the screen size is known.
     */
    public void onCreate() {
    }

    public void onUpdate() {
    }

    public void onDraw() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onSuspend() {
    }

    public void onMemoryWarning() {
    }
}

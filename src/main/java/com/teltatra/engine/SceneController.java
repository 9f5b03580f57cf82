/*
 * Default controller for a GameScene. setup attaches it to the engine and names it, update and
 * render do nothing, and the layer getters cast the engine's overlay and view.
 */
package com.teltatra.engine;

import com.teltatra.app.util.TimeOffset;

public class SceneController extends RezController {

    public final SceneController setup(final GameScene scene) {
        super.withEngine(scene);

        this.name = "DefaultController";

        return this;
    }

    @Override
    public void update(final float n) {
    }

    @Override
    public void render() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public final WorldPersistor getPrimaryLayer() {
        return (WorldPersistor)this.getEngine().getOverlay();
    }

    public final SelectionView getSecondaryLayer() {
        return (SelectionView)this.getEngine().getView();
    }

    /**
     * Reads the shared TimeOffset instance.
     */
    public double getElapsedTime() {
        return TimeOffset.instance.getTime();
    }

}

/*
 * Engine subclass kept as a process-wide singleton. register makes this scene the static instance.
 * destroy clears the instance only while it still points at this scene, so destroying a replaced
 * scene leaves the newer one in place.
 */
package com.teltatra.engine;

public class GameScene extends RezEngine {

    public static GameScene instance;

    public static void initStatics() {
    }

    public static GameScene getInstance() {
        return GameScene.instance;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (GameScene.instance == this) {
            GameScene.instance = null;
        }
    }

    public final GameScene register() {
        this.asEngine();
        GameScene.instance = this;
        return this;
    }

    /**
     * Each getter casts an inherited engine field and throws ClassCastException if the field holds
     * another type.
     */
    public final WorldPersistor getPrimaryLayer() {
        return (WorldPersistor) this.overlay;
    }

    public final SelectionView getSecondaryLayer() {
        return (SelectionView) this.view;
    }

    public final WorldModel getBackground() {
        return (WorldModel) this.background;
    }

    public final SceneController getController() {
        return (SceneController)this.controller;
    }

}

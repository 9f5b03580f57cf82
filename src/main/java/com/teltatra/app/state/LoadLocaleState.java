/*
 * A sign-in flow step that makes sure the target locale bundle is loaded, then rebuilds the HUD
 * and moves the flow to localeIndex. If the bundle is already current or targetLocale is -1,
 * update applies the locale at once. Otherwise a loader runs with this state as listener, and its
 * callback applies the locale.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.collections.BundleSelector;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.CallbackTask;

public class LoadLocaleState extends State implements MessageHandler {
    public int localeIndex;
    public int targetLocale;
    public boolean localeLoaded;

    public static LoadLocaleState create(SignInFlow flow, int localeIndex, int targetLocale) {
        return new LoadLocaleState().initialize(flow, localeIndex, targetLocale);
    }

    @Override
    public String getStateName() {
        return "LoadLocale";
    }

    @Override
    public void onEnter() {
        if(BundleSelector.currentIndex != this.targetLocale && this.targetLocale != -1) {
            BundleSelector.createLoader(this.targetLocale).withListener(this, "LoadingLang").start();
            // localeLoaded stays false while the loader runs, so update does nothing until handle
            // is called.
            this.localeLoaded = false;
        } else {
            this.localeLoaded = true;
        }
    }

    /**
     * Destroys the old page stack and creates a new one showing page 42, so pages are built again
     * with the current bundle. It then sets the flow state to localeIndex.
     */
    public final void applyLocale() {
        if(GameScreen.getInstance().hud != null) {
            GameScreen.getInstance().hud.destroy();
        }
        GameScreen.getInstance().hud = PageStackManager.create();
        GameScreen.getInstance().hud.showPage(42, -1);
        this.getFlow().setState(this.localeIndex);
    }

    public final LoadLocaleState initialize(SignInFlow flow, int localeIndex, int targetLocale) {
        super.attach(flow);
        this.localeIndex = localeIndex;
        this.targetLocale = targetLocale;
        return this;
    }

    @Override
    public void handle(CallbackTask task) {
        // The callback applies the locale whether or not the task finished.
        if(task.isDeferredAndFinished()) {
        }
        this.applyLocale();
    }

    @Override
    public void update() {
        super.update();
        if(this.localeLoaded) {
            this.applyLocale();
        }
    }
}

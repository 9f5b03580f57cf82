/*
 * A SignInFlow step that closes the loading page and watches it. Once that page's state reads 4 or
 * 0, it selects the next load scene: a BaseLoadState when delayB is set, otherwise a
 * FactionLoadState with the request result marked for restart and the request resent.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.loading.BaseLoadState;
import com.teltatra.loading.FactionLoadState;
import com.teltatra.hugo.page.Page;

public class LoadGameScreen extends State {
    public Page loadingScreen;

    public static LoadGameScreen create(SignInFlow flow) {
        return new LoadGameScreen().initialize(flow);
    }

    @Override
    public String getStateName() {
        return "LoadGameState";
    }

    public final LoadGameScreen initialize(SignInFlow flow) {
        super.attach(flow);
        return this;
    }

    @Override
    public void onEnter() {
        // update reads loadingScreen on every frame, so onEnter has to run before it.
        this.loadingScreen = GameScreen.getInstance().hud.getPageById(49);
        GameScreen.getInstance().hud.closeStackPage(this.loadingScreen.pageId);
    }

    @Override
    public void update() {
        super.update();
        if(this.loadingScreen.state == 4 || this.loadingScreen.state == 0) {
            if(PlayerOptions.getInstance().delayB != -1) {
                // return keeps the faction path and the request resend from also running.
                GameScreen.getInstance().selectScene(BaseLoadState.create(this.getFlow().currentStateId, PlayerOptions.getInstance().delayB, 0, false, 0, -1), 0);
                return;
            }
            GameScreen.getInstance().selectScene(FactionLoadState.create(this.getFlow().currentStateId), 0);
            RequestHandler.instance.getResult().restart = true;
            RequestHandler.instance.resendRequest((LifecycleListener) null);
        }
    }
}

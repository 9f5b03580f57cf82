/*
 * Drives the sign-in front end as a timed screen that owns one current State at a time.
 * resetElapsed tears down the bridge, audio and HUD, loads fonts and sprite tables, and starts
 * state 0. setState maps ids through stateFor, and switchState runs the old state's onExit before
 * the new one's onEnter. tick advances the HUD and the current state and handles the Back key.
 * draw clears the screen, draws a centred background, and renders the HUD and the state unless the
 * camp-destroyed screen is drawn instead. States reach the flow through getFlow and call setState
 * on it to move on.
 */
package com.teltatra.app.state;

import com.teltatra.a.j.t.alliance.DialogPage;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.MenuScreen;
import com.teltatra.hugo.ResponseCallback;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.DualInputState;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.Task;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.ui.damage.DamageNumbers;
import com.teltatra.ui.damage.SignInSpriteTable;
import com.teltatra.commands.QuitGameAppCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.game.ui.data.PixelTable;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.rfnative.rflib.Renderer;

public class SignInFlow extends TimedState implements ResponseCallback {

    /**
     * Labels that tie login tasks to their listeners. They are set by initLabels and are null
     * before it runs.
     */
    public static String signInLabel;
    public static String facebookLabel;
    public static String liveLoginLabel;
    /**
     * The shared login task. CheckFacebookState starts it and checks it each update so that no
     * second login starts while it runs.
     */
    public static Task loginSession;

    public int currentStateId = -1;
    /**
     * The one active state. switchState is the only method in this class that replaces it.
     */
    public State currentState;
    /**
     * The quit prompt, built on the first Back press with no visible page and reused after that.
     */
    public Page pendingButton = null;
    /**
     * Arguments handed to FactionSelectState. Both are reset to -2 in resetElapsed.
     */
    public int[] stateArgs = new int[2];

    public static void initLabels() {
        signInLabel = "SignIn";
        facebookLabel = "FB Login";
        liveLoginLabel = "Live Login";
    }

    public static SignInFlow create() {
        return new SignInFlow().init();
    }

    public SignInFlow() { }

    public final SignInFlow init() {
        asSelf();
        return this;
    }

    @Override
    public void resetElapsed() {
        super.resetElapsed();
        // A minimum run time in units of FrameTimer.smoothedDelta, which advanceElapsed adds to
        // elapsed.
        duration = 2.0f;
        // The old bridge, audio and HUD are destroyed before the fonts and sprite tables load.
        releaseResources();
        FontLookup.load(-1477756355);
        FontLookup.load(-1468160340);
        // Null tables are skipped here, and isExpired treats a null table as ready.
        if (SignInSpriteTable.table != null) SpriteManager.activateAll(SignInSpriteTable.table);
        if (PixelTable.table != null) SpriteManager.activateAll(PixelTable.table);
        DamageNumbers.update();
        // Enters LoadUserDataState at once. stateArgs is reset only afterwards, so that state's
        // onEnter still sees the previous values.
        setState(0);
        stateArgs[0] = -2;
        stateArgs[1] = -2;
    }

    @Override
    public boolean isExpired() {
        // Expires as soon as the time is up, whatever the sprites. Before that, it expires once
        // every entry in both tables is active, and at once if both tables are null.
        if (super.isExpired())
            return true;

        // Not finished until every required sprite is loaded.
        for(int i = 0; PixelTable.table != null && i < PixelTable.table.length; ++i)
            if (!SpriteManager.isActive(PixelTable.table[i]))
                return false;

        for(int i = 0; SignInSpriteTable.table != null && i < SignInSpriteTable.table.length; ++i)
            if (!SpriteManager.isActive(SignInSpriteTable.table[i]))
                return false;

        return true;
    }

    public final void releaseResources() {
        // Each resource is destroyed and nulled only if present, so a second call finds nothing
        // left to destroy.
        if (GameScreen.getInstance().bridge != null) {
            GameScreen.getInstance().bridge.destroy();
            GameScreen.getInstance().bridge = null;
        }
        if (GameScreen.getInstance().audio != null) {
            GameScreen.getInstance().audio.destroy();
            GameScreen.getInstance().audio = null;
        }
        if (GameScreen.getInstance().hud != null) {
            StyleRegistry.clear();
            GameScreen.getInstance().hud.destroy();
            GameScreen.getInstance().hud = null;
        }
        // The shared scene state, client state and the menu's initialized flag are reset on every
        // call, HUD or not.
        GameplayScene.sharedState = null;
        ClientState.clearInstance();
        MenuScreen.initialized = false;
    }

    @Override
    public void onExpire() {
        super.onExpire();

        if(GameScreen.getInstance() != null
                && GameScreen.getInstance().hud != null)
        {
            // Closes page 42 when the flow expires. getPageById must return a page here.
            final Page page = GameScreen.getInstance().hud.getPageById(42);
            GameScreen.getInstance().hud.closeStackPage(page.pageId);
        }
    }

    @Override
    public void tick() {
        if (GameScreen.getInstance().hud != null) {
            // The HUD advances before the current state's update on every tick.
            GameScreen.getInstance().hud.updateFrame(0.0f, true);
        }

        if (this.currentState != null) {
            currentState.update();
        }

        // On the Back key, the topmost visible page takes the input. With no visible page, a quit
        // prompt is pushed onto stack 3.
        if (DualInputState.wasReleased(MainActivity.KEY_BACK)) {
            final Page visiblePage = GameScreen.getInstance().hud != null
                    ? GameScreen.getInstance().hud.findTopVisiblePage() : null;

            if (visiblePage != null) {
                visiblePage.register();
            } else {
                if (this.pendingButton == null) {
                    this.pendingButton = PageStackManager.createInfoPage(StringTableAccess.lookupString(-2066146110),
                            StringTableAccess.lookupString(1054338587),
                            StringTableAccess.lookupString(-745881125),
                            QuitGameAppCommand.getCommandName(),
                            StringTableAccess.lookupString(-1240908358), null,
                            true, false, null);
                }

                if (GameScreen.getInstance().hud != null) {
                    // Pushes the prompt only if it is not already on stack 3, so repeated Back
                    // presses do not stack copies. actionShown is reset on each push.
                    if (!GameScreen.getInstance().hud.getStack(3).containsChild(this.pendingButton, true)) {
                        GameScreen.getInstance().hud.getStack(3).pushChild(this.pendingButton);
                        ((DialogPage) this.pendingButton).actionShown = false;
                    }
                }
            }
        }
    }

    @Override
    public void draw() {
        Renderer.clear(0);
        final float scale =
                NinePatchRenderer.computeScale(-793675692, DeviceInfo.deviceCount,
                        DeviceInfo.sdkVersion);
        // The background is drawn at half of deviceCount and half of sdkVersion, with a 0.5, 0.5
        // anchor and the computed scale on both axes.
        NinePatchRenderer.drawTransformed(-793675692,
                DeviceInfo.deviceCount / 2, DeviceInfo.sdkVersion / 2, 0.5f,
                0.5f, false, 0.0f, 1.0f, scale, scale);
        // When renderCampDestroyed returns true, neither the HUD nor the state is drawn this
        // frame.
        if(!CampGameState.renderCampDestroyed()) {
            if (GameScreen.getInstance().hud != null) {
                GameScreen.getInstance().hud.tick();
            }
            if (this.currentState != null) {
                this.currentState.render();
            }
        }
    }

    /**
     * Switches to an RFLiveLoginState carrying stateId instead of going through stateFor. When
     * page 49 is active and page 42 is not, it then closes 49 and shows 42.
     */
    public final void transitionTo(int stateId) {
        switchState(RFLiveLoginState.create(this, stateId));
        if (GameScreen.getInstance().hud.isPageActive(49, 0)
                && !GameScreen.getInstance().hud.isPageActive(42, 0))
        {
            GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(49));
            GameScreen.getInstance().hud.showPage(42, -1);
        }
    }

    /**
     * Example: setState(7) builds a FactionSelectState from stateArgs and enters it. An id without
     * a case, such as 4, -1 or 12, gives null, which exits the current state and leaves none.
     */
    public final void setState(int pushId) {
        State newState = stateFor(pushId);
        switchState(newState);
    }

    /**
     * Builds a fresh state on each call, and attach logs its name. Case 1 passes 2 and the
     * result's localeId to LoadLocaleState.
     */
    public final State stateFor(int stateId) {
        switch (stateId) {
            case 0:
                return LoadUserDataState.create(this);
            case 1:
                return LoadLocaleState.create(this, 2, RequestHandler.instance.getResult().localeId);
            case 2:
                return CheckPlayedBeforeState.create(this);
            case 3:
                return CheckFacebookState.create(this);
            case 5:
                return ServerMaintenanceState.create(this);
            case 6:
                return DestroyParkCheckState.create(this);
            case 7:
                return FactionSelectState.create(this, stateArgs);
            case 8:
                return VersionCheckState.create(this);
            case 9:
                return LoadGameScreen.create(this);
            case 10:
                return LoadSaveGamesState.create(this);
            case 11:
                return ErrorState.create(this);
        }
        return null;
    }

    /**
     * currentState is assigned before onEnter. If that onEnter calls setState, as
     * CheckPlayedBeforeState does, the nested call exits it and installs the next state.
     */
    public final void switchState(State newState) {
        if (currentState != null) {
            currentState.onExit();
            currentState = null;
        }
        if (newState != null) {
            currentState = newState;
            currentState.onEnter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the current state after the base hook.
        if (this.currentState != null) {
            this.currentState.onPause();
        }
    }

    @Override
    public void handle(Task task) {
    }

    /**
     * Bypasses stateFor. nextStateId reaches setState only when the cooldown runs out.
     */
    public final void showCooldown(float time, int nextStateId) {
        switchState(CooldownState.create(this, time, nextStateId));
    }
}

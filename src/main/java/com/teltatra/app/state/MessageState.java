/*
 * A sub-state that puts up a dialog page and then holds the camp loop, because isReadyToExit
 * answers false on every call. Once onMessage sets exitPending, each call either shows page 43
 * while tasks are pending or leaves the camp for another scene. A missing title, message or button
 * text falls back to a table string.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.commands.GameStateAction;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MessageState extends BaseState {
    public boolean exitPending;

    public static MessageState show(String title, String message, String button, boolean cancelPending) {
        return new MessageState().configure(title, message, button, cancelPending);
    }

    public final MessageState configure(String title, String message, String button, boolean cancelPending) {
        this.self();
        // With cancelPending true, any queued tasks are dropped before the dialog is shown.
        if((GameScreen.taskQueue.getPendingCount() > 0) && cancelPending) {
            GameScreen.taskQueue.clearQueue();
        }
        String string_finalTitle = StringUtils.equal(title, null) ? StringTableAccess.lookupString(-1286998579) : title;
        String string_finalMessage = StringUtils.equal(message, null) ? StringTableAccess.lookupString(-1575461947) : message;
        String string_finalButton = StringUtils.equal(button, null) ? StringTableAccess.lookupString(-1827542998) : button;
        // The page action is GameStateAction.joinArgs called with null, so the button takes the
        // default game state action.
        GameScreen.getInstance().hud.addPage(string_finalTitle, string_finalMessage, string_finalButton, GameStateAction.joinArgs(null), null, null, true, 3, false);
        this.exitPending = false;
        return this;
    }

    @Override
    public void onMessage(String[] strings) {
        this.exitPending = true;
    }

    @Override
    public boolean isReadyToExit() {
        if(this.exitPending) {
            if(GameScreen.taskQueue.getPendingCount() > 0) {
                if(!GameScreen.getInstance().hud.isPageActive(43, 0)) {
                    GameScreen.getInstance().hud.showPage(43, -1);
                }
            } else if(PlayerOptions.getInstance().premium) {
                if(GameScreen.getInstance().currentScene instanceof SettingsState) {
                    GameScreen.getInstance().selectScene(SignInFlow.create(), 0);
                } else {
                    GameScreen.getInstance().selectScene(SettingsState.create(), 0);
                }
            } else {
                GameScreen.getInstance().selectScene(SignInFlow.create(), 0);
            }
        }
        // Runs on every call, whether or not an exit is pending, so the build queue flushes and
        // HUD pages keep updating while the camp tick stays blocked.
        BuildingQueue.getInstance().flushPending();
        GameScreen.getInstance().hud.updateFrame((float) TimeOffset.instance.getBase(), true);
        return false;
    }
}

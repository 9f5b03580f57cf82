/*
 * Sub-state shown while a camp is torn down. Entering sends a reset request to the game task
 * queue, with this state as the response callback. Each draw pass paints a fixed heading plus the
 * latest message. A finished response starts a new sign-in flow; any other response shows the
 * error code and text.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FontLookup;
import com.teltatra.core.tasks.Task;
import com.teltatra.hugo.CompletelyResetBase;
import com.teltatra.hugo.ResponseCallback;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CampDestroyedState extends BaseState implements ResponseCallback {
    public String message;

    public CampDestroyedState() {
        this.message = null;
    }

    public static CampDestroyedState create() {
        return new CampDestroyedState().initialize();
    }

    /**
     * Paints the status screen itself and returns false, so CampGameState.draw skips the HUD
     * render for as long as this sub-state is installed.
     */
    @Override
    public boolean canLeave() {
        Renderer.clear(0);
        Screen.setColor(16777215);
        FontLookup.drawText(-1468160340, "Your camp is being destroyed...", 100.0f, 100.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0, -1, 0, 3);
        if(!StringUtils.equal(this.message, null)) {
            float offset = 200.0f;
            // Wraps to DeviceInfo.deviceCount minus 200, leaving the 100 left offset free on both
            // sides. Each wrapped line goes one font line height lower, starting at y 200.
            String[] strs = FontLookup.wrapText(DeviceInfo.deviceCount - 2.0f * 100.0f, this.message, -1477756355, 1.0f);
            for(int i = 0; i < strs.length; i++) {
                FontLookup.drawText(-1477756355, strs[i], 100.0f, offset, 1.0f, 1.0f, 0.0f, 1.0f, 0, -1, 0, 3);
                offset += FontLookup.getFont(-1477756355).lineHeight();
            }

        }
        return false;
    }

    public final CampDestroyedState initialize() {
        this.self();
        return this;
    }

    @Override
    public void enter(CampGameState campGameState) {
        super.enter(campGameState);
        CompletelyResetBase.send(GameScreen.taskQueue, this);
        this.message = null;
    }

    @Override
    public void handle(Task task) {
        if(task.isDeferredAndFinished()) {
            this.message = "Your camp was destroyed!";
            GameScreen.getInstance().selectScene(SignInFlow.create(), 0);
            // Clearing the static flag stops the camp tick from installing another
            // CampDestroyedState.
            CampGameState.campDestroyed = false;
        } else {
            this.message = StringUtils.concat(StringUtils.concat(StringUtils.concat("ERROR Code: ", NumberFormat.format(task.errorCode)), " Msg:"), task.errorMessage);
        }
    }

    /**
     * Always false, so CampGameState.tick returns early on every inactive frame until the scene
     * changes.
     */
    @Override
    public boolean isReadyToExit() {
        return false;
    }
}

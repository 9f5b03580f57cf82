/*
 * Modal page that records its own page id in the static savedIndex while it is open and resets it
 * to -1 on close. It also closes itself from the input loop once the game task queue has drained.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.events.Message;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.EventTriggerCommand;

public class StateTrackingMenu
        extends Page
{
    /**
     * Shared across all instances: the id of the page last opened, or -1 when none is recorded.
     */
    public static int savedIndex;
    public EventTriggerCommand openEvent;
    public EventTriggerCommand closeEvent;
    public EventTriggerCommand addEvent;

    /**
     * Clears the record without needing a close event.
     */
    public static void resetSavedIndex() {
        savedIndex = -1;
    }

    public static StateTrackingMenu create(String $keyString) {
        return new StateTrackingMenu().init($keyString);
    }

    @Override
    public void dispatchInput(boolean $paused) {
        super.dispatchInput($paused);
        LiveTaskQueue $taskQueue = GameScreen.taskQueue;
        // Once the task queue exists and has no pending tasks, the page is closed unless its
        // state is 3 or 4.
        if (($taskQueue != null) &&
                ($taskQueue.getPendingCount() ==
                        0)) {
            if ((state != 3) && (state != 4)) {
                GameScreen.getInstance().hud.closeDialog(this);
            }
        }
        super.dispatchInput($paused);
    }

    @Override
    public boolean accept(Message $msg) {
        if ($msg.source == openEvent) {
            // Opening stores this page's id, and a later close of any instance resets it to -1.
            savedIndex = pageId;
        }
        else if ($msg.source == closeEvent) {
            savedIndex = -1;
        }
        return super.accept($msg);
    }

    public final StateTrackingMenu init(String $keyString) {
        super.init(-959072474, $keyString, null, null);
        openEvent = EventTriggerCommand.of(this);
        closeEvent = EventTriggerCommand.of(this);
        addEvent = EventTriggerCommand.of(this);
        signals.get(attachSignal).attach(this, openEvent);
        signals.get(showSignal).attach(this, closeEvent);
        modal = true;
        returnToPrevious = false;
        return this;
    }
}

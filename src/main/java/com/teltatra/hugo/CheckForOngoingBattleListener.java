/*
 * Turns a list query's outcome into a CheckForOngoingBattleCallback call. On success it passes the
 * timeRemaining of the first cursor entry; otherwise it passes the failure message on.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.ResultListener;
import com.teltatra.core.tasks.StringMessageF;

public class CheckForOngoingBattleListener implements ResultListener {
    public CheckForOngoingBattleCallback callback;

    public static CheckForOngoingBattleListener wrap(CheckForOngoingBattleCallback callback) {
        CheckForOngoingBattleListener wrapper = new CheckForOngoingBattleListener();
        return wrapper.setCallback(callback);
    }

    public final CheckForOngoingBattleListener setCallback(CheckForOngoingBattleCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onUnbound(StringMessageF param) {
        if (callback != null) {
            if (param.isDeferredAndFinished()) {
                callback.onSuccess(param.cursor.get(0).timeRemaining);
            } else {
                callback.onFailure(param);
            }
        }
        // Clearing the callback makes delivery one-shot, so repeated onUnbound calls do nothing.
        callback = null;
    }
}

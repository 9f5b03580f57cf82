package com.teltatra.hugo;

import com.teltatra.core.tasks.StringMessageF;

/**
 * onSuccess gets the time from the first result record, and onFailure gets the whole message.
 */
public interface CheckForOngoingBattleCallback {
    public void onFailure(StringMessageF result);

    public void onSuccess(int timeRemaining);
}

/*
 * Notified by ReplayLoader only after its damage-report query succeeds and the results are
 * recorded.
 */
package com.teltatra.replay;

public interface ReplayCallback {
    public void onReplaysLoaded();
}

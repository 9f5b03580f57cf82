package com.teltatra.core.tasks;

public abstract class PathHolder extends Task {

    public com.teltatra.collections.CheckForOngoingBattleRequestList cursor;

    /**
     * Wraps the holder itself with listener and label, not its current cursor.
     */
    public final StringMessageF bind(ResultListener listener, String label) {
        return StringMessageF.of(this, listener, label);
    }

    public final PathHolder markPath() {
        this.getSelf();
        return this;
    }

}

package com.teltatra.core.tasks;

public abstract class CountHolder extends Task {

    /**
     * CountStep copies this into its own count when the holder finishes.
     */
    public int count;

    public final CountHolder markCount() {
        this.reset();
        return this;
    }

}

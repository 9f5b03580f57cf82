package com.teltatra.engine.tasks;

/**
 * A load that is told when it is attached to the loader that runs it, and that can be cancelled.
 */
public interface Cancelable {
    void onAttach();

    void cancelLoad();
}

package com.teltatra.hugo;

/**
 * Receives the result of a RezQuest_LoadState request.
 */
public interface RezQuestCallback {
    /**
     * Receives the parsed state when the request succeeds.
     */
    void onLoadState(final LoadState state);
    /**
     * Called instead of onLoadState when the request did not finish.
     */
    void onError();
}

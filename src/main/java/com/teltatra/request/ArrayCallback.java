/*
 * Receives the packed array that ReplayFetcher builds from a successful query; trailing slots may
 * be null.
 */
package com.teltatra.request;

import com.teltatra.unit.PlacedUnit;

public interface ArrayCallback {
    public void onResult(PlacedUnit[] replays);
}

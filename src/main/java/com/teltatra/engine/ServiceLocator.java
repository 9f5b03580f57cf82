/*
 * Factory helpers for default objects: a new GameScreen as the engine listener and a new
 * BucketFinder as the size registry.
 */
package com.teltatra.engine;

import com.teltatra.spriter.GameScreen;
import com.teltatra.engine.core.EngineListener;
import com.teltatra.cache2.BucketFinder;

public class ServiceLocator {

    public static EngineListener getDefaultService() {
        return GameScreen.create();
    }

    public static BucketFinder getDefaultRegistry() {
        return BucketFinder.create();
    }
}

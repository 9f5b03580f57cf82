/*
 * Gives a static entry point that makes sure a walker has a pending production queue update; its
 * result callback does nothing.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.ResultHandler;
import com.teltatra.unit.Link;
import com.teltatra.unit.Walker;

public class ProductionQueueScheduler implements ResultHandler{
    public static void scheduleUpdate(Walker walker) {
        ProductionQueueUpdate.getOrCreate(walker);
    }

    @Override
    public void handle(Link src, String field) {
    }
}

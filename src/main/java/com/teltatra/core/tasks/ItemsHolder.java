/*
 * Task base declaring one field, an array of Marker items.
 */
package com.teltatra.core.tasks;

public abstract class ItemsHolder extends Task {

    public com.teltatra.engine.tracking.Marker[] items;

}

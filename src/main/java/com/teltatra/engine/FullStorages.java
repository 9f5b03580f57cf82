package com.teltatra.engine;

/**
 * The resources whose storage is full, asked by resource id: the entries of the world's event
 * context whose amount has reached their capacity.
 */
public class FullStorages {

    public WorldModel world;

    public static FullStorages of(WorldModel world) {
        FullStorages self = new FullStorages();
        self.world = world;
        return self;
    }

    /**
     * A resource the world does not store is never full.
     */
    public final boolean contains(int resourceId) {
        return world.eventContext.isEntryFull(resourceId);
    }
}

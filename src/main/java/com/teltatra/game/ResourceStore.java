package com.teltatra.game;

import com.teltatra.engine.ScriptEventContext;
import com.teltatra.ui.hud.HudScreen;

/**
 * The player's resource amounts and storage capacities, read from the current base's event
 * context, where each resource entry keeps its amount as X and its capacity as Y.
 */
public class ResourceStore {

    public final ScriptEventContext getContext() {
        return HudScreen.getInstance().getMenu().eventContext;
    }

    /**
     * Recounts the entries from the storage buildings.
     */
    public final void update() {
        getContext().rebuild();
    }

    /**
     * 0 for a resource the base does not store.
     */
    public final int getCapacity(int resourceId) {
        return getContext().hasEntry(resourceId) ? getContext().getEntryEnd(resourceId) : 0;
    }

    /**
     * 0 for a resource the base does not store.
     */
    public final int getAmount(int resourceId) {
        return getContext().hasEntry(resourceId) ? getContext().getEntryStart(resourceId) : 0;
    }
}

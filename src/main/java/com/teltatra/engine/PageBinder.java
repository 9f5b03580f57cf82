/*
 * Acts as a payload status response bound to a SaveDataLoader that is kept in an ObjectHandle.
 * When `isSuccess` is checked, it feeds the inherited data to that loader's `parseSaveData`,
 * clears and then reapplies the client profile, and refreshes the HUD panel. `attach` must run
 * first, because `getTarget` reads the handle that `track` fills.
 */
package com.teltatra.engine;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.core.tasks.BytesHolder;
import com.teltatra.core.tasks.PayloadStatusResponse;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.ObjectHandle;

public class PageBinder extends PayloadStatusResponse {
    public ObjectHandle handle = ObjectHandle.create();
    public static PageBinder of(SaveDataLoader data, BytesHolder payload) {
        return new PageBinder().attach(data, payload);
    }
    public final PageBinder attach(SaveDataLoader data, BytesHolder payload) {
        super.withPayload(payload, null);
        track(data);
        return this;
    }
    /**
     * Returns the same loader it stores, so a caller can keep using it inline.
     */
    public final SaveDataLoader track(SaveDataLoader data) {
        handle.set(data);
        return data;
    }
    public final SaveDataLoader getTarget() {
        return (SaveDataLoader) handle.get();
    }
    @Override
    public boolean isSuccess() {
        getTarget().parseSaveData(data);
        ClientState.getInstance().clearProfileApplied();
        ClientState.getInstance().applyProfile();
        HudScreen.getInstance().getPanel().refresh();
        // Always reports success once the steps above have returned.
        return true;
    }
}

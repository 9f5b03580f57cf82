/*
 * Finishes a locale bundle load: on success it applies the loaded ConfigPacket through
 * BundleSelector.applyConfig, then records its count as BundleSelector.currentIndex.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.ContextStatusResponseD;
import com.teltatra.core.tasks.MixHolder;

public class LoadTask extends ContextStatusResponseD {
    public static LoadTask create(MixHolder task, CountHolder token, BaseMessage owner,
            int size) {
        return new LoadTask().init(task, token, owner, size);
    }

    public final LoadTask init(MixHolder task, CountHolder token, BaseMessage owner,
            int size) {
        super.withContext(task, token, owner, size);
        return this;
    }

    @Override
    public boolean isSuccess() {
        // The cast throws ClassCastException if value is not a ConfigPacket.
        ConfigPacket packet = (ConfigPacket) this.value;
        BundleSelector.applyConfig(packet);
        // currentIndex is updated only after the packet's contents have been applied.
        BundleSelector.currentIndex = this.count;
        return true;
    }
}

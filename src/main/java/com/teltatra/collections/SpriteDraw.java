package com.teltatra.collections;

import com.teltatra.cache2.NodeCache;
import com.teltatra.core.tasks.BytesHolder;
import com.teltatra.core.tasks.BytesStepTwo;

/**
 * Task step that carries the texture a sprite draws from. When ready, it reports itself to
 * NodeCache.observer.onCreated. create binds it to its parent holder and the byte array before
 * storing the texture.
 */
public class SpriteDraw extends  BytesStepTwo{

    public StatsMessage texture;

    @Override
    public void onReady() {
        NodeCache.observer.onCreated(this);
    }

    public final SpriteDraw init(StatsMessage texture, BytesHolder syncParent, byte[] hookHandler) {
        super.bind(syncParent,hookHandler);
        this.texture = texture;
        return this;
    }

    public static SpriteDraw create(StatsMessage texture, BytesHolder syncParent, byte[] hookHandler) {
        SpriteDraw svData = new SpriteDraw();
        return svData.init(texture, syncParent, hookHandler);
    }


}

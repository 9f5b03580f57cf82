/*
 * Completion step for SpriteManager.loadTexture. On success it copies the result's width and
 * height into the sprite's size and texture region, marks the sprite queued and adds one to its
 * texture's count.
 */
package com.teltatra.collections;

import com.teltatra.cache2.Size;
import com.teltatra.core.tasks.SpanHolder;

public class SpriteUpdate extends com.teltatra.core.tasks.ContextStatusResponseA {

    public Sprite sprite;

    @Override
    public boolean isSuccess() {
        // Returns true unconditionally once the sprite is updated. SpriteManager.release undoes
        // the queued flag and count.
        sprite.width = result.width;
        sprite.height = result.height;
        sprite.texW = result.width;
        sprite.texH = result.height;
        sprite.queued = true;
        sprite.texture.spareIndex++;
        return true;
    }

    public final SpriteUpdate init(Sprite sprite, SpanHolder syncParent, Size hookHandler) {
        super.withContext(syncParent, hookHandler);
        this.sprite = sprite;
        return this;
    }

    public static SpriteUpdate create(Sprite sprite, SpanHolder syncParent, Size hookHandler) {
        SpriteUpdate svData = new SpriteUpdate();
        return svData.init(sprite, syncParent, hookHandler);
    }


}

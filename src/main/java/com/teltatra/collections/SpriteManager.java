/*
 * Static registry and renderer for sprites. loadSprite turns SpriteData into Sprite objects keyed
 * by id, and the draw methods render them through Renderer. Drawing queues a sprite: spareIndex on
 * its texture counts queued sprites, and the texture is promoted in NodeCache.activeList. release
 * reverses this, and once a texture's count reaches zero it either goes to NodeCache.observer or
 * is demoted. The flush methods trim drawQueue from its tail by sprite time. init must run first,
 * since most methods read sprites or drawQueue.
 */
package com.teltatra.collections;

import com.teltatra.cache2.SpriteLinkedList;
import com.teltatra.cache2.NodeCache;
import com.teltatra.a.t.fetch.UniformManager;
import com.teltatra.core.tasks.BytesHolder;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;

public class SpriteManager {

    /**
     * Sprites by id. loadSprite reuses an existing entry on reload, so references held elsewhere
     * stay current.
     */
    public static IntSpriteMap sprites;
    /**
     * enqueue appends sprites here while their texture is not active; release and the flush
     * methods unlink them from the tail end.
     */
    public static SpriteLinkedList drawQueue;

    /**
     * When set, drawSpriteAt passes this to Renderer.isFiltered instead of
     * UniformManager.defaultInstance.
     */
    public static UniformManager shader;

    /**
     * Largest textureWidth times textureHeight seen by loadSprite since the last clearMaxArea. For
     * example, 512 by 256 gives 131072.
     */
    public static int maxArea;

    public static void init() {
        sprites = IntSpriteMap.create(0);
        drawQueue = SpriteLinkedList.create();
    }

    public static void loadSprite(SpriteData data) {
        Sprite sprite;
        // Reuses the Sprite already stored for data.id, so one id maps to one object. A new Sprite
        // is stored before its fields are filled.
        if (sprites.containsKey(data.id))
            sprite = sprites.get(data.id);
        else {
            sprite = Sprite.create();

            sprite.id = data.id;
            sprites.put(sprite.id, sprite);
        }

        sprite.width = data.width;
        sprite.height = data.height;

        sprite.texX = data.texX;
        sprite.texY = data.texY;
        sprite.texW = data.texW;
        sprite.texH = data.texH;

        sprite.frameX = data.frameX;
        sprite.frameY = data.frameY;

        sprite.offsetX = data.offsetX;
        sprite.offsetY = data.offsetY;

        sprite.flipped = data.flipped;
        // depth feeds quarterTurns and scale feeds opacity; drawSpriteAt reads both at draw time.
        sprite.quarterTurns = data.depth;
        sprite.opacity = data.scale;

        StatsMessage texture = NodeCache.cache.get(data.textureId);
        if (sprite.texture ==null) sprite.texture = texture;
        else if (sprite.texture!=texture){
            // A queued sprite is moved from its old texture to the new one
            if (sprite.queued) {
                // deactivate must run before the swap, because release decrements the count of
                // whichever texture the sprite holds at that moment.
                deactivate(sprite.id);
                sprite.texture = texture;
                activate(sprite.id);
            }
            else sprite.texture = texture;
        }
        if (maxArea < sprite.textureWidth() * sprite.textureHeight())
            maxArea = sprite.textureWidth() * sprite.textureHeight();
    }

    public static void enqueue(Sprite sprite) {
        // Nothing happens when texture.score is 1, the same value that makes release pass the
        // texture to observer.onReleased.
        if (sprite.texture.score==1) return;

        if (!sprite.texture.active) {
            drawQueue.append(sprite);
        }

        // The queued flag lets the count rise only once. Three draws of an unqueued sprite raise
        // spareIndex by one, not three.
        if (!sprite.queued) {
            sprite.queued = true;
            ++sprite.texture.spareIndex;
            NodeCache.activeList.promote(sprite.texture);
        }
    }

    public static void release(Sprite sprite) {
        // Only queued sprites are touched, so a second call does nothing.
        if (sprite.queued) {
            sprite.queued = false;
            --sprite.texture.spareIndex;
            drawQueue.unlink(sprite);
            // The texture is handed back once no queued sprite uses it
            if (sprite.texture.spareIndex==0) {
                // A texture with score 1 goes to observer.onReleased; any other is demoted in
                // activeList.
                if (sprite.texture.score==1) NodeCache.observer.onReleased(sprite.texture);
                else NodeCache.activeList.demote(sprite.texture);
            }
        }
    }

    /**
     * Changes the stored offset permanently, unlike the per-draw override in drawWithParams.
     */
    public static void setOffset(int id, float x, float y) {
        Sprite sprite = sprites.get(id);
        sprite.offsetX = x;
        sprite.offsetY = y;
    }

    public static void activate(int id) {
        enqueue(sprites.get(id));
    }

    public static void activateAll(int[] ids) {
        for (int i = 0; i < ids.length; ++i) activate(ids[i]);
    }

    public static void deactivate(int id) {
        release(sprites.get(id));
    }

    public static void deactivateAll(int[] ids) {
        if (ids == null) return;
        for (int i = 0; i < ids.length; ++i) deactivate(ids[i]);
    }

    public static boolean isActive(int id) {
        Sprite sprite = sprites.get(id);
        // True only when the sprite is queued and its texture reports state 1, the same state the
        // draw methods require before rendering.
        return sprite.queued && sprite.texture.getState()==1;
    }

    public static int flushUntil(int sweepTime) {
        // Releases sprites from the tail while their time is at most sweepTime, and returns how
        // many it released. For example, tail times 3, then 5, then 9 with sweepTime 5 release two
        // and stop at 9.
        int counter = 0;
        while (true) {
            Sprite sprite = drawQueue.getTail();
            if (sprite == null || sprite.time > sweepTime) return counter;

            int id = sprite.id;
            release(sprite);
            ++counter;
        }
    }

    public static int flushExpired() {
        // Release sprites older than the previous frame; if no texture was freed,
        // keep releasing until one is
        int lst = FrameTimer.sampleCount - 1,
        removed = 0;

        // Unlike release, these loops never demote a texture. A texture whose count reaches zero
        // goes to observer.onExpired and adds to removed.
        while (true) {
            Sprite sprite = drawQueue.getTail();
            // Stops at the first sprite whose time is at least sampleCount - 1. With sampleCount
            // 10, sprites with time 8 or less are dropped.
            if (sprite == null || lst <= sprite.time) break;

            sprite.queued =  false;
            --sprite.texture.spareIndex;
            drawQueue.unlink(sprite);
            if (sprite.texture.spareIndex==0) {++removed; NodeCache.observer.onExpired(sprite.texture);}
        }

        // Drops tail sprites until one texture is freed or the queue empties, so removed leaves
        // this branch as 0 or 1.
        if (removed==0) {
            while (true) {
                Sprite sprite = drawQueue.getTail();
                if (sprite == null) return removed;

                sprite.queued =  false;
                --sprite.texture.spareIndex;
                drawQueue.unlink(sprite);
                if (sprite.texture.spareIndex == 0) {++removed; NodeCache.observer.onExpired(sprite.texture); break;}
            }
        }

        return removed;
    }

    public static void loadSprites(SpriteData[] sprites) {
        for (int i = 0; i < sprites.length; ++i) loadSprite(sprites[i]);
    }

    public static Task loadTexture(BytesHolder holder, int id) {
        // Builds a SpriteUpdate whose inner SpriteDraw carries the sprite's current texture and
        // the given holder. On success, SpriteUpdate copies the loaded size into this same sprite.
        Sprite sprite = sprites.get(id);
        return SpriteUpdate.create(sprite, SpriteDraw.create(sprite.texture, holder, null), null);
    }

    /**
     * createHandle, loadRequest and load all delegate to loadTexture.
     */
    public static Task createHandle(BytesHolder holder, int id) {
        return loadTexture(holder, id);
    }

    public static Task loadRequest(BytesHolder holder, int id) {
        return loadTexture(holder, id);
    }

    public static Task load(BytesHolder holder, int id) {
        return loadTexture(holder, id);
    }

    public static void removeByTexture(StatsMessage texture) {
        Sprite[] mSprites = SpriteManager.sprites.getValues();

        // getValues can hold null slots, hence the check. Each match goes through release, so its
        // texture is handed back once its count reaches zero.
        for (int i = 0; i < mSprites.length; ++i) if (mSprites[i] != null && mSprites[i].texture == texture)
            release(mSprites[i]);
    }

    public static void clearMaxArea(){ maxArea=0;}

    public static void drawSprite(int id, float x, float y, boolean flipped, float angle, float opacity,
            float sizeX, float sizeY) {
        // Draws the sprite with clip 0, 0, 1, 1 through drawSpriteAt. drawImage makes the same
        // call.
        drawSpriteAt(sprites.get(id), x, y, 0, 0, 1, 1,
                flipped, angle, opacity, sizeX, sizeY);
    }

    public static void drawImage(int id, float x, float y, boolean flipped, float angle, float opacity,
            float sizeX, float sizeY) {
        drawSprite(id, x, y, flipped, angle, opacity, sizeX, sizeY);
    }

    public static void drawSpriteAt(Sprite sprite, float originX, float originY, float clipX, float clipY, float clipW, float clipH,
            boolean flipped, float angle, float opacity, float sizeX, float sizeY) {
        // Until UniformManager.defaultInstance exists, nothing is queued or drawn.
        if (UniformManager.defaultInstance ==null) return;

        // Clamps opacity to 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0, and a 0 then skips the
        // draw.
        if (opacity<0 || opacity >1) opacity = MathUtil.maxIntFloat(0, MathUtil.min(1, opacity));

        if ((opacity == 0 || sizeX==0 || sizeY==0)) return;

        // Queueing happens before the state test, so drawing a sprite whose texture is not ready
        // still counts the sprite and promotes its texture.
        enqueue(sprite);

        if (sprite.texture.getState()!=1){
            // Texture not drawable yet: request it unless it is loading or detached
            if (sprite.texture.payload==null && !sprite.texture.isDetached() && sprite.texture.score!=1)
                NodeCache.activeList.promote(sprite.texture);
            return;
        }

        // Width is negated when exactly one of the call's flag and the sprite's flag is set. When
        // both are set, the image is drawn unflipped.
        float quadW = flipped ^ sprite.flipped ? sizeX * -1 : sizeX;
        float quadH = sizeY;

        float alpha;

        alpha = opacity;

        // Alpha is the clamped opacity times the sprite's opacity, e.g. 0.5 and 0.8 give 0.4.
        alpha *= sprite.opacity;
        // Each quarter turn adds 0.25 to the angle, e.g. quarterTurns 4 adds 1.
        angle += (float)sprite.quarterTurns * 0.25f;

        // isFiltered gets the custom shader when one is set, otherwise the default instance.
        if (shader == null)Renderer.isFiltered(UniformManager.defaultInstance, true);
        else Renderer.isFiltered(shader, true);

        Renderer.drawImage(sprite, clipX, clipY, clipW, clipH, originX, originY,  angle, alpha, quadW, quadH);
    }

    public static void drawWithParams(SpriteDrawParams params) {
        // Follows the same steps as drawSpriteAt but reads every value from params. It can also
        // override the sprite offset for this draw only.
        if (UniformManager.defaultInstance ==null) return;

        // The clamped opacity is written back into params.
        if (params.opacity<0 || params.opacity >1) params.opacity = MathUtil.maxIntFloat(0, MathUtil.min(1, params.opacity));

        if ((params.opacity == 0 || params.sizeX==0 || params.sizeY==0)) return;

        enqueue(params.sprite);

        if (params.sprite.texture.getState()!=1) {
            // Texture not drawable yet: request it unless it is loading or detached
            if (params.sprite.texture.payload==null && !params.sprite.texture.isDetached() && params.sprite.texture.score!=1)
                NodeCache.activeList.promote(params.sprite.texture);
            return;
        }

        float quadW = params.flipped ^ params.sprite.flipped ? -params.sizeX : params.sizeX;
        float quadH = params.sizeY;

        float alpha;

        alpha = params.opacity;

        alpha *= params.sprite.opacity;
        float angle = params.angle+ (float)params.sprite.quarterTurns * 0.25f;

        // -Float.MAX_VALUE means the sprite's own offset is used
        if (params.offsetX!=-Float.MAX_VALUE){
            // The shared sprite's offsets are saved, replaced for the draw and restored
            // afterwards, so the Sprite is unchanged when this returns. Only offsetX is tested;
            // offsetY is applied together with it.
            float ox = params.sprite.offsetX;
            float oy = params.sprite.offsetY;
            params.sprite.offsetX = params.offsetX;
            params.sprite.offsetY = params.offsetY;
            Renderer.drawImage(params.sprite, params.clipX, params.clipY, params.clipW, params.clipH, params.originX, params.originY,  angle, alpha, quadW, quadH);
            params.sprite.offsetX = ox;
            params.sprite.offsetY = oy;
        } else Renderer.drawImage(params.sprite, params.clipX, params.clipY, params.clipW, params.clipH, params.originX, params.originY,  angle, alpha, quadW, quadH);
    }

    public static int getWidth(int spriteId) {
        // These getters read the loaded Sprite, so loadSprite must have run for spriteId.
        return sprites.get(spriteId).width;
    }

    public static int getHeight(int spriteId) {
        return sprites.get(spriteId).height;
    }

    public static float getOffsetX(int spriteId) {
        return sprites.get(spriteId).offsetX;
    }

    public static float getOffsetY(int spriteId) {
        return sprites.get(spriteId).offsetY;
    }

    public static Sprite getSprite(int spriteId) {
        return sprites.get(spriteId);
    }
}

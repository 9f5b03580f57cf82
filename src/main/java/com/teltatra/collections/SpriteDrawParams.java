package com.teltatra.collections;

/**
 * Argument bundle for SpriteManager.drawWithParams: origin, size, angle, opacity, flip, clip
 * rectangle and an optional offset override. init looks up the Sprite once, in SpriteManager's
 * map, so SpriteManager.init must already have run. loadSprite updates an existing Sprite in
 * place, so later reloads of the same id show through this reference.
 */
public class SpriteDrawParams {

    public float originX, originY;
    public float sizeX, sizeY;
    public float angle, opacity;
    public int spriteId;

    public float clipX, clipY;
    public float clipW, clipH;

    public boolean flipped;

    public float offsetX, offsetY;
    public Sprite sprite;

    public final SpriteDrawParams init(int spriteId, float x, float y, boolean flipped, float angle, float opacity,
                                  float sizeX, float sizeY, float offsetX, float offsetY, float clipX, float clipY, float clipW, float clipH) {
        // The clip values go straight to Renderer.drawImage. For comparison, drawSprite passes 0,
        // 0, 1, 1.
        this.spriteId = spriteId;
        this.sprite = SpriteManager.getSprite(spriteId);

        this.originX = x;
        this.originY = y;
        this.flipped = flipped;
        this.angle = angle;
        this.opacity = opacity;

        this.sizeX = sizeX;
        this.sizeY = sizeY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        this.clipX = clipX;
        this.clipY = clipY;
        this.clipW = clipW;
        this.clipH = clipH;

        return this;
    }

    public static SpriteDrawParams create(int spriteId, float x, float y, boolean flipped, float angle, float opacity,
                                   float sizeX, float sizeY, float offsetX, float offsetY, float clipX, float clipY, float clipW, float clipH) {
        SpriteDrawParams svData = new SpriteDrawParams();
        return svData.init(spriteId, x, y, flipped, angle, opacity, sizeX, sizeY, offsetX, offsetY, clipX, clipY, clipW, clipH);
    }


}

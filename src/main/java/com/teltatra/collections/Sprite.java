/*
 * Mutable runtime sprite kept by SpriteManager. It stores a texture region, frame, offsets, flip,
 * opacity and a rotation in quarter turns, plus the queued flag and time used by the draw queue.
 * Its texture width and height are read from the tier and level of the StatsMessage it shares with
 * other sprites. next and prev link it into a list.
 */
package com.teltatra.collections;

public class Sprite {

    public boolean queued;
    public int id;

    public StatsMessage texture;

    public int width;
    public int height;
    public int texX;
    public int texY;
    public int texW;
    public int texH;
    public int frameX;
    public int frameY;
    public int quarterTurns;
    public float opacity;

    public float offsetX;
    public float offsetY;
    public boolean flipped;

    public int time;
    public Sprite next, prev;

    public final int textureWidth() {
        return this.texture.tier;
    }

    public final int textureHeight() {
        return this.texture.level;
    }

    public final Sprite self() {
        return this;
    }

    public static Sprite create() {
        Sprite svData = new Sprite();
        return svData.self();
    }


}

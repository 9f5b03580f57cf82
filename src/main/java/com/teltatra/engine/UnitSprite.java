/*
 * Presents an entity's frame as sprite bounds on a grid of 50 units per cell. Left and top are the
 * frame position times 50, width and height are 50 times the frame scale, and right and bottom add
 * the size to the position. init attaches the frame to the view and clears the selected and
 * hovered flags.
 */
package com.teltatra.engine;

import com.teltatra.unit.Entity;

public class UnitSprite extends Sprite {
    public final Entity getSprite() {
        return this.frame;
    }

    public final UnitSprite init(Entity unit, SelectionView screen) {
        super.attachWithFrame(unit, screen);
        this.selected = false;
        this.hovered = false;
        return this;
    }

    /**
     * Width and height are truncated to whole units, while left and top are not. Example: scaleX
     * 1.5 gives 75.
     */
    @Override
    public float getWidth() {
        return (int) (50.0F * this.frame.getScaleX());
    }

    @Override
    public float getLeft() {
        return this.frame.x * 50;
    }

    @Override
    public float getRight() {
        return getLeft() + getWidth();
    }

    @Override
    public float getHeight() {
        return (int) (50.0F * this.frame.getScaleY());
    }

    @Override
    public float getTop() {
        return this.frame.y * 50;
    }

    @Override
    public float getBottom() {
        return getTop() + getHeight();
    }
}

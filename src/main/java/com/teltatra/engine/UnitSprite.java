package com.teltatra.engine;

import com.teltatra.unit.Entity;

public class UnitSprite extends Sprite {
    public final Entity getSprite() {
        return this.frame;
    }

    /**
     * Clears selected and hovered after attaching, whatever state the base had.
     */
    public final UnitSprite init(Entity unit, SelectionView screen) {
        super.attachWithFrame(unit, screen);
        this.selected = false;
        this.hovered = false;
        return this;
    }

    /**
     * Left and top are truncated to whole units, while bottom and right are not. Example: scaleX
     * 1.5 gives 75.
     */
    @Override
    public float getLeft() {
        return (int) (50.0F * this.frame.getScaleX());
    }

    @Override
    public float getBottom() {
        return this.frame.x * 50;
    }

    @Override
    public float getWidth() {
        return getBottom() + getLeft();
    }

    @Override
    public float getTop() {
        return (int) (50.0F * this.frame.getScaleY());
    }

    @Override
    public float getRight() {
        return this.frame.y * 50;
    }

    @Override
    public float getHeight() {
        return getRight() + getTop();
    }
}

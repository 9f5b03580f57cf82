/*
 * setup stores the absolute deltas, the unit directions and the starting error absDx - absDy. Each
 * step call then moves the point by one tile in x, y or both. Callers read getX/getY before each
 * step and stop once isComplete is true.
 */
package com.teltatra.a.j.h.pathing;

import com.teltatra.rfnative.rflib.MathUtil;

/** Steps through the tiles of a line one at a time (Bresenham). */
public class LineWalker {
    public int absDx;
    public int absDy;
    public int currentX;
    public int currentY;
    public int error;
    public boolean complete;
    public int targetX;
    public int targetY;
    public int stepX;
    public int stepY;

    public static LineWalker create(int startX, int startY, int targetX, int targetY) {
        return new LineWalker().init(startX, startY, targetX, targetY);
    }

    public final boolean step() {
        // Completion is only detected by a call made while already at the target, so the target
        // point can be read before complete is set.
        if (this.currentX == this.targetX && this.currentY == this.targetY) {
            this.complete = true;
            return this.complete;
        }
        // Example from (0,0) to (3,1): absDx 3, absDy 1, error 2. The steps visit (1,0), then
        // (2,1) where both branches fire, then (3,1). The fourth call sets complete.
        int doubledError = 2 * this.error;
        if (doubledError > (-this.absDy)) {
            this.error -= this.absDy;
            this.currentX += this.stepX;
        }
        if (doubledError < this.absDx) {
            this.error += this.absDx;
            this.currentY += this.stepY;
            return false;
        }
        return false;
    }

    public final LineWalker init(int startX, int startY, int targetX, int targetY) {
        setup(startX, startY, targetX, targetY);
        return this;
    }

    public final void setup(int startX, int startY, int targetX, int targetY) {
        this.currentX = startX;
        this.currentY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.absDx = MathUtil.absInt(this.targetX - this.currentX);
        this.absDy = MathUtil.absInt(this.targetY - this.currentY);
        // When a coordinate already equals its target, the direction is -1 but the delta is 0, and
        // the error tests then never move along that axis.
        if (this.currentX < this.targetX) {
            this.stepX = 1;
        } else {
            this.stepX = -1;
        }
        if (this.currentY < this.targetY) {
            this.stepY = 1;
        } else {
            this.stepY = -1;
        }
        this.error = this.absDx - this.absDy;
        // Resetting complete lets a walker be reused by calling setup again.
        this.complete = false;
    }

    public final int getX() {
        return this.currentX;
    }

    public final int getY() {
        return this.currentY;
    }

    public final boolean isComplete() {
        return this.complete;
    }
}

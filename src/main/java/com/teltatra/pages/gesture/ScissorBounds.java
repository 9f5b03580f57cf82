/*
 * Keeps a stack of clip rectangles as four parallel int stacks and mirrors the top one to the
 * Renderer. setClip pushes a rectangle intersected with the current top, clearClip pops one, and
 * both call applyScissor so the renderer follows the stack; intersectsRect and intersectsSprite
 * test against the top for culling. allocate must run first, since every other method reads the
 * stacks.
 */
package com.teltatra.pages.gesture;

import com.teltatra.collections.IntStack;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;

public class ScissorBounds {
    public static IntStack clipX;
    public static IntStack clipY;
    public static IntStack clipWidth;
    public static IntStack clipHeight;

    public static void allocate() {
        clipX = IntStack.createWithCapacity(10);
        clipY = IntStack.createWithCapacity(10);
        clipWidth = IntStack.createWithCapacity(10);
        clipHeight = IntStack.createWithCapacity(10);
    }

    public static void clearClip() {
        // Popping an empty stack is skipped, so an extra clearClip does nothing.
        if (clipX.getSize() != 0) {
            clipX.pop();
            clipY.pop();
            clipWidth.pop();
            clipHeight.pop();
            applyScissor();
        }
    }

    public static void applyScissor() {
        if (clipX.getSize() == 0) {
            Renderer.resetClip();
            return;
        }
        int width = clipWidth.peek();
        int height = clipHeight.peek();
        // An empty intersection (zero or negative size) leaves the previous renderer clip in place
        // rather than setting it.
        if (width > 0 && height > 0) {
            Renderer.setClip(clipX.peek(), clipY.peek(), width, height);
        }
    }

    public static void setClipF(float x, float y, float width, float height) {
        // The casts truncate toward zero, e.g. 10.9 becomes 10.
        setClip((int) x, (int) y, (int) width, (int) height);
    }

    // Pushes a clip rectangle, intersected with the current one if any.
    public static void setClip(int x, int y, int width, int height) {
        if (clipX.getSize() > 0) {
            int parentX = clipX.peek();
            int parentY = clipY.peek();
            int parentWidth = clipWidth.peek();
            int parentHeight = clipHeight.peek();
            int newX = MathUtil.maxInt(x, parentX);
            int newY = MathUtil.maxInt(y, parentY);
            // Width is clamped at zero when there is no overlap: child x=50,width=100 in parent
            // x=0,width=80 gives newX=50, min(150,80)=80, width 30; a child at x=100,width=50
            // gives max(100,80)-100 = 0.
            width = MathUtil.maxInt(newX, MathUtil.minInt(x + width, parentX + parentWidth)) - newX;
            height = MathUtil.maxInt(newY, MathUtil.minInt(y + height, parentY + parentHeight)) - newY;
            x = newX;
            y = newY;
        }
        clipX.push(x);
        clipY.push(y);
        clipWidth.push(width);
        clipHeight.push(height);
        applyScissor();
    }

    public static boolean intersectsRect(int x, int y, int width, int height) {
        if (clipX.getSize() == 0) {
            return true;
        }
        int clipX = ScissorBounds.clipX.peek();
        int clipY = ScissorBounds.clipY.peek();
        int clipWidth = ScissorBounds.clipWidth.peek();
        int clipHeight = ScissorBounds.clipHeight.peek();
        // Edges are inclusive, so a rectangle that only touches the clip edge counts as
        // intersecting.
        return x <= clipWidth + clipX && clipX <= x + width && y <= clipHeight + clipY && clipY <= y + height;
    }

    public static boolean intersectsSprite(Widget sprite) {
        return intersectsRect((int) sprite.getAbsoluteX(), (int) sprite.getAbsoluteY(), (int) sprite.contentWidth, (int) sprite.contentHeight);
    }
}

/*
 * Base for on-screen items that link a RenderNode through a RefHolder and an Entity frame, with
 * selection, hover and redraw flags. Subclasses supply the bounding box edges and size. destroy
 * drops both links and marks the sprite destroyed.
 */
package com.teltatra.engine;

import com.teltatra.unit.Entity;
import com.teltatra.rfnative.rflib.RefHolder;

public abstract class Sprite {

    public RefHolder handle = RefHolder.create();
    public boolean destroyed;
    public Entity frame;

    public boolean selected;
    public boolean hovered;

    /** Set when the unit's selection changed and the view has to be redrawn. */
    public boolean dirty;

    public final RenderNode attach(RenderNode node) {
        handle.set(node);
        return node;
    }

    public final Sprite attachWithFrame(Entity frame2, RenderNode node) {
        this.frame = frame2;
        attach(node);
        return this;
    }

    /**
     * After this, getFrame returns null and destroyed stays true.
     */
    public void destroy() {
        attach(null);
        frame = null;
        destroyed = true;
    }

    public final void setFrame(Entity frame2) {
        this.frame = frame2;
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract float getTop();

    public abstract float getLeft();

    public abstract float getRight();

    public abstract float getBottom();

    public boolean isSelected() {
        return selected;
    }

    public final RenderNode getNode() {
        return (RenderNode)handle.get();
    }

    /**
     * Gives the same result as getNode.
     */
    public final RenderNode getNodeAlias() { return getNode(); }

    public Entity getFrame() {
        return frame;
    }

    public void setHovered(boolean value) {
        hovered = value;
    }

    public void setSelected(boolean selected2) {
        this.selected = selected2;
    }

    public void setDirty(boolean value) {
        dirty = value;
    }
}

/*
 * Container style that keeps an ordered list of Spacing items and, just before the normal
 * ImageStyle layout, assigns them to its children as parentRef, which ImageStyle.layout then reads
 * to place each child.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.SpacingList;
import com.teltatra.pages.gesture.SwipeGesture;

public class GroupStyle extends ImageStyle {
    public SpacingList items;

    public static GroupStyle create() {
        GroupStyle style = new GroupStyle();
        style.initGroup();
        return style;
    }

    public final GroupStyle initGroup() {
        this.initialize();
        this.items = SpacingList.create();
        return this;
    }

    public final void addItem(Spacing spacing) {
        this.items.add(spacing);
    }

    @Override
    public void applyEvents(SwipeGesture gesture) {
        super.applyEvents(gesture);
    }

    // Hands the non-null items to the children in order as their spacing.
    @Override
    public void layout(float x, float y, float width, float height) {
        // slot moves on only for non-null items, so nulls use up no child and extra items are
        // ignored; items [a, null, b] with two children give child 0 a and child 1 b.
        int slot = 0;

        for(int i = 0; i < this.items.getSize(); ++i) {
            if(slot >= this.children.getSize()) {
                break;
            }

            if(this.items.get(i) != null) {
                this.children.get(slot).parentRef = this.items.get(i);
                ++slot;
            }
        }

        // Runs after the assignment so the parent layout sees the new spacings.
        super.layout(x, y, width, height);
    }
}

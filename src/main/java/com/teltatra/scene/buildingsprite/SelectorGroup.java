/*
 * Lays out a tab-like selector: a strip of SelectorItem entries along one side, and a content area
 * of children in which only the child at selectedIndex is updated, drawn and given events. place
 * measures the strip from the items, and layout splits the area by placement (0 strip on top, 1
 * bottom, 2 left, 3 right) and then positions the items. selectIndex keeps each item's on flag in
 * line with selectedIndex. selectedIndex must be a valid index into children, because
 * updateChildren, draw and dispatchEvent fetch that child without a bounds check.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.WidgetArrayList;
import com.teltatra.collections.SelectorItemList;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.ui.widget.Container;
import com.teltatra.engine.ui.widget.Widget;

public class SelectorGroup
extends Container {
    public SelectorItemList items = SelectorItemList.create();
    /**
     * For strips with placement 0 or 1: 0 spreads the items edge to edge, 2 centres them, 3 pushes
     * them to the far end, and any other value packs them from the start.
     */
    public int mainAlignment;
    /**
     * Plays the same role as mainAlignment, for strips that run vertically.
     */
    public int crossAlignment;
    public float spacing;
    public int placement;
    /**
     * Cell size of the strip: place recomputes it as the largest item extent, and layout may
     * shrink it to fit.
     */
    public float itemWidth;
    public float itemHeight;
    public int selectedIndex;

    public static SelectorGroup create() {
        return new SelectorGroup().init();
    }

    public final SelectorGroup init() {
        this.initContainer();
        return this;
    }

    @Override
    public void updateChildren() {
        // Rebuilds only when the group has a parent, no layout template and a non-empty id; after
        // that only the selected child is updated.
        if (this.parentLink != null && this.layoutTemplate == null && !StringUtils.isNullOrEmpty(this.getId())) {
            super.rebuildLayout();
        }
        this.children.get(this.selectedIndex).update();
    }

    @Override
    public void draw(boolean fade) {
        int i = 0;
        while (i < this.getEnterActions().length) {
            if (this.getEnterActions()[i] != null) {
                this.getEnterActions()[i].apply(this);
            }
            ++i;
        }
        // Unselected items are drawn below the selected child, selected ones above it.
        i = 0;
        while (i < this.items.getSize()) {
            if (!this.items.get(i).on) {
                this.items.get(i).draw(false);
            }
            ++i;
        }
        this.children.get(this.selectedIndex).draw(false);
        i = 0;
        while (i < this.items.getSize()) {
            if (this.items.get(i).on) {
                this.items.get(i).draw(false);
            }
            ++i;
        }
    }

    @Override
    public float setLayoutWidth(float newWidth) {
        super.setLayoutWidth(newWidth);
        int i = 0;
        while (i < this.items.getSize()) {
            this.items.get(i).setLayoutWidth(newWidth);
            ++i;
        }
        return newWidth;
    }

    @Override
    public float setLayoutHeight(float newHeight) {
        super.setLayoutHeight(newHeight);
        int i = 0;
        while (i < this.items.getSize()) {
            this.items.get(i).setLayoutHeight(newHeight);
            ++i;
        }
        return newHeight;
    }

    @Override
    public void dispatchEvent(SwipeGesture event) {
        // A disabled event, a forced-hidden group or a disabled group stops here, before any item
        // or child sees the event.
        if (event.disabled || this.isForcedHidden() || this.isDisabledState()) {
            return;
        }
        if (this.items != null) {
            int i = 0;
            while (i < this.items.getSize()) {
                this.items.get(i).dispatchEvent(event);
                ++i;
            }
            // An item left dirty by the event keeps its on state, and every other item is switched
            // off; if no item is dirty, the on flags are unchanged.
            boolean selectedAdded = false;
            i = 0;
            while (i < this.items.getSize()) {
                if (this.items.get(i).dirty) {
                    selectedAdded = true;
                }
                ++i;
            }
            if (selectedAdded) {
                i = 0;
                while (i < this.items.getSize()) {
                    if (!this.items.get(i).dirty) {
                        this.items.get(i).on = false;
                    }
                    ++i;
                }
            }
        }
        // Only the selected child receives the event.
        WidgetArrayList saved = this.children;
        // super.dispatchEvent walks this.children, so the list is swapped for a one-element list
        // holding the selected child and then restored.
        this.children = WidgetArrayList.create();
        this.children.add(saved.get(this.selectedIndex));
        super.dispatchEvent(event);
        this.children = saved;
    }

    /**
     * Linear search by StringUtils.matches that returns the first match or -1; selectByName then
     * leaves the selection unchanged.
     */
    public final int indexOfItem(String name) {
        int i = 0;
        while (i < this.items.getSize()) {
            if (StringUtils.matches(name, this.items.get(i).getName())) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public final void selectByName(String name) {
        int idx = this.indexOfItem(name);
        if (idx != -1) {
            this.selectIndex(idx);
        }
    }

    @Override
    public Widget findChild(String name) {
        // Checks the group itself first, then its items, then the superclass search, so an item
        // wins over anything with the same name that the superclass would find.
        if (StringUtils.isEqual(name, this.getName())) {
            return this;
        }
        int i = 0;
        while (i < this.items.getSize()) {
            if (StringUtils.isEqual(this.items.get(i).getName(), name)) {
                return this.items.get(i);
            }
            ++i;
        }
        return super.findChild(name);
    }

    public final void selectIndex(int idx) {
        // There is no bounds check: an idx past the last item turns every item off, and the same
        // idx is later used to fetch the selected child.
        this.selectedIndex = idx;
        int i = 0;
        while (i < this.items.getSize()) {
            this.items.get(i).on = i == this.selectedIndex;
            ++i;
        }
    }

    public final SelectorItem itemAt(int idx) {
        // Returns null instead of throwing for an index outside 0..size-1.
        if (idx < 0 || idx >= this.items.getSize()) return null;
        return this.items.get(idx);
    }

    @Override
    public void layout(float computedLeft, float computedTop, float computedWidth, float computedHeight) {
        float gap = 0.0f;
        int i = 0;
        // The content area leaves room for the item strip on the side given by placement.
        switch (this.placement) {
            case 0: {
                super.layout(computedLeft, computedTop + this.itemHeight, computedWidth, computedHeight - this.itemHeight);
                int c = 0;
                while (c < this.children.getSize()) {
                    this.children.get(c).layout(computedLeft, computedTop + this.itemHeight, computedWidth, computedHeight - this.itemHeight);
                    ++c;
                }
                break;
            }
            case 1: {
                super.layout(computedLeft, computedTop, computedWidth, computedHeight - this.itemHeight);
                int c = 0;
                while (c < this.children.getSize()) {
                    this.children.get(c).layout(computedLeft, computedTop, computedWidth, computedHeight - this.itemHeight);
                    ++c;
                }
                break;
            }
            case 2: {
                super.layout(computedLeft + this.itemWidth, computedTop, computedWidth - this.itemWidth, computedHeight);
                int c = 0;
                while (c < this.children.getSize()) {
                    this.children.get(c).layout(computedLeft + this.itemWidth, computedTop, computedWidth - this.itemWidth, computedHeight);
                    ++c;
                }
                break;
            }
            case 3: {
                super.layout(computedLeft, computedTop, computedWidth - this.itemWidth, computedHeight);
                int c = 0;
                while (c < this.children.getSize()) {
                    this.children.get(c).layout(computedLeft, computedTop, computedWidth - this.itemWidth, computedHeight);
                    ++c;
                }
                break;
            }
            default:
                // Any other placement value skips the content layout, and the strip below treats
                // it as a vertical strip.
                break;
        }
        float space = this.spacing;
        // For vertical strips: if n items of itemHeight plus n-1 gaps reach the height, the gap
        // shrinks to share the space left over. If the items alone fill the height, itemHeight
        // becomes height / n with no gap.
        if (this.placement != 0 && this.placement != 1) {
            float itemTotalHeight = (float)this.items.getSize() * this.itemHeight;
            if ((float)(this.items.getSize() - 1) * space + itemTotalHeight >= computedHeight) {
                space = (computedHeight - itemTotalHeight) / (float)(this.items.getSize() - 1);
            }
            if (itemTotalHeight >= computedHeight) {
                this.itemHeight = computedHeight / (float)this.items.getSize();
            } else {
                gap = space;
            }
        } else {
            // Example: with 3 items of width 100, spacing 50 and width 380, the total 2 * 50 + 300
            // = 400 reaches 380, so space becomes (380 - 300) / 2 = 40. With width 300, the items
            // alone fill it, so itemWidth becomes 300 / 3 = 100 and the gap is 0.
            float itemTotalWidth = (float)this.items.getSize() * this.itemWidth;
            if ((float)(this.items.getSize() - 1) * space + itemTotalWidth >= computedWidth) {
                space = (computedWidth - itemTotalWidth) / (float)(this.items.getSize() - 1);
            }
            if (itemTotalWidth >= computedWidth) {
                this.itemWidth = computedWidth / (float)this.items.getSize();
                space = 0.0f;
            }
            gap = space;
        }
        float stepH = this.itemWidth + gap;
        float stepV = this.itemHeight + gap;
        switch (this.placement) {
            case 1: {
                // Strips at the bottom or on the right start one cell in from the far edge.
                computedTop = computedTop + computedHeight - this.itemHeight;
                break;
            }
            case 3: {
                computedLeft = computedLeft + computedWidth - this.itemWidth;
                break;
            }
            default:
                break;
        }
        if (this.placement != 2 && this.placement != 3) {
            switch (this.mainAlignment) {
                case 0: {
                    // Example: width 400 and 3 items of width 100 give a step of 100 + 100 / 2 =
                    // 150, placing items at 0, 150 and 300. With one item, the division by zero
                    // only affects the step taken after that item.
                    stepH = this.itemWidth + (computedWidth - this.itemWidth * (float)this.items.getSize()) / (float)(this.items.getSize() - 1);
                    break;
                }
                case 2: {
                    float itemTotalWidth = this.itemWidth * (float)this.items.getSize();
                    // Centring moves the start by half the room left after the items and their n-1
                    // gaps; case 3 moves it by all of that room.
                    computedLeft += (computedWidth - (gap * (float)(this.items.getSize() - 1) + itemTotalWidth)) / 2.0f;
                    break;
                }
                case 3: {
                    float itemTotalWidth = this.itemWidth * (float)this.items.getSize();
                    computedLeft += computedWidth - (gap * (float)(this.items.getSize() - 1) + itemTotalWidth);
                    break;
                }
                default:
                    break;
            }
        } else {
            switch (this.crossAlignment) {
                case 0: {
                    stepV = this.itemHeight + (computedHeight - this.itemHeight * (float)this.items.getSize()) / (float)(this.items.getSize() - 1);
                    break;
                }
                case 2: {
                    float itemTotalHeight = this.itemHeight * (float)this.items.getSize();
                    computedTop += (computedHeight - (gap * (float)(this.items.getSize() - 1) + itemTotalHeight)) / 2.0f;
                    break;
                }
                case 3: {
                    float itemTotalHeight = this.itemHeight * (float)this.items.getSize();
                    computedTop += computedHeight - (gap * (float)(this.items.getSize() - 1) + itemTotalHeight);
                    break;
                }
                default:
                    break;
            }
        }
        if (this.items != null) {
            while (i < this.items.getSize()) {
                this.items.get(i).layout(computedLeft, computedTop, this.itemWidth, this.itemHeight);
                if (this.placement != 0 && this.placement != 1) {
                    computedTop += stepV;
                } else {
                    computedLeft += stepH;
                }
                ++i;
            }
        }
        if (this.cachedLayout != null) {
            this.cachedLayout.valid = true;
        }
    }

    @Override
    public void place(float parentComputedLeft, float parentComputedTop) {
        int i;
        // Measured again on each call as the largest marginTop and marginLeft among the items
        // after they are placed; layout reads these values and may shrink them.
        this.itemHeight = 0.0f;
        this.itemWidth = 0.0f;
        int idx = 0;
        while (idx < this.items.getSize()) {
            this.items.get(idx).place(parentComputedLeft, parentComputedTop);
            if (this.items.get(idx).marginTop > this.itemHeight) {
                this.itemHeight = this.items.get(idx).marginTop;
            }
            if (this.items.get(idx).marginLeft > this.itemWidth) {
                this.itemWidth = this.items.get(idx).marginLeft;
            }
            ++idx;
        }
        // Before the superclass places the group, the origin moves back one cell height for top or
        // bottom strips and one cell width otherwise.
        if (this.placement == 1 || this.placement == 0) {
            parentComputedTop -= this.itemHeight;
        } else {
            parentComputedLeft -= this.itemWidth;
        }
        super.place(parentComputedLeft, parentComputedTop);
        // A focused or pressed group has its margins reset to zero, and the children below are
        // placed relative to these margins.
        if (this.isFocusedOrPressed()) {
            this.marginLeft = 0.0f;
            this.marginTop = 0.0f;
        }
        i = 0;
        while (i < this.children.getSize()) {
            this.children.get(i).place(this.marginLeft, this.marginTop);
            ++i;
        }
    }
}

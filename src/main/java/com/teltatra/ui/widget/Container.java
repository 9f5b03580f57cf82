/*
 * A widget that owns an ordered list of children and forwards most state changes, layout sizes,
 * updates, fades and refreshes to each child in turn. Drawing walks the children in list order,
 * while event dispatch walks them in reverse so the last-added child gets a gesture first. Both
 * skip children whose absolute box lies wholly below zero or beyond DeviceInfo.deviceCount and
 * DeviceInfo.sdkVersion. A container can also be filled from a style set: rebuildLayout resolves
 * layoutTemplate from the id, and buildFromTemplate creates one child per rule, using parentLink
 * as the child template.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.WidgetArrayList;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.pages.gesture.ScissorBounds;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Container extends Widget {

    /**
     * Replaces the list built by the field initializer with a new empty one, so calling this on a
     * reused instance simply drops its old children from the list.
     */
    public final Container initContainer() {
        this.reset();

        this.children = WidgetArrayList.create();

        return this;
    }

    /**
     * Acts only when parentLink is set and either the id is non-null or a template is already
     * held. With no template and a non-empty id, the expanded id is looked up through the font
     * cache resolver wrapped in braces; for example, a name expanding to row is looked up as
     * {row}. If that yields nothing, StyleRegistry is searched by the bare name. Whatever template
     * results gets this container registered as a listener.
     */
    public final void rebuildLayout() {
        if (this.parentLink != null) {
            if (!StringUtils.areEqual(this.getId(), null) || this.layoutTemplate != null) {
                String layoutName;

                if (this.layoutTemplate == null && !StringUtils.isEmpty(this.getId())) {
                    layoutName = expandTemplate(this.getId());

                    ValueResolver resolver = this.getFontCache();
                    if (resolver != null) {
                        this.layoutTemplate = resolver.resolveStyle(StringUtils.concat(StringUtils.concat("{", layoutName), "}"));
                    }

                    if (this.layoutTemplate == null) {
                        this.layoutTemplate = StyleRegistry.findStyle(layoutName);
                    }
                }

                if (this.layoutTemplate != null) {
                    this.layoutTemplate.addListener(this);
                }

            }
        }
    }

    /**
     * Stops listening to the layout template but keeps the reference, then forwards onUpdate to
     * every child.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();

        if (this.layoutTemplate != null) {
            this.layoutTemplate.removeListener(this);
        }

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).onUpdate();

        }
    }

    /**
     * Retries rebuildLayout on each update while no template has been found, but not while the
     * container is focused, pressed or forced hidden. Children are updated in every case.
     */
    public void updateChildren() {
        if (this.parentLink != null && this.layoutTemplate == null && !StringUtils.isEmpty(this.getId()) && !this.isFocusedOrPressed() && !this.isForcedHidden()) {
            this.rebuildLayout();
        }

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).update();
        }
    }

    @Override
    public void dispatchEvent(SwipeGesture gesture) {
        // Runs from the last child down; the upper-bound check stops the loop from reading past
        // the end if a child's handler shrinks the list during dispatch.
        for (int i = this.children.getSize() - 1; i >= 0 && i < this.children.getSize(); --i) {
            Widget child = this.children.get(i);

            // Null children, and children whose box ends before zero or starts beyond the
            // DeviceInfo limits on either axis, get no event. The container itself handles the
            // gesture after all children.
            if (child != null && !(child.getAbsoluteX() + child.contentWidth < 0.0F) && !(child.getAbsoluteY() + child.contentHeight < 0.0F) && !(child.getAbsoluteX() > DeviceInfo.deviceCount) && !(child.getAbsoluteY() > DeviceInfo.sdkVersion)) {
                child.dispatchEvent(gesture);
            }
        }

        super.dispatchEvent(gesture);
    }

    @Override
    public void draw(boolean value) {
        // The container draws itself with true and its children with false, whatever value the
        // caller passed.
        super.draw(true);

        // Children are drawn, and exit actions run, only when the container intersects the scissor
        // bounds.
        if (ScissorBounds.intersectsSprite(this)) {
            for (int i = 0; i < this.children.getSize(); ++i) {
                Widget child = this.children.get(i);

                if (!(child.getAbsoluteX() + child.contentWidth < 0.0F) && !(child.getAbsoluteY() + child.contentHeight < 0.0F) && !(child.getAbsoluteX() > DeviceInfo.deviceCount) && !(child.getAbsoluteY() > DeviceInfo.sdkVersion)) {
                    child.draw(false);
                }
            }

            super.runExitActions();
        }
    }

    /**
     * Depth-first: the container's own match wins, then children are searched in list order and
     * the first non-null result is returned. The result is null when nothing matches.
     */
    @Override
    public Widget findChild(String text) {
        Widget result = super.findChild(text);

        if (result == null) {
            for (int i = 0; i < this.children.getSize(); ++i) {
                result = this.children.get(i).findChild(text);

                if (result != null) {
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    public boolean isScrollable() {
        boolean scrollable = false;
        if (this.children != null) {
            for (int i = 0; i < this.children.getSize(); ++i) {
                if (this.children.get(i).isScrollable()) {
                    return true;
                }
            }
        }

        return scrollable;
    }

    /**
     * Needs layoutTemplate and parentLink to be set. It clears the current children and makes one
     * fresh widget from parentLink per rule, handing it that rule through setFontCache and the
     * container's offsets as layout size. Type 6 sets states (true, true, false) and leaves any
     * enclosing ScrollPanel alone. Any other type becomes the nearest ScrollPanel ancestor's
     * scroll mode before the states are set to (true, true, true).
     */
    public final void buildFromTemplate(int layoutType) {
        this.children.clear();

        for (int i = 0; i < this.layoutTemplate.size(); ++i) {

            Widget child = ComponentTemplate.createComponent(this.getParentStyle(), this.parentLink);
            child.addParent(this);
            child.setFontCache(this.layoutTemplate.getRule(i));

            child.setLayoutWidth(this.getOffsetX());
            child.setLayoutHeight(this.getOffsetY());

            this.children.add(child);
        }

        switch (layoutType) {
            case 6:
                this.setStates(true, true, false);
                break;

            default:
                this.setLayoutIndex(layoutType);
                this.setStates(true, true, true);
                break;
        }
    }

    /**
     * Walks up the parent chain and sets scrollMode only on the first ScrollPanel found; with no
     * ScrollPanel ancestor nothing changes.
     */
    public final void setLayoutIndex(int mode) {
        Widget parent = this.getParent();

        while (parent != null) {
            if (parent instanceof ScrollPanel) {
                ((ScrollPanel) parent).scrollMode = mode;
                // Clearing parent ends the walk right after the nearest match.
                parent = null;
            } else {
                parent = parent.getParent();
            }
        }
    }

    public final Widget getChild(int index) {
        return this.children.get(index);
    }

    public final int getChildCount() {
        return this.children.getSize();
    }

    /**
     * Sets the parent before appending, and the child goes last in the list, so it is drawn last
     * and receives events first.
     */
    public void addChild(Widget widget) {
        widget.addParent(this);
        this.children.add(widget);
    }

    /**
     * Each child receives the container's full width, not a share of it; setLayoutHeight below
     * does the same for height.
     */
    @Override
    public float setLayoutWidth(float value) {
        super.setLayoutWidth(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setLayoutWidth(value);
        }

        return value;
    }

    @Override
    public float setLayoutHeight(float value) {
        super.setLayoutHeight(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setLayoutHeight(value);
        }

        return value;
    }

    /**
     * Setting the child template also runs rebuildLayout, since that lookup only proceeds once
     * parentLink is non-null.
     */
    public final void setParentLink(ComponentStyle style) {
        this.parentLink = style;
        this.rebuildLayout();
    }

    @Override
    public boolean setPressed(boolean value) {
        super.setPressed(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setPressed(value);
        }

        return value;
    }

    @Override
    public boolean setDisabled(boolean value) {
        super.setDisabled(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setDisabled(value);
        }

        return value;
    }

    /**
     * Children get setForcedHidden rather than setHidden, so hiding a container forces its
     * descendants hidden all the way down through nested containers.
     */
    @Override
    public boolean setHidden(boolean value) {
        super.setHidden(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setForcedHidden(value);
        }

        return value;
    }

    @Override
    public boolean setForcedHidden(boolean value) {
        super.setForcedHidden(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setForcedHidden(value);
        }

        return value;
    }

    /**
     * Focus on the container reaches the children as their pressed state.
     */
    @Override
    public boolean setFocusState(boolean value) {
        super.setFocusState(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setPressed(value);
        }

        return value;
    }

    /**
     * Children receive the same value through setDisabled.
     */
    @Override
    public boolean setEnabledState(boolean value) {
        super.setEnabledState(value);

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).setDisabled(value);
        }

        return value;
    }

    @Override
    public void update() {
        super.update();
        this.updateChildren();
    }

    /**
     * The container fades itself non-recursively. In recursive mode, updateChildren runs first and
     * may resolve the layout template before each child fades recursively.
     */
    @Override
    public void fadeIn(boolean recursive) {
        super.fadeIn(false);

        if (recursive) {
            this.updateChildren();

            for (int i = 0; i < this.children.getSize(); ++i) {
                this.children.get(i).fadeIn(true);
            }
        }
    }

    @Override
    public void fadeOut(boolean recursive) {
        super.fadeOut(false);

        if (recursive) {
            for (int i = 0; i < this.children.getSize(); ++i) {
                this.children.get(i).fadeOut(true);
            }
        }
    }

    /**
     * True when enter names are set, a style name is non-null, or there is at least one enter or
     * exit action; an empty action array counts as none.
     */
    @Override
    public boolean isEnabled() {
        return this.enterNames != null || !StringUtils.areEqual(this.getStyleName(), null) || this.onEnterActions != null && this.onEnterActions.length > 0 || this.onExitActions != null && this.onExitActions.length > 0;
    }

    /**
     * When the id is non-empty but no style is registered under it, the listener is removed and
     * layoutTemplate cleared, so a later updateChildren can look it up again.
     */
    @Override
    public void refresh() {
        super.refresh();

        if (!StringUtils.isEmpty(this.getId()) && StyleRegistry.findStyle(this.getId()) == null) {
            if (this.layoutTemplate != null) {
                this.layoutTemplate.removeListener(this);
            }
            this.layoutTemplate = null;
        }

        for (int i = 0; i < this.children.getSize(); ++i) {
            this.children.get(i).refresh();
        }
    }

    /**
     * Style set whose rule count drives buildFromTemplate; it stays null until rebuildLayout
     * resolves it.
     */
    public StyleSet layoutTemplate;
    /**
     * Template for each child in buildFromTemplate; setting it through setParentLink starts the
     * template lookup.
     */
    public ComponentStyle parentLink;
    /**
     * Every loop in this class rereads the size on each pass.
     */
    public WidgetArrayList children = WidgetArrayList.create();
}

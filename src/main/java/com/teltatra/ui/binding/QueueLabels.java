/*
 * Exposes a ProductMenu's fields to layout placeholders so a production queue panel can show its
 * title, statuses, skip-production details and footer. The menu comes from create or setQueue, and
 * matches swaps it whenever a ProductMenu message arrives. resolveString covers eight keys, and
 * resolveBoolean also answers "{SkipProductionHidden}". Integer, float and style lookups defer to
 * ValueResolver for braced keys. Getters dereference queue directly, so it must be non-null before
 * a lookup.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ProductMenu;
import com.teltatra.rfnative.rflib.StringUtil;

public class QueueLabels extends ValueResolver {

    public ProductMenu queue;

    public static QueueLabels create(ProductMenu queue) {
        return new QueueLabels().setQueue(queue);
    }

    /**
     * Calls chain before binding the menu and returns this so create can build and bind in one
     * call.
     */
    public final QueueLabels setQueue(ProductMenu queue) {
        chain();
        this.queue = queue;
        return this;
    }

    @Override
    public boolean matches(BaseMessage base) {
        if (base instanceof ProductMenu) {
            queue = (ProductMenu) base;
            return true;
        }
        return false;
    }

    // BINDINGS

    public final String setTitle(String title) {
        // Each binding pairs a setter and a getter over one menu field, and every setter returns
        // its argument so assignment and use can share one expression.
        queue.menuTitle = title;
        return title;
    }
    public final String getTitle() {
        return queue.menuTitle;
    }

    public final String setStatus(String status) {
        queue.menuStatus = status;
        return status;
    }
    public final String getStatus() {
        return queue.menuStatus;
    }

    public final String setQueueStatus(String q) {
        queue.queueStatus = q;
        return q;
    }
    public final String getQueueStatus() {
        return queue.queueStatus;
    }

    public final String setSkipProductionFN(String fn) {
        queue.menuNote = fn;
        return fn;
    }
    public final String getSkipProductionFN() {
        return queue.menuNote;
    }

    /**
     * The hidden flag is kept in the menu's menuVisible field; set and read both go through that
     * field, so the two stay consistent.
     */
    public final boolean setSkipProductionHidden(boolean hidden) {
        queue.menuVisible = hidden;
        return hidden;
    }
    public final boolean isSkipProductionHidden() {
        return queue.menuVisible;
    }

    public final String setSkipProductionCost(String cost) {
        queue.extraInfo = cost;
        return cost;
    }
    public final String getSkipProductionCost() {
        return queue.extraInfo;
    }

    public final String setPostEquipment(String post) {
        queue.extraNote = post;
        return post;
    }
    public final String getPostEquipment() {
        return queue.extraNote;
    }

    public final String setLocalQueue(String local) {
        queue.footer = local;
        return local;
    }
    public final String getLocalQueue() {
        return queue.footer;
    }

    @Override
    public String resolveString(String name) {
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // Each key returns the bound menu's string as is, except
                 // "{SkipProductionHidden}", which is rendered through StringUtil.boolToString.
                 // Unmatched braced keys go to the superclass, and unbraced ones come back
                 // unchanged.
                 if (name.equals("{Title}")) name = getTitle();
            else if (name.equals("{Status}")) name = getStatus();
            else if (name.equals("{QueueStatus}")) name = getQueueStatus();
            else if (name.equals("{SkipProductionFN}")) name = getSkipProductionFN();
            else if (name.equals("{SkipProductionHidden}")) name = StringUtil.boolToString(isSkipProductionHidden());
            else if (name.equals("{SkipProductionCost}")) name = getSkipProductionCost();
            else if (name.equals("{PostEquipment}")) name = getPostEquipment();
            else if (name.equals("{LocalQueue}")) name = getLocalQueue();
            else return super.resolveString(name);
        }
        return name;
    }
    @Override
    public int resolveInt(String name) {
        // No integer keys are defined here, so braced keys go straight to the superclass and
        // unbraced keys return 0.
        int overlayIndex = 0;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
            return super.resolveInt(name);
        }
        return overlayIndex;
    }

    @Override
    public boolean resolveBoolean(String name) {
        boolean result = false;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // The same key resolves as text in resolveString and as a real boolean here; for
                 // example, with menuVisible true this returns true. Unbraced keys return false.
                 if (name.equals("{SkipProductionHidden}")) result = isSkipProductionHidden();
            else return super.resolveBoolean(name);
        }
        return result;
    }

    @Override
    public float resolveFloat(String name) {
        return name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}' ? super.resolveFloat(name): 0f;
    }

    @Override
    public StyleSet resolveStyle(String name) {
        return super.resolveStyle(name);
    }
}

/*
 * Wraps one action-panel button: a type code, a label looked up from the string table, a command
 * caption and a native view built from those values. Enabling works through the view's collapsed
 * flag, so a disabled button is a collapsed one.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.ui.binding.ActionButtonBinding;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.model.ProductOrder;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ActionButton {
    public String caption;
    public int textId;
    public String label;
    public ActionButtonBinding view;
    public int type;
    
    public static ActionButton createButton(int buttonType, String command, int soundLabelId, int textId) {
        return new ActionButton().init(buttonType, command, soundLabelId, textId);
    }
    
    /**
     * Stores the inverse in the view and returns the argument, so isVisible reads true right after
     * setEnabled(true).
     */
    public final boolean setEnabled(boolean enabled) {
        view.setItemCollapsed(!enabled);
        return enabled;
    }
    
    public final boolean isVisible() {
        return !view.isItemCollapsed();
    }
    
    /**
     * A textId of 0 gives an empty label instead of a lookup, and a command equal to null gives an
     * empty caption. The view is created last because it is built from both values.
     */
    public final ActionButton init(int buttonType, String command, int soundLabelId, int textId) {
        type = buttonType;
        label = textId != 0 ? StringTableAccess.lookupString(textId) : "";
        this.textId = textId;
        caption = StringUtils.isSame(command, null) ? "" : command;
        view = NativeCast.cast(ActionButtonBinding.class, ViewFactory.create(ProductOrder.of(label, caption, this.textId, soundLabelId, false, false, false, "")));
        return this;
    }
}

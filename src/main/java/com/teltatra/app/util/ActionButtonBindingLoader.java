package com.teltatra.app.util;

import com.teltatra.ui.binding.ActionButtonBinding;
import com.teltatra.layout.StyleRegistry;

public class ActionButtonBindingLoader {
    /**
     * Get-or-create in StyleRegistry: later calls with the same key return the same ActionButtonBinding
     * instance.
     */
    public static ActionButtonBinding load(String style_name) {
        ActionButtonBinding actionButtonBinding = (ActionButtonBinding) StyleRegistry.findResolver(style_name);
        if (actionButtonBinding != null) {
            return actionButtonBinding;
        }
        actionButtonBinding = ActionButtonBinding.createDefault();
        StyleRegistry.putResolver(style_name, actionButtonBinding);
        return actionButtonBinding;
    }
}

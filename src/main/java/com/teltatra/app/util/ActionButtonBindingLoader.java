package com.teltatra.app.util;

import com.teltatra.ui.binding.ActionButtonBinding;
import com.teltatra.layout.StyleRegistry;

public class ActionButtonBindingLoader {
    /**
     * Get-or-create in StyleRegistry: later calls with the same key return the same ActionButtonBinding
     * instance.
     */
    public static ActionButtonBinding load(String str) {
        ActionButtonBinding actionButtonBinding = (ActionButtonBinding) StyleRegistry.findResolver(str);
        if (actionButtonBinding != null) {
            return actionButtonBinding;
        }
        actionButtonBinding = ActionButtonBinding.createDefault();
        StyleRegistry.putResolver(str, actionButtonBinding);
        return actionButtonBinding;
    }
}

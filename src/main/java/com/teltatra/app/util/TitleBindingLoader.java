package com.teltatra.app.util;

import com.teltatra.ui.binding.TitleBinding;
import com.teltatra.layout.StyleRegistry;

public class TitleBindingLoader {
    /**
     * Reuses the TitleBinding registered under the key, or registers a default one on first use.
     */
    public static TitleBinding load(String str) {
        TitleBinding titleBinding = (TitleBinding) StyleRegistry.findResolver(str);
        if (titleBinding != null) {
            return titleBinding;
        }
        titleBinding = TitleBinding.createDefault();
        StyleRegistry.putResolver(str, titleBinding);
        return titleBinding;
    }
}

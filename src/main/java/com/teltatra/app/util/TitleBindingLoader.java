/*
 * Returns the TitleBinding registered under the style name. On a miss it builds one with
 * createDefault and registers it, so later calls share it.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.TitleBinding;
import com.teltatra.layout.StyleRegistry;

public class TitleBindingLoader {
    public static TitleBinding load(String style_name) {
        TitleBinding titleBinding = (TitleBinding) StyleRegistry.findResolver(style_name);
        if (titleBinding != null) {
            return titleBinding;
        }
        titleBinding = TitleBinding.createDefault();
        StyleRegistry.putResolver(style_name, titleBinding);
        return titleBinding;
    }
}

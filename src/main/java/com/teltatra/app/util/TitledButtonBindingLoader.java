/*
 * Looks up the TitledButtonBinding stored in StyleRegistry for the given name. If there is none,
 * it creates one through createDefault and registers it, so repeat requests return that same
 * instance.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.TitledButtonBinding;
import com.teltatra.layout.StyleRegistry;

public class TitledButtonBindingLoader {
    public static TitledButtonBinding load(String style_name) {
        TitledButtonBinding titledButtonBinding = (TitledButtonBinding) StyleRegistry.findResolver(style_name);
        if (titledButtonBinding != null) {
            return titledButtonBinding;
        }
        titledButtonBinding = TitledButtonBinding.createDefault();
        StyleRegistry.putResolver(style_name, titledButtonBinding);
        return titledButtonBinding;
    }
}

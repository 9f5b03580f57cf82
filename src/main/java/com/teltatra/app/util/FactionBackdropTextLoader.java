/*
 * Returns the FactionBackdropText registered in StyleRegistry for the name. When none is found it
 * creates one and registers it, so repeat calls with the same name share one instance.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.layout.StyleRegistry;

public class FactionBackdropTextLoader {
    public static FactionBackdropText load(String style_name) {
        FactionBackdropText factionBackdropText = (FactionBackdropText) StyleRegistry.findResolver(style_name);
        if (factionBackdropText != null) {
            return factionBackdropText;
        }
        factionBackdropText = FactionBackdropText.create();
        StyleRegistry.putResolver(style_name, factionBackdropText);
        return factionBackdropText;
    }
}

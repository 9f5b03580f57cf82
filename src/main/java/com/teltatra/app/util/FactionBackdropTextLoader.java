package com.teltatra.app.util;

import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.layout.StyleRegistry;

public class FactionBackdropTextLoader {
    /**
     * The same key always yields the same FactionBackdropText. If the key holds another resolver
     * type, the cast throws.
     */
    public static FactionBackdropText load(String str) {
        FactionBackdropText factionBackdropText = (FactionBackdropText) StyleRegistry.findResolver(str);
        if (factionBackdropText != null) {
            return factionBackdropText;
        }
        factionBackdropText = FactionBackdropText.create();
        StyleRegistry.putResolver(str, factionBackdropText);
        return factionBackdropText;
    }
}

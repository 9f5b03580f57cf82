package com.teltatra.app.util;

import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.layout.StyleRegistry;

public class ClanBindingLoader {
    /**
     * Creates and caches one ClanBinding per key, so repeat calls share a single instance.
     */
    public static ClanBinding load(String str) {
        ClanBinding clanBinding = (ClanBinding) StyleRegistry.findResolver(str);
        if (clanBinding != null) {
            return clanBinding;
        }
        clanBinding = ClanBinding.create();
        StyleRegistry.putResolver(str, clanBinding);
        return clanBinding;
    }
}

/*
 * Gives one shared ClanBinding per style name. An existing StyleRegistry entry is reused,
 * otherwise a new one is created and registered.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.layout.StyleRegistry;

public class ClanBindingLoader {
    public static ClanBinding load(String style_name) {
        ClanBinding clanBinding = (ClanBinding) StyleRegistry.findResolver(style_name);
        if (clanBinding != null) {
            return clanBinding;
        }
        clanBinding = ClanBinding.create();
        StyleRegistry.putResolver(style_name, clanBinding);
        return clanBinding;
    }
}

package com.teltatra.app.util;

import com.teltatra.ui.binding.ItemBinding2;
import com.teltatra.layout.StyleRegistry;

public class ItemBinding2Loader {
    /**
     * Get-or-create in StyleRegistry: later calls with the same key return the same ItemBinding2
     * instance.
     */
    public static ItemBinding2 load(String str) {
        ItemBinding2 itemBinding2 = (ItemBinding2) StyleRegistry.findResolver(str);
        if (itemBinding2 != null) {
            return itemBinding2;
        }
        itemBinding2 = ItemBinding2.createDefault();
        StyleRegistry.putResolver(str, itemBinding2);
        return itemBinding2;
    }
}

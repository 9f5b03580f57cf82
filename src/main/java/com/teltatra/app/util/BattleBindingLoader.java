/*
 * Looks up the BattleBinding stored in StyleRegistry under the style name. On a miss it creates
 * one and registers it there, so every later lookup shares it.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.BattleBinding;
import com.teltatra.layout.StyleRegistry;

public class BattleBindingLoader {
    public static BattleBinding load(String style_name) {
        BattleBinding battleBinding = (BattleBinding) StyleRegistry.findResolver(style_name);
        if (battleBinding != null) {
            return battleBinding;
        }
        battleBinding = BattleBinding.create();
        StyleRegistry.putResolver(style_name, battleBinding);
        return battleBinding;
    }
}

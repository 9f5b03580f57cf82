/*
 * Returns the BattleResultText resolver registered under the style name. The first call for a name
 * creates and stores a new one, and repeat calls return that stored instance.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.BattleResultText;
import com.teltatra.layout.StyleRegistry;

public class BattleResultTextLoader {
    public static BattleResultText load(String style_name) {
        BattleResultText battleResultText = (BattleResultText) StyleRegistry.findResolver(style_name);
        if (battleResultText != null) {
            return battleResultText;
        }
        battleResultText = BattleResultText.create();
        StyleRegistry.putResolver(style_name, battleResultText);
        return battleResultText;
    }
}

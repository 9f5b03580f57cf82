/*
 * Builds a battle-log row by passing every one of its twenty-six settings, unchanged and in the
 * same order, to WidgetStyle.create and returning that style.
 */
package com.teltatra.game.layout.rows;

import com.teltatra.model.WidgetStyle;

/**
 * One battle-log entry, held in the WidgetStyle fields that BattleLogText reads.
 */
public class BattleLogRow {

    public static WidgetStyle create(String styleName, String backgroundImage, int gravity, String normalImage, String pressedImage, int star1, int star2, int star3, String text, String iconName, String fontFamily, int fontSize, boolean bold, boolean italic, boolean underlined, int alignment, int normalColor, int pressedColor, int shadowColor, int disabledColor, int highlightColor, boolean shadowed, int opacity, boolean outlined, int maxLines, int shadowSize) {
        // Callers must follow WidgetStyle.create's parameter order; the three star values sit
        // between pressedImage and text.
        return WidgetStyle.create(styleName, backgroundImage, gravity, normalImage, pressedImage, star1, star2, star3, text, iconName, fontFamily, fontSize, bold, italic, underlined, alignment, normalColor, pressedColor, shadowColor, disabledColor, highlightColor, shadowed, opacity, outlined, maxLines, shadowSize);
    }
}

/*
 * Draws a toggle widget's sprite at the widget's absolute position. apply casts the widget to
 * ToggleWidget, so this style fits only toggle widgets, and getKey gives the style's name.
 */
package com.teltatra.app.game.ui.styles;

import com.teltatra.collections.SpriteManager;
import com.teltatra.scene.buildingsprite.ToggleWidget;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class CheckboxButtonStyle extends Component {
    public static CheckboxButtonStyle create() {
        return new CheckboxButtonStyle().initialize();
    }

    public final CheckboxButtonStyle initialize() {
        self();
        return this;
    }

    @Override
    public void apply(Widget widget) {
        if (!widget.isForcedHidden()) {
            ToggleWidget toggleWidget = (ToggleWidget) widget;
            // onIndex is the default, and offIndex replaces it while the toggle's on flag is set;
            // force-hidden widgets draw nothing.
            int spriteIndex = toggleWidget.onIndex;
            if (toggleWidget.on) {
                spriteIndex = toggleWidget.offIndex;
            }
            // -1 means no sprite. Any other index is drawn at scale 1 on both axes, which are the
            // last two arguments.
            if (spriteIndex != -1) {
                SpriteManager.drawSprite(spriteIndex, widget.getAbsoluteX(), widget.getAbsoluteY(), false, 0.0f, 1.0f, 1.0f, 1.0f);
            }
        }
    }

    @Override
    public String getKey() {
        return "CheckboxButtonStyle";
    }
}

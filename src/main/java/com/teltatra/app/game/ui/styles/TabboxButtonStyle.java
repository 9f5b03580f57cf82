/*
 * Draws a tab selector item's sprite, stretched to fill the widget's content area. apply casts the
 * widget to SelectorItem and picks the sprite from the item's on flag, and getKey gives the
 * style's name.
 */
package com.teltatra.app.game.ui.styles;

import com.teltatra.collections.SpriteManager;
import com.teltatra.scene.buildingsprite.SelectorItem;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class TabboxButtonStyle extends Component {
    public static TabboxButtonStyle create() {
        return new TabboxButtonStyle().initialize();
    }

    public final TabboxButtonStyle initialize() {
        self();
        return this;
    }

    @Override
    public void apply(Widget widget) {
        if (!widget.isForcedHidden()) {
            SelectorItem selectorItem = (SelectorItem) widget;
            // onIndex is the default, and offIndex replaces it while the item's on flag is set.
            int spriteIndex = selectorItem.onIndex;
            if (selectorItem.on) {
                spriteIndex = selectorItem.offIndex;
            }
            // Every placement value reaches the default branch, so the parent's placement does not
            // change the drawing.
            switch (selectorItem.parent.placement) {
                default:
                    // Here 0 means no sprite. Each scale factor is the content size divided by the
                    // sprite size, so a content area 120 wide with a sprite 60 wide gives an x
                    // scale of 2.
                    if (spriteIndex != 0) {
                        float spriteWidth = widget.contentWidth / SpriteManager.getWidth(spriteIndex);
                        float spriteHeight = widget.contentHeight / SpriteManager.getHeight(spriteIndex);
                        SpriteManager.drawSprite(spriteIndex, widget.getAbsoluteX(), widget.getAbsoluteY(), false, 0.0f, 1.0f, spriteWidth, spriteHeight);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public String getKey() {
        return "TabboxButtonStyle";
    }
}

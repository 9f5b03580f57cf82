/*
 * Draws a nine-colour background behind a SelectorGroup, extended by one item's size towards the
 * side given by its placement. The widget must be a SelectorGroup, since its fields are read
 * through casts.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.scene.buildingsprite.SelectorGroup;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class TabControlBackgroundStyle extends Component {
  /**
   * Colors for the nine cells in row-major order; each instance gets its own array.
   */
  public int[] colors = new int[]{1466171849, 1729389307, -1385481046, -804332417, -999478105, 704766236, 359567526, -743291700, -278811195};

  public static TabControlBackgroundStyle create() {
    return new TabControlBackgroundStyle().initialize();
  }

  public final TabControlBackgroundStyle initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    if (widget.isForcedHidden()) {
      return;
    }

    float x = widget.getAbsoluteX();
    float y = widget.getAbsoluteY();
    float w = widget.contentWidth;
    float h = widget.contentHeight;
    // Extend the background towards the side where the tabs sit.
    int side = ((SelectorGroup)widget).placement;
    // Placement 0 moves the top up and 1 extends the bottom by itemHeight; 2 moves the left edge
    // and 3 extends the right by itemWidth. Other values leave the box unchanged. Example: y 100,
    // h 300, itemHeight 40, placement 0 gives y 60, h 340.
    switch (side) {
      case 0: {
        y -= ((SelectorGroup)widget).itemHeight;
        h += ((SelectorGroup)widget).itemHeight;
        break;
      }
      case 1: {
        h += ((SelectorGroup)widget).itemHeight;
        break;
      }
      case 2: {
        x -= ((SelectorGroup)widget).itemWidth;
        w += ((SelectorGroup)widget).itemWidth;
        break;
      }
      case 3: {
        w += ((SelectorGroup)widget).itemWidth;
        break;
      }
    }

    // Drawn at full alpha and unflipped.
    NinePatchRenderer.drawPatchFlipped(this.colors, x, y, w, h, 1.0f, false, false);
  }

  @Override
  public String getKey() {
    return "TabControlBackgroundStyle";
  }
}

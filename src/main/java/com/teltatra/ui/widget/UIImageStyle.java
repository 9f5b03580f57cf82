/*
 * Widget that shows a sprite chosen by resourceId, which can be refreshed from resourceName.
 * updateExpressions re-parses resourceName on each call and flags a state change when the id
 * differs, place sizes the widget from the sprite's dimensions, and draw does nothing while the id
 * is 0.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.SpriteManager;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UIImageStyle
  extends Widget
{
  public int resourceId;
  public String resourceName;
  public int tintColor;
  public String overlayName;
  
  public static UIImageStyle createImageStyle()
  {
    return new UIImageStyle().resetImageStyle();
  }
  
  @Override
  public void updateExpressions()
  {
    super.updateExpressions();
    int i;
    if (!StringUtils.areEqual(this.resourceName, null))
    {
      i = this.resourceId;
      int j = parseInt(this.resourceName);
      if (i != j)
      {
        this.resourceId = j;
        // setStates runs only when the parsed id differs, so an unchanged name triggers nothing
        // more.
        setStates(true, true, true);
      }
    }
  }
  
  @Override
  public void draw(boolean activateScissor)
  {
    // An id of 0 suppresses all drawing, including the superclass's.
    if (this.resourceId != 0) {
      super.draw(activateScissor);
    }
  }
  
  public final UIImageStyle resetImageStyle()
  {
    reset();
    return this;
  }
  
  @Override
  public String getText()
  {
    // Returns the same fixed string for every instance.
    return "DefaultUIImageStyle";
  }
  
  @Override
  public void place(float targetWidth, float targetHeight)
  {
    super.place(targetWidth, targetHeight);
    if (isFocusedOrPressed())
    {
      this.marginLeft = 0.0F;
      this.marginTop = 0.0F;
    }
    else
    {
      // The id is resolved here only while it is still 0, so an id already set is kept.
      if (this.resourceId == 0) {
        this.resourceId = parseInt(this.resourceName);
      }
      // Width comes from the sprite only for a nonzero horizontalAlign with no horizontal
      // expression, and is 0 with no sprite; height follows the same rule.
      if ((this.horizontalAlign != 0) && (StringUtils.isEmpty(this.horizontalExpression))) {
        this.marginLeft = (this.resourceId != 0 ? SpriteManager.getWidth(this.resourceId) : 0.0F);
      }
      if ((this.verticalAlign != 0) && (StringUtils.isEmpty(this.verticalExpression))) {
        this.marginTop = (this.resourceId != 0 ? SpriteManager.getHeight(this.resourceId) : 0.0F);
      }
    }
  }
}

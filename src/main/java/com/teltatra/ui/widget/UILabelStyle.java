/*
 * Text widget whose size is measured from its font and text. setFontSize stores a size and derives
 * textScale relative to the font's base size, and place uses the scale, the alignment modes and
 * the padding to set marginLeft and marginTop as the measured width and height, each capped by the
 * space offered.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.FontLookup;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UILabelStyle extends Widget
{
	public String hint;
    public String text;
    public float textWidth;
    public float textScale;
    public int fontId;
    public int textGravity;
    public boolean localized;
    public int maxLines;
    public int outlineColor;
    public int shadowColor;

    public static UILabelStyle createLabelStyle()
    {
      return new UILabelStyle().resetLabelStyle();
    }
    
    public final UILabelStyle resetLabelStyle()
    {
      reset();
      return this;
    }
    
    /**
     * A negative size falls back to the font's base size, giving scale 1; with base 20, size 30
     * gives textWidth 30 and textScale 1.5.
     */
    public final void setFontSize(int fontId, int size)
    {
      float baseSize = FontLookup.getFont(fontId).baseSize;
      this.textWidth = (size < 0 ? baseSize : size);
      this.textScale = (this.textWidth / baseSize);
    }
    
    @Override
    public String getText()
    {
      return "DefaultUILabelStyle";
    }
    
    @Override
    public void place(float maxWidth, float maxHeight)
    {
      if (isFocusedOrPressed())
      {
        this.marginLeft = 0.0F;
        this.marginTop = 0.0F;
      }
      else
      {
        // Measuring needs text, a nonzero fontId and a positive textWidth; otherwise the earlier
        // marginLeft and marginTop go into the padding step unchanged.
        if ((!StringUtils.areEqual(this.text, null)) && (this.fontId != 0) && (this.textWidth > 0.0F)) {
          switch (this.horizontalAlign)
          {
          // Modes 1 to 3 size to the text, capped at maxWidth, expanding the template unless
          // localized is set; mode 0 fills maxWidth, and any other mode leaves marginLeft as it
          // was.
          case 1: 
          case 2: 
          case 3: 
            this.marginLeft = MathUtil.min(maxWidth, FontLookup.measureText(this.fontId, this.localized ? this.text : expandTemplate(this.text), this.textScale, 0, -1));
            break;
          case 0: 
            this.marginLeft = maxWidth;
          }
          switch (this.verticalAlign)
          {
          case 1: 
          case 2: 
          case 3: 
            // Height is one line of the font, scaled.
            this.marginTop = this.textScale * FontLookup.getFont(this.fontId).getLineHeight();
            break;
          case 0: 
            this.marginTop = maxHeight;
          }
        }
        // Padding is added and the total capped again: text 80 plus padding 10 and 10 with
        // maxWidth 90 gives 90.
        this.marginLeft = MathUtil.min(this.marginLeft + this.paddingLeft + this.paddingRight, maxWidth);
        this.marginTop = MathUtil.min(this.marginTop + this.paddingTop + this.paddingBottom, maxHeight);
      }
      // Both branches end with the focus flag cleared and placeDirty set.
      setFocused(false);
      this.placeDirty = true;
    }
    
    @Override
    public void update()
    {
      super.update();
    }
}

/*
 * Lays out children in a grid of tracks whose sizes come from '|' separated specs of fixed sizes
 * and star weights. place resolves both specs through layoutTracks, which calls parseWeights and
 * distributeRemainder, lets each child measure itself, and sums the tracks into the container's
 * size; layout then puts each child at the total of the tracks before its own. A child picks its
 * tracks through the Margin in its parentRef: start indexes widthSizes and end indexes
 * heightSizes, both clamped to the last track. Before the first place the size arrays are null and
 * layout gives children zero size.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.engine.ConfigValues;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RatioLayout
  extends Container
{
  /**
   * Track specs, "*" by default, meaning one star track that fills the space.
   */
  public String widthWeights;
  public String heightWeights;
  /**
   * Parsed units and resolved sizes, rebuilt on every layoutTracks call.
   */
  public int[] widthUnits;
  public float[] widthSizes;
  public int[] heightUnits;
  public float[] heightSizes;
  
  /**
   * Adds the first count entries, where count must not exceed the length; a null array sums to 0.
   * Example: [100, 100, 300] with count 2 gives 200.
   */
  public static float sumRange(float[] values, int count)
  {
    float sum = 0.0F;
    if (values != null) {
      for (int i = 0; i < count; i++) {
        sum += values[i];
      }
    }
    return sum;
  }
  
  // Fixed sizes are taken from the available space; the rest is shared among the star entries by weight.
  public static void distributeRemainder(int[] units, float space, float[] sizes)
  {
    // Negative entries are star weights and are summed into weightSum; non-negative entries are fixed
    // sizes subtracted from the available space. The output array must be at least as long as the
    // input.
    int weightSum = 0;
    int j = 0;
    for (int i = 0; i < units.length; i++)
    {
      int unit = units[i];
      if (unit < 0) {
        weightSum -= unit;
      } else {
        space -= unit;
      }
      sizes[i] = unit;
    }
    // With no star entries weightSum is 0 and this yields Infinity or NaN, but then no entry uses it. If
    // the fixed sizes exceed the space, star entries come out negative. Example: [100, -1, -3]
    // over 500 leaves 400, or 100 per weight, giving [100, 100, 300].
    space /= weightSum;
    int i = j;
    j = sizes.length;
    while (i < j)
    {
      float size = sizes[i];
      if (size < 0.0F) {
        // A star entry still holds its negated weight from the first loop, so its absolute value
        // times the per-weight share is its size.
        sizes[i] = (MathUtil.abs(size) * space);
      }
      i++;
    }
  }
  
  public static RatioLayout createRatioLayout()
  {
    return new RatioLayout().resetRatioLayout();
  }
  
  // Parses a '|' separated list: "n*" becomes the negative star weight n ("*" alone is 1), anything else a fixed scaled size.
  public static int[] parseWeights(String spec)
  {
    // An empty spec becomes one star track, so the result always has at least one entry.
    if (StringUtils.areEqual(spec, "")) {
      spec = "*";
    }
    int j = 0;
    for (int i = 0; i < spec.length(); i++) {
      if (spec.charAt(i) == '|') {
        j++;
      }
    }
    // n separators give n + 1 entries; for example "100|*|3*" has two bars and gives [100 scaled,
    // -1, -3].
    int[] weights = new int[j + 1];
    j = 0;
    for (int i = 0; i < weights.length; i++)
    {
      // k starts at 1, so each entry takes at least one character, and the scan stops at the next
      // '|' or the end; j then skips the entry and its separator.
      int k = 1;
      while ((j + k < spec.length()) && (spec.charAt(j + k) != '|')) {
        k++;
      }
      String entry = StringUtils.substring(spec, j, k);
      if (entry.charAt(entry.length() - 1) == '*') {
        if (entry.length() == 1) {
          weights[i] = -1;
        } else {
          weights[i] = (-StringUtil.parseInt(StringUtils.substring(entry, 0, entry.length() - 1)));
        }
      }
      else {
        // Fixed sizes are scaled by ConfigValues.uiScale and then truncated: "10" with 1.5
        // gives 15. Star weights are never scaled.
        weights[i] = ((int)(StringUtil.parseInt(entry) * ConfigValues.uiScale));
      }
      j += k + 1;
    }
    return weights;
  }
  
  /**
   * Both unit and size arrays are rebuilt from the current specs, so a spec change takes effect on
   * the next place. widthUnits are resolved against availableHeight and heightUnits against
   * availableWidth, the same pairing the rest of the class uses: heightSizes run along x and
   * widthSizes along y.
   */
  public final void layoutTracks(float availableWidth, float availableHeight)
  {
    this.widthUnits = parseWeights(this.widthWeights);
    this.widthSizes = new float[this.widthUnits.length];
    this.heightUnits = parseWeights(this.heightWeights);
    this.heightSizes = new float[this.heightUnits.length];
    distributeRemainder(this.widthUnits, availableHeight, this.widthSizes);
    distributeRemainder(this.heightUnits, availableWidth, this.heightSizes);
  }
  
  @Override
  public void draw(boolean activateScissor)
  {
    super.draw(activateScissor);
    if ((debugOutline) && (this.heightSizes != null) && (this.widthSizes != null))
    {
      Screen.setColor(16776960);
      float linePos = 0.0F + getAbsoluteX();
      Screen.drawLine(linePos, getAbsoluteY(), linePos, getAbsoluteY() + this.contentHeight);
      for (int i = 0; i < this.heightSizes.length; i++)
      {
        linePos += this.heightSizes[i];
        Screen.drawLine(linePos, getAbsoluteY(), linePos, getAbsoluteY() + this.contentHeight);
      }
      linePos = getAbsoluteY() + 0.0F;
      Screen.drawLine(getAbsoluteX(), linePos, getAbsoluteX() + this.contentWidth, linePos);
      for (int i = 0; i < this.widthSizes.length; i++)
      {
        linePos += this.widthSizes[i];
        Screen.drawLine(getAbsoluteX(), linePos, getAbsoluteX() + this.contentWidth, linePos);
      }
    }
  }
  
  public final RatioLayout resetRatioLayout()
  {
    initContainer();
    this.widthWeights = "*";
    this.heightWeights = "*";
    return this;
  }
  
  @Override
  public void layout(float parentX, float parentY, float width, float height)
  {
    super.layout(parentX, parentY, width, height);
    for (int i = 0; i < this.children.getSize(); i++)
    {
      Widget child = this.children.get(i);
      Margin margin = (Margin)child.parentRef;
      int start = 0;
      int end = 0;
      if (margin != null)
      {
        start = margin.start;
        end = margin.end;
      }
      // While focused or pressed each child gets zero size; otherwise it gets the size of its own
      // track, and an index past the end reuses the last track.
      width = !isFocusedOrPressed() ? (this.heightSizes != null) && (this.heightSizes.length > 0) ? this.heightSizes[MathUtil.minInt(end, this.heightSizes.length - 1)] : 0.0F : 0.0F;
      height = !isFocusedOrPressed() ? (this.widthSizes != null) && (this.widthSizes.length > 0) ? this.widthSizes[MathUtil.minInt(start, this.widthSizes.length - 1)] : 0.0F : 0.0F;
      parentX = 0.0F;
      parentY = 0.0F;
      // The offset is the total of the tracks before the child's index: heightSizes [100, 100,
      // 300] and end 2 give x offset 200. Clamping to length - 1 places an out-of-range index at
      // the start of the last track.
      if (end > 0) {
        parentX += sumRange(this.heightSizes, this.heightSizes == null ? 0 : MathUtil.minInt(end, this.heightSizes.length - 1));
      }
      if (start > 0) {
        parentY += sumRange(this.widthSizes, this.widthSizes == null ? 0 : MathUtil.minInt(start, this.widthSizes.length - 1));
      }
      child.layout(this.baseX + parentX, parentY + this.baseY, width, height);
    }
  }
  
  @Override
  public void place(float width, float height)
  {
    super.place(width, height);
    if (isFocusedOrPressed())
    {
      this.marginLeft = 0.0F;
      this.marginTop = 0.0F;
    }
    else
    {
      // marginLeft and marginTop hold the measured width and height, and the padding is removed
      // before the tracks are resolved.
      layoutTracks(this.marginLeft - this.paddingLeft - this.paddingRight, this.marginTop - this.paddingTop - this.paddingBottom);
      for (int i = 0; i < this.children.getSize(); i++)
      {
        Widget child = this.children.get(i);
        Margin margin = (Margin)child.parentRef;
        int start = 0;
        int end = 0;
        if (margin != null)
        {
          start = margin.start;
          end = margin.end;
        }
        // No null checks are needed because layoutTracks has just built both arrays.
        width = this.heightSizes[MathUtil.minInt(end, this.heightSizes.length - 1)];
        height = this.widthSizes[MathUtil.minInt(start, this.widthSizes.length - 1)];
        child.place(width, height);
        // A track that resolved to Float.MAX_VALUE takes the child's measured size instead, so
        // such a track fits its content.
        if (width == Float.MAX_VALUE) {
          this.heightSizes[MathUtil.minInt(end, this.heightSizes.length - 1)] = child.marginLeft;
        }
        if (height == Float.MAX_VALUE) {
          this.widthSizes[MathUtil.minInt(start, this.widthSizes.length - 1)] = child.marginTop;
        }
      }
      // The container's measured size becomes the total of its tracks, including any just replaced
      // by child sizes.
      this.marginLeft = sumRange(this.heightSizes, this.heightSizes.length);
      this.marginTop = sumRange(this.widthSizes, this.widthSizes.length);
    }
  }
}

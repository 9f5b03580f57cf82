/*
 * setup must run first, because it creates the series list and loads the font; addSeries then
 * appends series whose ring buffers hold points. draw saves the screen colour and line width,
 * draws the border, axis labels and legend, and then every series, and restores both values at the
 * end. scaleX and scaleY map data coordinates to screen pixels from xMin, xRange and yRange. tick
 * is an empty hook for subclasses.
 */
package com.teltatra.engine.graph;

import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.app.util.TextUtil;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.Image;
import com.teltatra.collections.GraphSeriesList;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Line graph with a border, axis labels and a legend.
 */
public class GraphBase {
  /**
   * Null until setup runs, so addSeries or draw before setup throws NullPointerException.
   */
  public GraphSeriesList series;
  /**
   * Stored as doubles, but setup passes its int inputs through float first.
   */
  public double x, y, graphWidth, graphHeight, xRange, yRange;
  public boolean logScale;
  /**
   * Digits after the decimal point in formatted labels; setup resets it to 1.
   */
  public int decimals = 1;
  /**
   * Data x that scaleX maps to the area's right edge; FpsGraph advances it on each tick.
   */
  public double xMin;
  public Image font;

  public final int addSeries(GraphSeries series) {
    this.series.add(series);
    // Returns the new series' index for getSeries: the first series added gets 0, the second 1.
    return this.series.size() - 1;
  }

  public final void setup(int x, int y, int graphWidth, int graphHeight, double xRange, double yRange) {
    this.series = GraphSeriesList.create();
    this.x = (float) x;
    this.y = (float) y;
    this.graphWidth = (float) graphWidth;
    this.graphHeight = (float) graphHeight;
    this.xRange = xRange;
    this.yRange = yRange;
    this.decimals = 1;
    this.font = FontLookup.getFont(-1477756355);
  }

  /**
   * Joins consecutive buffered points with thick segments. The first point only seeds the previous
   * position, so a series with fewer than two points draws nothing.
   */
  public final void drawSeries(GraphSeries series) {
    double lastX = this.x;
    double lastY = this.y;
    Screen.setColor(series.lineColor);
    for (int i = 0; i < series.buffer.size(); i++) {
      Point pt = series.buffer.get(i);
      double x = this.scaleX(pt.x);
      // yScale multiplies values before mapping: with yScale 2, a value of 30 plots as 60.
      double y = this.scaleY(pt.y * series.yScale);
      if (i > 0) {
        NinePatchRenderer.drawThickLine((int)lastX, (int)lastY, (int)x, (int)y, series.lineWidth);
      }
      lastX = x;
      lastY = y;
    }
  }

  public final GraphSeries getSeries(int index) {
    return this.series.get(index);
  }

  /**
   * Follows the same path as drawSeries but uses outlineColor and outlineWidth. Nothing is drawn
   * when outlineWidth is zero or negative, as FpsGraph sets it.
   */
  public final void drawSeriesOutline(GraphSeries series) {
    if (series.outlineWidth > 0.0F) {
      double lastX = this.x;
      double lastY = this.y;
      Screen.setColor(series.outlineColor);
      for (int i = 0; i < series.buffer.size(); i++) {
        Point pt = series.buffer.get(i);
        double x = this.scaleX(pt.x);
        double y = this.scaleY(pt.y * series.yScale);
        if (i > 0) {
          NinePatchRenderer.drawThickLine((int)lastX, (int)lastY, (int)x, (int)y, series.outlineWidth);
        }
        lastX = x;
        lastY = y;
      }
    }
  }

  /**
   * Example: with x 10, width 100, xRange 5 and xMin 20, a point at 17.5 gives 110 + (-2.5/5)*100
   * = 60. Points newer than xMin fall right of the area.
   */
  public final double scaleX(double x) {
    double left = this.x + this.graphWidth;
    double xs = (x - this.xMin) / this.xRange * this.graphWidth;
    return left + xs;
  }

  /**
   * In linear mode, 0 maps to the bottom edge and yRange maps to the top. Example: y=10, height
   * 100, yRange 60 and value 30 give 110 - 50 = 60. In log mode t = 1 - value/yRange is squared
   * keeping its sign, so value 30 gives 10 + 0.25*100 = 35.
   */
  public final double scaleY(double y) {
    double result;
    // Neither branch clamps. Values above yRange land above the top edge, and in log mode a value
    // of 0 gives t=1, which lands on the bottom edge.
    if (this.logScale) {
      double t = 1.0D - y / yRange;
      result = this.y + t * Math.abs(t) * graphHeight;
    }
    else {
      double top = this.y + this.graphHeight;
      double ys = y / this.yRange * this.graphHeight;
      result = top - ys;
    }
    return result;
  }

  /**
   * Casts to float before formatting with decimals places.
   */
  public final String formatValue(double value) {
    return TextUtil.formatFloat((float)value, this.decimals);
  }

  /**
   * Empty here; FpsGraph overrides it to add one point per frame.
   */
  public void tick(double dt) {
  }

  public final GraphBase begin() {
    return this;
  }

  public final void drawAxisLabels() {
    double y2 = this.scaleY(this.yRange / 2.0D);
    Screen.setColor(7829367);
    Screen.drawLine((int)this.x, (int)y2, (int)(this.x + this.graphWidth), (int)y2);
    FontLookup.drawText(this.font, this.formatValue(this.yRange / 2.0D), (int)this.x, (int)y2, 1.0F, 1.0F, 0.0F, 1.0F, 0, -1, 0, 3);
    if (this.logScale) {
      y2 = this.scaleY(this.yRange / 8.0D);
      Screen.setColor(7829367);
      Screen.drawLine((int)this.x, (int)y2, (int)(this.x + this.graphWidth), (int)y2);
      FontLookup.drawText(this.font, this.formatValue(this.yRange / 8.0D), (int)this.x, (int)y2, 1.0F, 1.0F, 0.0F, 1.0F, 0, -1, 0, 3);
    }
  }

  /**
   * Lays out one label per non-empty series, running leftward from the area's right edge along its
   * bottom. Each label shows the series name and the y of the point at buffer index 0.
   */
  public final void drawLegend() {
    int legendRight = (int)(this.x + this.graphWidth);

    for (int i = 0; i < this.series.size(); i++) {
      GraphSeries series = this.getSeries(i);
      // An empty series gets neither a label nor a gap.
      if (series.buffer.size() <= 0) {
        continue;
      }
      Point pt = series.buffer.get(0);
      String text = StringUtils.concat(series.name, ":");
      text = StringUtils.concat(text, this.formatValue(pt.y));
      // labelWidth keeps the widest text seen so far, so a label's box doesn't shrink when its
      // digits change.
      series.labelWidth = MathUtil.maxInt(series.labelWidth, (int)FontLookup.measureText(this.font, text, 1.0F, 0, -1));
      int legendBottom = (int)(this.y + this.graphHeight);
      Screen.setColor(series.lineColor);
      // Because screen y grows downward here, as scaleY's linear branch shows, this
      // one-font-height box sits just below the area's bottom edge.
      Screen.fillRect(legendRight - series.labelWidth, legendBottom, series.labelWidth, this.font.getHeight());
      FontLookup.drawText(this.font, text, legendRight - series.labelWidth, legendBottom, 1.0F, 1.0F, 0.0F, 1.0F, 0, -1, 0, 0);
      // Steps left by the label width plus one font height as a gap. Widths 40 and 30 with height
      // 10 put the second label's right edge 50 left of the area's right edge.
      legendRight -= series.labelWidth + (int)this.font.getHeight();
    }

  }

  /**
   * The inner rectangle is inset one pixel, and the yRange label at the top-left shares its colour
   * because no colour is set between them. The outer rectangle is drawn last.
   */
  public final void drawBorder() {
    Screen.setColor(0);
    Screen.drawRect((int)this.x + 1, (int)this.y + 1, (int)this.graphWidth - 2, (int)this.graphHeight - 2);
    FontLookup.drawText(this.font, this.formatValue(this.yRange), (int)this.x, (int)this.y, 1.0F, 1.0F, 0.0F, 1.0F, 0, -1, 0, 0);
    Screen.setColor(16777215);
    Screen.drawRect((int)this.x, (int)this.y, (int)this.graphWidth, (int)this.graphHeight);
  }

  /**
   * All outlines go down in a first pass, so no series' outline covers another series' line.
   */
  public final void drawAll() {
    int i;
    for (i = 0; i < this.series.size(); i++) {
      this.drawSeriesOutline(this.getSeries(i));
    }

    for (i = 0; i < this.series.size(); i++) {
      this.drawSeries(this.getSeries(i));
    }

  }

  public final void draw() {
    // The colour and the width read into oldAlpha are restored after drawing, so the caller's
    // drawing state is unchanged.
    int oldColor = Screen.getColor();
    float oldAlpha = Screen.getLineWidth();
    Renderer.getOriginX();
    Renderer.getOriginY();
    // Width 1 applies to the border and guide lines; series lines pass their own widths to
    // drawThickLine.
    Screen.setLineWidth(1.0F);
    this.drawBorder();
    this.drawAxisLabels();
    this.drawLegend();
    // Series are drawn last, so they sit over the border, guide lines and legend.
    this.drawAll();
    Screen.setLineWidth(oldAlpha);
    Screen.setColor(oldColor);
  }

}

/*
 * Plots frame rate against accumulated time in one series holding up to 300 points. initFps sets
 * an x range of 5 and a y range of 60, and each tick adds a point.
 */
package com.teltatra.engine.graph;

public class FpsGraph extends GraphBase {
  public FpsGraph() {
  }

  public final FpsGraph initFps(int x, int y, int graphWidth, int graphHeight, int padding, boolean logScale) {
    this.begin();
    // Padding insets every side, so each size shrinks by twice the padding: width 200 with padding
    // 10 gives a 180-wide area starting at x+10.
    super.setup(x + padding, y + padding, graphWidth - padding * 2, graphHeight - padding * 2, 5.0D, 60.0D);
    this.logScale = logScale;
    this.addSeries(GraphSeries.create(300));
    this.getSeries(0).lineColor = 16711935;
    this.getSeries(0).outlineWidth = 0.0F;
    this.getSeries(0).name = "FPS";
    return this;
  }

  public static FpsGraph create(int x, int y, int graphWidth, int graphHeight, int padding, boolean logScale) {
    return new FpsGraph().initFps(x, y, graphWidth, graphHeight, padding, logScale);
  }

  @Override
  public void tick(double dt) {
    this.xMin += dt;
    // 1/dt turns the frame duration into a rate: dt 0.02 gives 50. The point's x equals the
    // just-advanced xMin.
    Point frameTime = Point.create(this.xMin, 1.0D / dt);
    this.getSeries(0).addPoint(frameTime);
  }
}

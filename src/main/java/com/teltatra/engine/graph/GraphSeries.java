package com.teltatra.engine.graph;

import com.teltatra.a.ringbuffer.RingBuffer;

/**
 * A styled series backed by a ring buffer. buffer stays null until initBuffer runs.
 */
public class GraphSeries {
  public GraphSeries() {
  }

  public String name;
  public RingBuffer buffer;
  public int labelWidth;
  public int lineColor = 16711680;
  public int outlineColor = 16777215;
  public float outlineWidth = 2.0F;
  public float lineWidth = 1.0F;
  public float yScale = 1.0F;

  /**
   * Throws NullPointerException if initBuffer has not run.
   */
  public final void addPoint(Point point){
    buffer.push(point);
  }

  public final GraphSeries initBuffer(int bufferCapacity) {
    this.buffer = RingBuffer.create(bufferCapacity);
    return this;
  }

  public static GraphSeries create(int bufferCapacity) {
    return new GraphSeries().initBuffer(bufferCapacity);
  }
}

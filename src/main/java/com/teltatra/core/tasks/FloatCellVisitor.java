package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageJ nodes.
 */
public interface FloatCellVisitor
{


  public void accept(StringMessageJ node);


}

package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle FloatCellMessage nodes.
 */
public interface FloatCellVisitor
{


  public void accept(FloatCellMessage node);


}

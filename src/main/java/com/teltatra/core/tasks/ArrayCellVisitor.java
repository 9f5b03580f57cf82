package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle ArrayCellMessage nodes.
 */
public interface ArrayCellVisitor
{


  public void accept(ArrayCellMessage node);


}

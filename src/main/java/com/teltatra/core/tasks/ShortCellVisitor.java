package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle ShortCellMessage nodes.
 */
public interface ShortCellVisitor
{


  public void accept(ShortCellMessage node);


}

package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle BoolCellMessage nodes.
 */
public interface BoolCellVisitor
{


  public void accept(BoolCellMessage node);


}

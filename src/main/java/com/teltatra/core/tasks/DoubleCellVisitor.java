package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle DoubleCellMessage nodes.
 */
public interface DoubleCellVisitor
{


  public void accept(DoubleCellMessage node);


}

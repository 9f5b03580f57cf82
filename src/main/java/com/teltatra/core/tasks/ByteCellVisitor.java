package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle ByteCellMessage nodes.
 */
public interface ByteCellVisitor
{


  public void accept(ByteCellMessage node);


}

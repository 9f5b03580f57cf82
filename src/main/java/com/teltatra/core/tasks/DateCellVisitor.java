package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle DateCellMessage nodes.
 */
public interface DateCellVisitor
{


  public void accept(DateCellMessage node);


}

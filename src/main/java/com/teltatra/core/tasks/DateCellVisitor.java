package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageO nodes.
 */
public interface DateCellVisitor
{


  public void accept(StringMessageO node);


}

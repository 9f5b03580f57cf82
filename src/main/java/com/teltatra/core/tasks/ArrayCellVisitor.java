package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageR nodes.
 */
public interface ArrayCellVisitor
{


  public void accept(StringMessageR node);


}

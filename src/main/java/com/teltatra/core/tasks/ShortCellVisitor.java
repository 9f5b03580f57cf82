package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageN nodes.
 */
public interface ShortCellVisitor
{


  public void accept(StringMessageN node);


}

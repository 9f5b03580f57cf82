package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageP nodes.
 */
public interface UuidCellVisitor
{


  public void accept(StringMessageP node);


}

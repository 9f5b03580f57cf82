package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageL nodes.
 */
public interface BoolCellVisitor
{


  public void accept(StringMessageL node);


}

package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageK nodes.
 */
public interface DoubleCellVisitor
{


  public void accept(StringMessageK node);


}

package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageM nodes.
 */
public interface ByteCellVisitor
{


  public void accept(StringMessageM node);


}

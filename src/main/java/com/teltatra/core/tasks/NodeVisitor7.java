package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageP nodes.
 */
public interface NodeVisitor7
{


  public void accept(StringMessageP node);


}

package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageL nodes.
 */
public interface NodeVisitor3
{


  public void accept(StringMessageL node);


}

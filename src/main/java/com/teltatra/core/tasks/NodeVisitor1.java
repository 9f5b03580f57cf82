package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageJ nodes.
 */
public interface NodeVisitor1
{


  public void accept(StringMessageJ node);


}

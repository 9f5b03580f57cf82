package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle ArrayBinding nodes.
 */
public interface NodeVisitor12
{


  public void accept(ArrayBinding node);


}

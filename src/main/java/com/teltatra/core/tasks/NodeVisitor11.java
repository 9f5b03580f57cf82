package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle RefBinding nodes.
 */
public interface NodeVisitor11
{


  public void accept(RefBinding node);


}

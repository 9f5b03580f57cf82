package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle FlagBinding nodes.
 */
public interface NodeVisitor13
{


  public void accept(FlagBinding node);


}

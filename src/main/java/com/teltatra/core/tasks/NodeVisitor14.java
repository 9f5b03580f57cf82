package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle TextBinding nodes.
 */
public interface NodeVisitor14
{


  public void accept(TextBinding node);


}

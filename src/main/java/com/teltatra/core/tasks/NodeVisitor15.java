package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle TokenBinding nodes.
 */
public interface NodeVisitor15
{


  public void accept(TokenBinding node);


}

package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageN nodes.
 */
public interface NodeVisitor5
{


  public void accept(StringMessageN node);


}

/*
 * Single-method interface, so a lambda can handle TokenBinding nodes.
 */
package com.teltatra.core.tasks;

public interface TupleCellVisitor
{


  public void accept(TokenBinding node);


}

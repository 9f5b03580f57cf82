/*
 * Single-method interface, so a lambda can handle RefBinding nodes.
 */
package com.teltatra.core.tasks;

public interface SetCellVisitor
{


  public void accept(RefBinding node);


}

/*
 * Single-method interface, so a lambda can handle ListBinding nodes.
 */
package com.teltatra.core.tasks;

public interface StructCellVisitor
{


  public void accept(ListBinding node);


}

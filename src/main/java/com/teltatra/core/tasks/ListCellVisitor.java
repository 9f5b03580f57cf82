/*
 * Single-method interface, so a lambda can handle ArrayBinding nodes.
 */
package com.teltatra.core.tasks;

public interface ListCellVisitor
{


  public void accept(ArrayBinding node);


}

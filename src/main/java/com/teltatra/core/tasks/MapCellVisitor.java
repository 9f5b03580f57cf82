/*
 * Single-method interface, so a lambda can handle ScalarBinding nodes.
 */
package com.teltatra.core.tasks;

public interface MapCellVisitor
{


  public void accept(ScalarBinding node);


}

/*
 * Single-method interface, so a lambda can handle NumberBinding nodes.
 */
package com.teltatra.core.tasks;

public interface RecordCellVisitor
{


  public void accept(NumberBinding node);


}

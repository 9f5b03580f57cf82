/*
 * Single-method interface, so a lambda can handle FlagBinding nodes.
 */
package com.teltatra.core.tasks;

public interface EnumCellVisitor
{


  public void accept(FlagBinding node);


}

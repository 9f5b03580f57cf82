/*
 * Single-method interface, so a lambda can handle TextBinding nodes.
 */
package com.teltatra.core.tasks;

public interface RefCellVisitor
{


  public void accept(TextBinding node);


}

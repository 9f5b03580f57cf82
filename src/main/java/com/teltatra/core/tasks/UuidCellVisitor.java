package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle UuidCellMessage nodes.
 */
public interface UuidCellVisitor
{


  public void accept(UuidCellMessage node);


}

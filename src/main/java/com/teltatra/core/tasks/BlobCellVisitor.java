package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle BlobCellMessage nodes.
 */
public interface BlobCellVisitor
{


  public void accept(BlobCellMessage node);


}

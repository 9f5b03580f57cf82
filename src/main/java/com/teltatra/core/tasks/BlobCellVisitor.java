package com.teltatra.core.tasks;

/**
 * Single-method interface, so a lambda can handle StringMessageQ nodes.
 */
public interface BlobCellVisitor
{


  public void accept(StringMessageQ node);


}

/*
 * Step that passes itself to its StringMessageHandler, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class StringMessage extends ForwardStep01  {
  public StringMessageHandler handler;

  @Override
  public void detachFromParent() {

    handler.handle(this);

    super.detachFromParent();
  }
}

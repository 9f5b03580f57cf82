/*
 * Carries a quantity and a resource id; run passes them to ResourceEvents.trackIfActive and
 * returns null.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.collections.StringStack;
import com.teltatra.analytics.game.events.ResourceEvents;
import com.teltatra.tlv.commands.base.CommandBase;

public class DelayedResourcesQuestTriggerAction extends CommandBase {
  public int quantity;
  public int resourceId;

  public DelayedResourcesQuestTriggerAction() {
  }

  public static DelayedResourcesQuestTriggerAction create(int quantity, int resourceId) {
    return new DelayedResourcesQuestTriggerAction().configure(quantity, resourceId);
  }

  public final DelayedResourcesQuestTriggerAction configure(int quantity, int resourceId) {
    markComplete();
    this.quantity = quantity;
    this.resourceId = resourceId;
    return this;
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("DelayedResourcesQuestTrigger_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    // The arguments go resourceId first, the reverse of the order create and configure take.
    ResourceEvents.trackIfActive(resourceId, quantity);
    return null;
  }
}

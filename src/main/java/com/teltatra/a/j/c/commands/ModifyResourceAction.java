/*
 * Applies a resource change to the menu's eventContext through computeOffset, passing change,
 * amount and notify through unchanged.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.collections.StringStack;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.ResourceRef;

/**
 * Adds to the menu's resource tally (eventContext). run returns what is left over.
 */
public class ModifyResourceAction extends CommandBase {
  public int change;
  public int amount;
  public ResourceRef resource;
  public boolean notify;

  public ModifyResourceAction() {
  }

  /**
   * create takes change before resource, while computeOffset takes resource first; configure
   * stores each by name, so the order in the call is what matters.
   */
  public static ModifyResourceAction create(int change, ResourceRef resource, int amount, boolean notify) {
    return new ModifyResourceAction().configure(change, resource, amount, notify);
  }

  public final ModifyResourceAction configure(int change, ResourceRef resource, int amount, boolean notify) {
    markComplete();
    this.change = change;
    this.amount = amount;
    this.resource = resource;
    this.notify = notify;
    return this;
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("ModifyResource_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    return HudScreen.getInstance().getMenu().eventContext.computeOffset(resource, change, amount, notify);
  }
}

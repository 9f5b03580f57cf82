/*
 * Extends ScriptEventContext so that resource count changes made through computeOffset carry side
 * effects. stepUnit delegates to the parent and, for a visible non-zero change, may queue a quest
 * trigger action. It then refreshes auxiliary resources on a given or global ClientState.
 * stepToCount turns a target count into a signed step through stepUnit.
 */
package com.teltatra.game.client.combat.replay;

import com.teltatra.engine.ScriptEventContext;
import com.teltatra.engine.WorldModel;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.a.j.c.commands.DelayedResourcesQuestTriggerAction;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.ResourceRef;
import com.teltatra.game.hugo.ClientState;

public class ReplayStepper extends ScriptEventContext
{
  /**
   * When true, changes made while attackType is 0 queue a quest trigger in BuildingQueue.
   */
  public boolean trackSpawns = true;

  public static ReplayStepper create(WorldModel world)
  {
    return new ReplayStepper().initStepper(world);
  }

  @Override
  public int computeOffset(ResourceRef resource, int amount, int direction, boolean silent)
  {
    return stepUnit(resource, amount, direction, silent, null);
  }

  public final int stepUnit(ResourceRef resource, int amount, int direction, boolean silent, ClientState clientState)
  {
    // The parent's result is returned unchanged; the code below only adds side effects.
    int result = super.computeOffset(resource, amount, direction, silent);
    // Silent or zero-sized changes skip both the triggers and the refresh.
    if ((!silent) && (amount != 0))
    {
      if (this.trackSpawns)
      {
        // Entry values are read from the HUD menu's event context, cast to ReplayStepper, not from
        // this instance.
        ReplayStepper questStepper = (ReplayStepper)HudScreen.getInstance().getMenu().eventContext;
        if (HudScreen.getInstance().getState().attackType == 0)
          switch (resource.flags)
          {
          default:
            break;
          case 0:
            BuildingQueue.getInstance().enqueue(DelayedResourcesQuestTriggerAction.create(questStepper.getEntryValue(resource.id), -2147483647));
            break;
          case 1:
            BuildingQueue.getInstance().enqueue(DelayedResourcesQuestTriggerAction.create(questStepper.getEntryValue(resource.id), -2147483648));
        }
      }
      // Without a passed ClientState the global instance is refreshed.
      if (clientState == null)
        ClientState.getInstance().refreshAuxResources(false);
      else
        clientState.refreshAuxResources(false);
    }
    return result;
  }

  public final int stepToCount(ResourceRef resource, int targetCount, boolean silent, ClientState clientState)
  {
    int current = getEntryValue(resource.id);
    int result;
    // With current 5 and target 2, stepUnit gets 3 and direction -1; with current 2 and target 5,
    // it gets 3 and direction 1. Equal counts return 0 without calling stepUnit, so no trigger
    // fires.
    if (current != targetCount)
    {
      if (current > targetCount)
        result = stepUnit(resource, current - targetCount, -1, silent, clientState);
      else
        result = stepUnit(resource, targetCount - current, 1, silent, clientState);
    }
    else
      result = 0;
    return result;
  }

  public final ReplayStepper initStepper(WorldModel world)
  {
    super.init(world);
    return this;
  }
}

/*
 * Collects a building's production. Each profit amount is scaled by the building's speed
 * multiplier, rounded, credited and dispatched on the building's resource signal. Movable
 * buildings are collected through the HUD panel and tracked with event 8. Other buildings are
 * credited to the menu tally, get their timer reset and their expired intervals removed, and are
 * tracked with event 9. speedFactor is kept on the action so CollectResourceCommand can send the
 * same factor to the server.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.collections.StringStack;
import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.page.Page;
import com.teltatra.analytics.game.events.StaticUnitEvents;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.RangeIndicator;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.ScheduledTarget;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.PlacedUnit;

public class CollectResourceAction extends CommandBase {
  public StaticUnit building;
  public float speedFactor;

  public CollectResourceAction() {
    speedFactor = 1.0f;
  }

  public static CollectResourceAction create(PlacedUnit building) {
    return new CollectResourceAction().setTarget(building);
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("CollectResource_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    // CollectResourceCommand.execute reads this field, so it sees the default 1.0 unless run has
    // already executed.
    speedFactor = (float)building.getSpeedMultiplier();
    // Building types 6 and 12 add a page to the building's cell, and the cast throws unless that
    // cell is a RangeIndicator.
    if (building.getDef().buildingType == 6) {
      ((RangeIndicator) building.cell).addTarget(Page.createPage(1763626200, null, null, null));
    }
    else if (building.getDef().buildingType == 12) {
      ((RangeIndicator) building.cell).addTarget(Page.createPage(-1894052750, null, null, null));
    }
    if (building.isMovable()) {
      HudScreen.getInstance().getPanel().collect(building);
      HudScreen.getInstance().getOptions().commit();
      StaticUnitEvents.track(8, building.getDef().buildingType);
      // productionProfitResources and productionProfitAmounts are indexed together, so productionProfitAmounts must be at least as long.
      for (int pass = 0; pass < building.getDef().productionProfitResources.length; pass++) {
        ResourceRef resource = ComponentBase.getInstance().store.find(building.getDef().productionProfitResources[pass]);
        // Adding 0.5 before the int cast rounds half up for non-negative values. For example, 15 ×
        // 1.5 = 22.5 becomes 23.0, which gives 23.
        int amount = (int)(building.getDef().productionProfitAmounts[pass] * speedFactor + 0.5);
        building.signals.get(building.resourceSignalId).dispatch(ScheduledTarget.create(resource, amount), null);
        StaticUnitEvents.trackMapped(building.getDef().buildingType, amount);
      }
    }
    else {
      for (int pass_ = 0; pass_ < building.getDef().productionProfitResources.length; pass_++) {
        ResourceRef resource = ComponentBase.getInstance().store.find(building.getDef().productionProfitResources[pass_]);
        int amount_ = (int)(building.getDef().productionProfitAmounts[pass_] * speedFactor + 0.5);
        // The collected amount is passed in computeOffset's change position, with 1 in the amount
        // position that ModifyResourceAction fills.
        HudScreen.getInstance().getMenu().eventContext.computeOffset(resource, amount_, 1, false);
        StaticUnitEvents.trackMapped(building.getDef().buildingType, amount_);
        building.signals.get(building.resourceSignalId).dispatch(ScheduledTarget.create(resource, amount_), null);
      }
      // Restarts the production timer, which addSnapshot later records as amount for production
      // buildings.
      building.timer = TimeOffset.instance.getTime();
      building.removeExpiredIntervals();
      StaticUnitEvents.track(9, building.getDef().buildingType);
    }
    return null;
  }

  /**
   * The cast throws unless the PlacedUnit passed in is a StaticUnit.
   */
  public final CollectResourceAction setTarget(PlacedUnit building) {
    markComplete();
    this.building = (StaticUnit) building;
    return this;
  }
}

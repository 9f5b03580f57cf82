/*
 * Finishes a building's construction at once through the world, updates the scene, and tracks
 * event 2 for depth-0 classes or 6 otherwise. seconds is stored by configure but run does not read
 * it.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.collections.StringStack;
import com.teltatra.analytics.game.events.StaticUnitEvents;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.PlacedUnit;

public class SkipConstructionAction extends CommandBase {
  public PlacedUnit building;
  public double seconds;

  public SkipConstructionAction() {
  }

  public static SkipConstructionAction create(PlacedUnit building, double seconds) {
    return new SkipConstructionAction().configure(building, seconds);
  }

  public final SkipConstructionAction configure(PlacedUnit building, double seconds) {
    markComplete();
    this.building = building;
    this.seconds = seconds;
    return this;
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("SkipConstruction_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    BattleScene view = HudScreen.getInstance().getState();
    ItemDefinition item_class = building.getDef();
    // Construction is finished before the scene update, so the update sees the completed building.
    view.getWorld().finishConstruction(building);
    view.update(1, false);
    // The cast assumes the building's definition is a StaticUnitClass.
    int eventId = (((StaticUnitClass)item_class).getDepth() == 0) ? 2 : 6;
    StaticUnitEvents.track(eventId, item_class.buildingType);
    return null;
  }
}

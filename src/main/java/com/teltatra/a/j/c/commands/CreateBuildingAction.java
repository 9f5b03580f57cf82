/*
 * Places a building of the given class at x, y through the VillageScreen. The result is stored in
 * createdBuilding so CreateBuildingCommand can select it.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.engine.VillageScreen;
import com.teltatra.collections.StringStack;
import com.teltatra.analytics.game.events.StaticUnitEvents;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;

public class CreateBuildingAction extends CommandBase {
  public VillageScreen factory;
  public StaticUnitClass buildingType;
  public int x;
  public int y;
  public StaticUnit createdBuilding;

  public CreateBuildingAction() {
  }

  public static CreateBuildingAction create(VillageScreen factory, StaticUnitClass buildingType, int x, int y) {
    return new CreateBuildingAction().configure(factory, buildingType, x, y);
  }

  public final CreateBuildingAction configure(VillageScreen factory, StaticUnitClass buildingType, int x, int y) {
    markComplete();
    this.factory = factory;
    this.buildingType = buildingType;
    this.x = x;
    this.y = y;
    return this;
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("CreateBuilding_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    // The cast assumes place returns a StaticUnit or null. A null result skips the commit and
    // tracking, and run returns null.
    createdBuilding = (StaticUnit)factory.place(buildingType, x, y, null);
    if (createdBuilding != null) {
      HudScreen.getInstance().getOptions().commit();
      StaticUnitEvents.track(Integer.MIN_VALUE, buildingType.buildingType);
    }
    return createdBuilding;
  }
}

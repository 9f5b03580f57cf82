/*
 * Finishes construction on the client. It plays a sound, attaches abilities, moves the building to
 * state 1 and reloads it, and rebuilds the world tally for classes with requirements. It then
 * refreshes auxiliary resources, restarts the timer, tracks completion and notifies the options.
 * The defense rating and XP are updated only for classes that have an upgrade time.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.collections.StringStack;
import com.teltatra.analytics.game.events.StaticUnitEvents;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;

public class CompleteBuildAction extends CommandBase {
  public StaticUnit building;

  public CompleteBuildAction() {
  }

  public static CompleteBuildAction create(StaticUnit building) {
    return new CompleteBuildAction().setBuilding(building);
  }

  public final CompleteBuildAction setBuilding(StaticUnit building) {
    markComplete();
    this.building = building;
    return this;
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("CompleteBuild_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    HudScreen.getInstance().getMenu().getSoundSystem().play(-449619717, true);
    building.attachAbilities(HudScreen.getInstance().getMenu());
    building.setState(1);
    building.reload();
    if (building.getDef().hasRequirements()) {
      HudScreen.getInstance().getPanel().getWorldModel().eventContext.rebuild();
    }
    ClientState.getInstance().refreshAuxResources(false);
    // Restarting the timer here starts the production cycle that addSnapshot and collection read.
    building.timer = TimeOffset.instance.getTime();
    // The cast assumes the definition is a StaticUnitClass.
    StaticUnitClass _unitClass = (StaticUnitClass)building.getDef();
    // Depth 0 gives event 3 and any other depth gives 7, the same depth split
    // SkipConstructionAction uses for 2 and 6.
    int eventId = (_unitClass.getDepth() == 0) ? 3 : 7;
    StaticUnitEvents.track(eventId, building.getDef().buildingType);
    if (_unitClass.unitType == 14) {
      StaticUnitEvents.track(-2147483635, building.getDef().buildingType);
    }
    // The completed notice goes out before the updated notice.
    HudScreen.getInstance().getOptions().onBuildingCompleted(building);
    HudScreen.getInstance().getOptions().onBuildingUpdated(building);
    // Only a nonzero upgradeTimeInSeconds changes the defense rating and grants xpContribution as XP.
    if (_unitClass.upgradeTimeInSeconds != 0) {
      ClientState.getInstance().recalcDefenseRating();
      ClientState.getInstance().addXp(_unitClass.xpContribution, true);
    }
    return null;
  }
}

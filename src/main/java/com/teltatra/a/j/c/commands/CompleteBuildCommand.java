/*
 * Handles completed builds. It notifies the server, removes StaticUnitVariant buildings with
 * tracking when duels are not allowed, and shows floating text whose id depends on whether the
 * building is a Mover.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.analytics.game.events.StaticUnitEvents;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.hugo.CompleteBuilding;
import com.teltatra.unit.Mover;
import com.teltatra.unit.StaticUnitVariant;

/**
 * Notifies the server only when upgradeTimeInSeconds is positive, then shows floating text at the building's
 * centre.
 */
public class CompleteBuildCommand extends Command {
  public CompleteBuildCommand() {
  }

  public static CompleteBuildCommand create() {
    return new CompleteBuildCommand().initCompleteBuild();
  }

  @Override
  public void execute(CommandBase cmd) {
    CompleteBuildAction action = (CompleteBuildAction) cmd;
    if (action.building.getDef().upgradeTimeInSeconds > 0) {
      // isVarriant is true when depth is non-zero, the same test CompleteBuildAction uses to
      // choose its event.
      boolean isVarriant = (action.building.getUnitClass().getDepth() != 0);
      CompleteBuilding.send(GameScreen.taskQueue, action.building, isVarriant, null);
    }
    if (action.building instanceof StaticUnitVariant) {
      // A variant is destroyed only after any server notice above has been sent.
      if (!PlayerOptions.getInstance().allowDuel) {
        StaticUnitEvents.track(-2147483636, action.building.getUnitClass().buildingType);
        action.building.requestDestroy(false);
      }
    }
    if (action.building instanceof Mover) {
      // The scale is cast to int before halving. For example, x 10 and scaleX 3.7 give 3 >> 1 = 1,
      // so the text appears at 11.
      HudScreen.getInstance().getMenu().showFloatingText(action.building.x + ((int) action.building.getScaleX() >> 1), action.building.y + ((int) action.building.getScaleY() >> 1), 0, -1281962970, 0);
    }
    else {
      // Same position as the Mover branch; only the text id differs.
      HudScreen.getInstance().getMenu().showFloatingText(action.building.x + ((int) action.building.getScaleX() >> 1), action.building.y + ((int) action.building.getScaleY() >> 1), 0, 1698085752, 0);
    }
  }

  @Override
  public String getName() {
    return "CompleteBuild_Command";
  }

  public final CompleteBuildCommand initCompleteBuild() {
    super.init();
    return this;
  }
}

/*
 * After a successful placement, commits the options, selects the new building, sets the HUD anchor
 * to its position and rebuilds the battle HUD children.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;
import com.teltatra.ui.hud.HudScreen;

public class CreateBuildingCommand extends Command {
  public CreateBuildingCommand() {
  }

  public static CreateBuildingCommand create() {
    return new CreateBuildingCommand().initCreateBuilding();
  }

  @Override
  public void execute(CommandBase cmd) {
    CreateBuildingAction action = (CreateBuildingAction) cmd;
    // A failed placement leaves createdBuilding null, so nothing happens.
    if (action.createdBuilding != null) {
      HudScreen.getInstance().getOptions().commit();
      HudScreen.getInstance().getOptions().select(action.createdBuilding);
      // MoveBuildingAction compares a move target against this anchor, so it must hold the
      // building's current position.
      HudScreen.getInstance().getState().anchorX = action.createdBuilding.x;
      HudScreen.getInstance().getState().anchorY = action.createdBuilding.y;
      GameScreen.getInstance().hud.battlePages.hud.rebuildChildren();
    }
  }

  @Override
  public String getName() {
    return "CreateBuilding_Command";
  }

  public final CreateBuildingCommand initCreateBuilding() {
    super.init();
    return this;
  }
}

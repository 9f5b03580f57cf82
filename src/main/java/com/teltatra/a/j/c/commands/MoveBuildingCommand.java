/*
 * After a successful move, builds an instance record from the building and commits only its two
 * position keys.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;
import com.teltatra.hugo.HugoStaticUnitInstance;
import com.teltatra.hugo.StaticUnitInstanceCommit;
import com.teltatra.unit.StaticUnit;

public class MoveBuildingCommand extends Command {
  public MoveBuildingCommand() {
  }

  public static MoveBuildingCommand create() {
    return new MoveBuildingCommand().initMoveBuilding();
  }

  @Override
  public void execute(CommandBase cmd) {
    MoveBuildingAction action = (MoveBuildingAction) cmd;
    // A rejected move leaves moved false, so nothing is committed.
    if (action.moved) {
      // The cast throws unless the action's PlacedUnit is a StaticUnit.
      HugoStaticUnitInstance record = HugoStaticUnitInstance.fromRecord((StaticUnit)action.building);
      StaticUnitInstanceCommit.addKeys(new String[] { "Hugo_positionLeft", "Hugo_positionTop" }, record);
    }
  }

  @Override
  public String getName() {
    return "MoveBuilding_Command";
  }

  public final MoveBuildingCommand initMoveBuilding() {
    super.init();
    return this;
  }
}

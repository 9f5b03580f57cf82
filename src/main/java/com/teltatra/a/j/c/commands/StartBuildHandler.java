package com.teltatra.a.j.c.commands;

import com.teltatra.a.j.c.command.Command;
import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.BuildWall;
import com.teltatra.hugo.StartBuildingMessage;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.unit.Link;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;

public class StartBuildHandler extends Command
{
  public static StartBuildHandler create()
  {
    return new StartBuildHandler().initialize();
  }

  @Override
  public void execute(CommandBase stimulus)
  {
    StartBuildCommand command = (StartBuildCommand)stimulus;

    StaticUnit unit = command.target;

    unit.model = Link.create();
    StartBuildCallback callback = StartBuildCallback.create(unit.model);

    if (((StaticUnitClass)unit.parent).upgradeTimeInSeconds != 0)
      StartBuildingMessage.sendStartBuilding(GameScreen.taskQueue, command.target.x, command.target.y, command.target.defId, callback);
    else {
      BuildWall.send(GameScreen.taskQueue, command.target.x, command.target.y, command.target.defId, callback);
    }

    command.target.relocateNearby();
  }

  @Override
  public String getName()
  {
    return "StartBuild_Command";
  }

  public final StartBuildHandler initialize() {
    init();
    return this;
  }
}

package com.teltatra.a.j.c.commands;

import com.teltatra.a.j.c.command.Command;
import com.teltatra.hugo.SkipBuildingMessage;
import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;

public class SkipConstructionHandler extends Command
{
  public static SkipConstructionHandler create() {
    return new SkipConstructionHandler().initialize();
  }

  @Override
  public void execute(CommandBase stimulus)
  {
    SkipConstructionAction skipCommand = (SkipConstructionAction)stimulus;

    boolean built = ((StaticUnitClass)skipCommand.building.getDef()).getDepth() != 0;

    SkipBuildingMessage.sendSkipBuilding(
      GameScreen.taskQueue, (StaticUnit)skipCommand.building, skipCommand.seconds, built, null
    );
  }

  @Override
  public String getName()
  {
    return "SkipConstruction_Command";
  }

  public final SkipConstructionHandler initialize() {
    init();
    return this;
  }
}

package com.teltatra.a.j.c.commands;

import com.teltatra.a.j.c.command.Command;
import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.StartUpgradeRequest;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.unit.StaticUnitClass;

public class UpgradeBuildingHandler extends Command
{
  public static UpgradeBuildingHandler create()
  {
    return new UpgradeBuildingHandler().initialize();
  }

  @Override
  public void execute(CommandBase stimulus)
  {
    UpgradeBuildingCommand upgradeCommand = (UpgradeBuildingCommand)stimulus;

    if (upgradeCommand.succeeded) {
      StartUpgradeRequest.sendUpgradeRequest(GameScreen.taskQueue, upgradeCommand.target, null);
      if (((StaticUnitClass)upgradeCommand.target.parent).upgradeTimeInSeconds == 0)
        ClientState.getInstance().addXp(((StaticUnitClass)upgradeCommand.target.parent).xpContribution, true);
    }
  }

  @Override
  public String getName()
  {
    return "UpgradeBuilding_Command";
  }

  public final UpgradeBuildingHandler initialize() {
    init();
    return this;
  }
}

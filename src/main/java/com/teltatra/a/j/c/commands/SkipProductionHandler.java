package com.teltatra.a.j.c.commands;

import com.teltatra.a.j.c.command.Command;
import com.teltatra.hugo.HugoStaticUnitInstance;
import com.teltatra.hugo.StaticUnitInstanceCommit;
import com.teltatra.tlv.commands.base.CommandBase;

public class SkipProductionHandler extends Command
{
  public static SkipProductionHandler create() {
    return new SkipProductionHandler().initialize();
  }

  @Override
  public void execute(CommandBase stimulus)
  {
    SkipProductionCommand command = (SkipProductionCommand)stimulus;
    // The producer's cycle now starts back by a whole cycle: its record's start time is committed,
    // as a move commits its position keys.
    HugoStaticUnitInstance record = HugoStaticUnitInstance.fromRecord(command.target);
    StaticUnitInstanceCommit.addKeys(new String[] { "Hugo_productionStartTime" }, record);
  }

  @Override
  public String getName()
  {
    return "SkipProduction_Command";
  }

  public final SkipProductionHandler initialize() {
    init();
    return this;
  }
}

package com.teltatra.a.j.c.commands;

import com.teltatra.a.j.c.command.Command;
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

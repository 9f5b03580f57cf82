/*
 * A handler registered under the create-building name whose execute has no effect.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;

public class CreateBuildingNoopCommand extends Command {
  public CreateBuildingNoopCommand() {
  }

  public static CreateBuildingNoopCommand create() {
    return new CreateBuildingNoopCommand().initNoop();
  }

  @Override
  public void execute(CommandBase cmd) {
  }

  @Override
  public String getName() {
    // Shares the name CreateBuildingCommand reports; CommandRegistry.init registers both.
    return "CreateBuilding_Command";
  }

  public final CreateBuildingNoopCommand initNoop() {
    super.init();
    return this;
  }
}

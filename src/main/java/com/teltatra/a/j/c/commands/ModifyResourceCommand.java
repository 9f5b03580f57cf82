/*
 * The registered handler for ModifyResource_Command. Its execute has no effect, so the resource
 * change happens only in ModifyResourceAction.run.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;

public class ModifyResourceCommand extends Command {
  public ModifyResourceCommand() {
  }

  public static ModifyResourceCommand create() {
    return new ModifyResourceCommand().initModifyResource();
  }

  @Override
  public void execute(CommandBase cmd) {
  }

  @Override
  public String getName() {
    return "ModifyResource_Command";
  }

  public final ModifyResourceCommand initModifyResource() {
    super.init();
    return this;
  }
}

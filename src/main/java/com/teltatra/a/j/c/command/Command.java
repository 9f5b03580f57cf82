/*
 * Base for named handlers registered through addHandler; each execute casts the action it is given
 * to its own type.
 */
package com.teltatra.a.j.c.command;

import com.teltatra.tlv.commands.base.CommandBase;

public abstract class Command {
  public String commandName;

  public Command() {
  }

  public abstract String getName();

  public abstract void execute(CommandBase cmd);

  public final Command init() {
    return this;
  }
}

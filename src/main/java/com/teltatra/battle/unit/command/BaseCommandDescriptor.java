/*
 * Descriptor named "Base_Command" whose execute only casts its argument to BaseCommand, so passing
 * any other command type throws ClassCastException.
 */
package com.teltatra.battle.unit.command;

import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;

public class BaseCommandDescriptor extends Command {
    public static BaseCommandDescriptor create() {
        return new BaseCommandDescriptor().initialize();
    }

    public final BaseCommandDescriptor initialize() {
        init();
        return this;
    }

    @Override
    public void execute(CommandBase cmd) {
        BaseCommand command = (BaseCommand)cmd;
    }

    @Override
    public String getName() { return "Base_Command"; }

}

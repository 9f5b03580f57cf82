/*
 * Builds an instance through create, which runs the inherited withArgs once before returning it.
 */
package com.teltatra.ui.damage;

import com.teltatra.layout.ArgsHolder;

public class CommandArgs extends ArgsHolder {
    public static CommandArgs create() {
        return new CommandArgs().initArgs();
    }

    public final CommandArgs initArgs() {
        this.withArgs();
        return this;
    }
}

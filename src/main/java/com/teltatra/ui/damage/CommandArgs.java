package com.teltatra.ui.damage;

import com.teltatra.layout.ArgsHolder;

/**
 * Argument holder passed to a command. applyCommand sets args after create returns.
 */
public class CommandArgs extends ArgsHolder {
    public static CommandArgs create() {
        return new CommandArgs().init();
    }

    public final CommandArgs init() {
        this.withArgs();
        return this;
    }
}

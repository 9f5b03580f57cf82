/*
 * Base for battle commands: refresh marks the command complete and returns it for chaining in
 * configure, and run hands off to perform, which returns null unless overridden.
 */
package com.teltatra.battle.unit.command;

import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.buildqueue.TileHolder;
import com.teltatra.collections.StringStack;

public abstract class BaseCommand extends CommandBase implements TileHolder {

    public final BaseCommand refresh() { markComplete(); return this; }

    @Override
    public StringStack defaultValue() {
        return appendTag("Base_Command", super.defaultValue());
    }

    @Override
    public Object run() {
        return perform();
    }

    public Object perform() {
        return null;  // empty override
    }

}

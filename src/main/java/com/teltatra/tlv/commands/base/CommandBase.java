/*
 * Abstract command that adds "FFCommandObject" to its parent's default tags and leaves run to
 * subclasses. markComplete initializes the command and returns it for chaining.
 */
package com.teltatra.tlv.commands.base;

import com.teltatra.collections.StringStack;
import com.teltatra.app.util.TagQueue;

public abstract class CommandBase extends TagQueue {

    @Override
    public StringStack defaultValue() {
        return appendTag("FFCommandObject", super.defaultValue());
    }

    public abstract Object run();

    public final CommandBase markComplete() {
        initialize();
        return this;
    }
}

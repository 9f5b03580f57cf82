/*
 * A command registered under the key "Dummy" (set by initCommandName) whose layout does nothing.
 */
package com.teltatra.commands;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class DummyCommand extends ViewDefinition
{
    public static String commandName;
    
    public static void initCommandName()
    {
        DummyCommand.commandName = "Dummy";
    }
    
    public static DummyCommand create() {
        return new DummyCommand().initialize();
    }
    
    public final DummyCommand initialize() {
        self();
        return this;
    }
    
    /**
     * Ignores the widget and all arguments, so invoking this key has no effect.
     */
    @Override
    public void layout(final Widget widget, final ArgsHolder argsHolder) {
    }
    
    @Override
    public String getKey() {
        return DummyCommand.commandName;
    }
}

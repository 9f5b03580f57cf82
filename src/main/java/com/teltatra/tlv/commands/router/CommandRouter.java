/*
 * Routes commands through one shared router that is created lazily. enqueue collects commands and
 * flushPending dispatches them in insertion order. dispatch wraps each command's run with the
 * handlers whose commandName appears among the command's tags. addHandler places new handlers in
 * postHandlers.
 */
package com.teltatra.tlv.commands.router;

import com.teltatra.collections.AList;
import com.teltatra.collections.DList;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CommandRouter {
    public static CommandRouter instance;

    public DList postHandlers;

    public DList preHandlers;

    public AList pending;

    public static void warmUp() {
    }

    public static CommandRouter getInstance() {
        // The router is created on the first call, and later calls return that same object.
        if (CommandRouter.instance == null) {
            CommandRouter.instance = CommandRouter.createInstance();
        }
        return CommandRouter.instance;
    }

    public static CommandRouter createInstance() {
        return new CommandRouter().initialize();
    }

    // Runs matching pre-handlers, the command itself, then matching post-handlers.
    public Object dispatch(CommandBase command) {
        int i;
        // A handler runs only when the command carries its commandName as a tag. The returned
        // result always comes from run().
        for (i = 0; i < this.preHandlers.getSize(); i++) {
            // The handler list is walked in index order, so handlers that match run in the order
            // they were added.
            if (command.containsTag(this.preHandlers.get(i).commandName)) {
                this.preHandlers.get(i).execute(command);
            }
        }
        Object result = command.run();
        for (i = 0; i < this.postHandlers.getSize(); i++) {
            if (command.containsTag(this.postHandlers.get(i).commandName)) {
                this.postHandlers.get(i).execute(command);
            }
        }
        return result;
    }

    public final void addHandler(Command h, String commandName) {
        // When commandName is empty, the handler's own getName() becomes the tag it matches.
        commandName = StringUtils.isEmpty(commandName, null) ? h.getName() : commandName;
        h.commandName = commandName;
        this.postHandlers.add(h);
    }

    public final void enqueue(CommandBase command) {
        this.pending.add(command);
    }

    public final CommandRouter initialize() {
        // Until this runs, the lists are null and dispatch or enqueue would fail. createInstance
        // calls it for this reason.
        this.pending = AList.create();
        this.preHandlers = DList.create();
        this.postHandlers = DList.create();
        return this;
    }

    public final void flushPending() {
        CommandBase[] commands;
        int i;
        // The queue is copied and cleared before dispatching. Commands enqueued while these run
        // wait for the next flush instead of joining this loop.
        commands = this.pending.toArray();
        this.pending.clear();
        for (i = 0; i < commands.length; i++) {
            this.dispatch(commands[i]);
        }
    }
}

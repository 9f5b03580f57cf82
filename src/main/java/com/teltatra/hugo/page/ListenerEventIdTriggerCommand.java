/*
 * A layout command whose first argument is a boolean and whose remaining arguments are listener
 * ids. For each id it wraps the page's listener in a Message addressed with a ListenerCommand for
 * the widget and hands it to the page. The boolean becomes the flag that isRetained reports.
 */
package com.teltatra.hugo.page;

import com.teltatra.events.Message;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ListenerEventIdTriggerCommand extends ViewDefinition {
    public static String commandName;
    public boolean enabled = true;

    public static void initCommandName() {
        commandName = "ListenerEventIdTriggerUICommand";
    }

    public static ListenerEventIdTriggerCommand create() {
        ListenerEventIdTriggerCommand command = new ListenerEventIdTriggerCommand();
        command.initialize();
        return command;
    }

    public static String buildDescription(boolean retained, int id) {
        // Text form name(retained,id), built by nested concatenation with the flag and id between
        // the parentheses.
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), StringUtil.boolToString(retained)), ","), StringUtil.intToString(id)), ")");
    }

    @Override
    public boolean isRetained() {
        return this.enabled;
    }

    public final ListenerEventIdTriggerCommand initialize() {
        this.initViewDefinition();
        return this;
    }

    @Override
    public void layout(Widget widget, ArgsHolder args) {
        // At least one argument is needed; the first sets enabled, and with it isRetained, before
        // any id is handled.
        this.enabled = StringUtil.parseBool(args.args[0]);
        // Ids come from args[1] onward, so three arguments give two ids.
        int[] ids = new int[args.args.length - 1];

        int index;
        for(index = 0; index < ids.length; ++index) {
            ids[index] = StringUtil.parseInt(args.args[index + 1]);
        }

        Page page = TriggerContext.from(widget).getState();

        for(index = 0; index < ids.length; ++index) {
            // Each id is passed to getListener as is, and the Message goes to the page with the
            // page itself as its last argument.
            page.accept(Message.create(page.getListener(ids[index]), ListenerCommand.of(widget), page));
        }
    }

    @Override
    public String getKey() {
        return commandName;
    }
}

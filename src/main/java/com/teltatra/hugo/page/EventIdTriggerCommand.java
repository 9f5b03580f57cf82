/*
 * A layout command that reads each argument as a signal index and dispatches every in-range signal
 * of the page held by the widget's trigger context, passing a ListenerCommand that targets the
 * widget. initCommandName must run before getKey or buildDescription, since both read the static
 * commandName.
 */
package com.teltatra.hugo.page;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class EventIdTriggerCommand extends ViewDefinition {
    public static String commandName;

    public static void initCommandName() {
        commandName = "EventIdTriggerUICommand";
    }

    public static EventIdTriggerCommand create() {
        EventIdTriggerCommand command = new EventIdTriggerCommand();
        command.initialize();
        return command;
    }

    public static String buildDescription(int id) {
        // Builds the text form name(id); for id 3 that gives EventIdTriggerUICommand(3).
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), StringUtil.intToString(id)), ")");
    }

    public final EventIdTriggerCommand initialize() {
        this.initViewDefinition();
        return this;
    }

    @Override
    public void layout(Widget widget, ArgsHolder args) {
        int[] ids = new int[args.args.length];

        int index;
        for(index = 0; index < ids.length; ++index) {
            ids[index] = StringUtil.parseInt(args.args[index]);
        }

        // The page is reached by going from the widget to its root and casting the root's parent
        // style to TriggerContext, so the widget must sit under a TriggerContext.
        Page page = TriggerContext.from(widget).getState();

        for(index = 0; index < ids.length; ++index) {
            // Indices at or past the signal count are skipped without error; with 4 signals, ids 2
            // and 7 dispatch only signal 2.
            if(ids[index] < page.signals.getSize()) {
                page.signals.signalAt(ids[index]).dispatch(ListenerCommand.of(widget), null);
            }
        }
    }

    @Override
    public String getKey() {
        return commandName;
    }
}

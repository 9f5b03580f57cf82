/*
 * Ends chat text entry by changing the state of the static input buffer. Nothing else is touched.
 */
package com.teltatra.commands;

import com.teltatra.a.input.InputBuffer;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class SendChatTextEntryAction extends ViewDefinition
{
    public SendChatTextEntryAction()
    {
    }

    public static SendChatTextEntryAction create()
    {
        SendChatTextEntryAction instance;
        instance = new SendChatTextEntryAction();
        instance.init();
        return instance;
    }

    public final SendChatTextEntryAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // The state is changed only while the buffer reports itself enabled; otherwise the command
        // does nothing.
        if (InputBuffer.isEnabled())
        {
            InputBuffer.setState(false, false, true);
        }
    }

    @Override
    public String getKey()
    {
        return "SendChatTextEntry";
    }
}// END CLASS SendChatTextEntryAction

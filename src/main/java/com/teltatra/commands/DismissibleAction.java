/*
 * A layout command keyed by the static commandName, which writes decoded text into one slot of the
 * HUD owner. The first argument picks the slot index and the second argument carries the text in
 * Base64.
 */
package com.teltatra.commands;

import com.teltatra.collections.Base64Codec;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class DismissibleAction extends ViewDefinition
{
    public DismissibleAction()
    {
    }

    public static DismissibleAction create()
    {
        DismissibleAction instance;
        instance = new DismissibleAction();
        instance.init();
        return instance;
    }

    public static String commandName;

    /**
     * Must run before getKey is used, because commandName stays null until it is set here.
     */
    public static void initStatics()
    {
        commandName = "RunQuestActionSet";
    }

    public final DismissibleAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        int index = StringUtil.parseInt(context.args[0]);
        // args[1] must be valid Base64; the decoded bytes are read as Latin-1, so each byte
        // becomes one character of the slot text.
        byte[] raw = Base64Codec.decode(context.args[1]);
        String value = StringUtil.latin1ToString(raw);
        HudScreen.getInstance().getOwner().getSlot(index).setText(value);
    }

    @Override
    public String getKey()
    {
        return commandName;
    }
}// END CLASS DismissibleAction

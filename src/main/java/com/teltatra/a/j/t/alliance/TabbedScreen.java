/*
 * A modal tab page that records in the static lastTab which page was last attached. Its attach
 * trigger sets lastTab to pageId, and its show trigger resets it to -1, as resetLastTab also does.
 * Input is passed to the base page twice, with a possible hud close in between.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.events.Message;
import com.teltatra.state.StateBroadcaster;

public class TabbedScreen
extends Page
{

    public EventTriggerCommand listener;
    public EventTriggerCommand secondListener;
    public EventTriggerCommand thirdListener;

    /**
     * Shared by all instances, with -1 meaning no tab is remembered. Before any set or reset it
     * holds the int default of 0.
     */
    public static int lastTab;

    public static void resetLastTab()
    {
        lastTab = -1;
    }


    public static TabbedScreen create(String id)
    {
        return new TabbedScreen().init(id);
    }


    @Override
    public void dispatchInput(boolean inBounds)
    {
        super.dispatchInput(inBounds);

        // The hud closes this page between the two base dispatches. This happens
        // only when StateBroadcaster is available and state is neither 3 nor 4.
        if (StateBroadcaster.isAvailable() && state != 3 && state != 4)
        {
            GameScreen.getInstance().hud.closeDialog(this);
        }

        super.dispatchInput(inBounds);
    }


    @Override
    public boolean accept(Message msg)
    {
        if (msg.source == listener)
        {
            lastTab = pageId;
        }
        else if (msg.source == secondListener)
        {
            lastTab = -1;
        }

        return super.accept(msg);
    }


    public final TabbedScreen init(String id)
    {
        super.init(-2053925168, id, null, null);
        listener = EventTriggerCommand.of(this);
        secondListener = EventTriggerCommand.of(this);
        thirdListener = EventTriggerCommand.of(this);

        signals.get(attachSignal).attach(this, listener);
        signals.get(showSignal).attach(this, secondListener);

        modal = true;
        returnToPrevious = false;

        return this;
    }

}

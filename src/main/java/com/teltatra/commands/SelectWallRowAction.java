/*
 * A battle command keyed SelectWallRow that takes no arguments and calls removeAdjacent on the
 * battle scene taken from the HUD.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class SelectWallRowAction extends ViewDefinition
{
    public SelectWallRowAction()
    {
    }

    public static SelectWallRowAction create()
    {
        SelectWallRowAction instance;
        instance = new SelectWallRowAction();
        instance.init();
        return instance;
    }

    public final SelectWallRowAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        BattleScene screen = HudScreen.getInstance().getState();
        // The owner widget and arguments are ignored, so the command behaves the same wherever it
        // is bound.
        screen.removeAdjacent();
    }

    @Override
    public String getKey()
    {
        return "SelectWallRow";
    }
}// END CLASS SelectWallRowAction

/*
 * A battle command keyed SelectAttackEmbassy that takes no arguments and calls selectSpecial on
 * the battle scene taken from the HUD.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class SelectAttackEmbassyAction extends ViewDefinition
{
    public SelectAttackEmbassyAction()
    {
    }

    public static SelectAttackEmbassyAction create()
    {
        SelectAttackEmbassyAction instance;
        instance = new SelectAttackEmbassyAction();
        instance.init();
        return instance;
    }

    public final SelectAttackEmbassyAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // The owner widget and arguments are ignored, and the scene is fetched again on each run,
        // so the command acts on whatever battle is current.
        BattleScene screen = HudScreen.getInstance().getState();
        screen.selectSpecial();
    }

    @Override
    public String getKey()
    {
        return "SelectAttackEmbassy";
    }
}// END CLASS SelectAttackEmbassyAction

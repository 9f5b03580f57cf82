/*
 * Selects a troop to deploy in the current battle scene. buildKey writes a unit's id into the call
 * string, and layout parses it back and passes it to selectDeployTroop.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SelectAttackTroopAction extends ViewDefinition
{
    public SelectAttackTroopAction()
    {
    }

    public static SelectAttackTroopAction create()
    {
        SelectAttackTroopAction instance;
        instance = new SelectAttackTroopAction();
        instance.init();
        return instance;
    }

    /**
     * For a troop with id 9 the key is "SelectAttackTroop(9)", which layout reads back as args[0]
     * = "9".
     */
    public static String buildKey(Unit troop)
    {
        String key = "SelectAttackTroop";
        key = StringUtils.concat(key, "(");
        key = StringUtils.concat(key, NumberFormat.format(troop.id));
        key = StringUtils.concat(key, ")");
        return key;
    }

    public final SelectAttackTroopAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // The parsed id is used directly as the deploy index; args[0] must be present, or indexing
        // it throws.
        int index = StringUtil.parseInt(context.args[0]);
        BattleScene screen = HudScreen.getInstance().getState();
        screen.selectDeployTroop(index);
    }

    @Override
    public String getKey()
    {
        return "SelectAttackTroop";
    }
}// END CLASS SelectAttackTroopAction

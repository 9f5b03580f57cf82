/*
 * Selects a hero in the current battle scene. buildKey writes a unit's id into the call string,
 * and layout parses that number back and passes it to selectHero.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.UnitInfo;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SelectAttackBattleCardAction extends ViewDefinition
{
    public SelectAttackBattleCardAction()
    {
    }

    public static SelectAttackBattleCardAction create()
    {
        SelectAttackBattleCardAction instance;
        instance = new SelectAttackBattleCardAction();
        instance.init();
        return instance;
    }

    /**
     * For a unit whose id is 12 the key is "SelectAttackBattleCard(12)". layout reads this back as
     * args[0] = "12" and uses it as the hero index.
     */
    public static String buildKey(UnitInfo unit)
    {
        String key = "SelectAttackBattleCard";
        key = StringUtils.concat(key, "(");
        key = StringUtils.concat(key, NumberFormat.format(unit.id));
        key = StringUtils.concat(key, ")");
        return key;
    }

    public final SelectAttackBattleCardAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // At least one argument is required; if args[0] is missing, an
        // ArrayIndexOutOfBoundsException is thrown.
        int index = StringUtil.parseInt(context.args[0]);
        BattleScene screen = HudScreen.getInstance().getState();
        screen.selectHero(index);
    }

    @Override
    public String getKey()
    {
        return "SelectAttackBattleCard";
    }
}// END CLASS SelectAttackBattleCardAction

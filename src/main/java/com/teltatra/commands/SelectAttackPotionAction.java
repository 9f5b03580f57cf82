/*
 * Selects a spell in the current battle scene. buildKey writes a resource record's id into the
 * call string, and layout parses that number back and passes it to selectSpell.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SelectAttackPotionAction extends ViewDefinition
{
    public SelectAttackPotionAction()
    {
    }

    public static SelectAttackPotionAction create()
    {
        SelectAttackPotionAction instance;
        instance = new SelectAttackPotionAction();
        instance.init();
        return instance;
    }

    /**
     * For a record with id 5 the key is "SelectAttackPotion(5)", which layout reads back as
     * args[0] = "5".
     */
    public static String buildKey(ResourceRecord record)
    {
        String key = "SelectAttackPotion";
        key = StringUtils.concat(key, "(");
        key = StringUtils.concat(key, NumberFormat.format(record.id));
        key = StringUtils.concat(key, ")");
        return key;
    }

    public final SelectAttackPotionAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // The parsed id is used directly as the spell index; args[0] must be present, or indexing
        // it throws.
        int index = StringUtil.parseInt(context.args[0]);
        BattleScene screen = HudScreen.getInstance().getState();
        screen.selectSpell(index);
    }

    @Override
    public String getKey()
    {
        return "SelectAttackPotion";
    }
}// END CLASS SelectAttackPotionAction

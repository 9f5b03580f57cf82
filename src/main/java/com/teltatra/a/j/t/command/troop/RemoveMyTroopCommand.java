/*
 * A view command that takes one of the player's queued troops back out. layout parses a unit id
 * and scans queue -1 of the battle's queued troops for the first entry whose parent Unit has that
 * id. It removes that entry from the options, the menu and the queue, then refreshes the combat
 * menu. Its key is the fixed string "TryRemoveMyTroop".
 */
package com.teltatra.a.j.t.command.troop;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RemoveMyTroopCommand
extends ViewDefinition
{

    public static RemoveMyTroopCommand create()
    {
        return new RemoveMyTroopCommand().init();
    }


    public static String commandText(int troopIndex)
    {
        // Unlike the queue commands, this text has a space after the opening parenthesis, so
        // commandText(3) gives "TryRemoveMyTroop( 3)".
        return StringUtils.concat( StringUtils.concat( StringUtils.concat( "TryRemoveMyTroop", "( " ), NumberFormat.format(troopIndex) ), ")" );
    }


    public final RemoveMyTroopCommand init()
    {
        self();

        return this;
    }


    @Override
    public void layout(Widget component, ArgsHolder args)
    {
        BattleScene state = HudScreen.getInstance().getState();

        int troopId = StringUtil.parseInt( args.args[0] );

        // Only queue -1 is searched. When that queue is missing or no entry matches the id,
        // nothing changes.
        if (state.queuedTroops.hasQueue(-1))
        {
            RouteSpriteList troops = state.queuedTroops.getQueue(-1);

            for (int i = 0; i < troops.getSize(); i++)
            {
                Unit unit = (Unit)troops.get(i).parent;
                if (unit.id == troopId)
                {
                    HudScreen.getInstance().getOptions().clearElement(troops.get(i));
                    HudScreen.getInstance().getMenu().detach(troops.get(i));
                    troops.remove(troops.get(i));

                    // The board refresh receives the removed unit's upgrade count as a negative
                    // amount.
                    GameScreen.getInstance().hud.battlePages.combatMenu.refreshBoard(-unit.getUpgradeCount(), false);
                    GameScreen.getInstance().hud.battlePages.combatMenu.rebuildTroopBars();
                    // Stopping right after troops.remove means only the first match is removed and
                    // no shifted index is read.
                    break;
                }
            }
        }
    }

    @Override
    public String getKey()
    {
        return "TryRemoveMyTroop";
    }

}

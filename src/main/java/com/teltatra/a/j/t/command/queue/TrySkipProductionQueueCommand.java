/*
 * A named view command that reactivates a unit's spec. layout parses its first argument as an id,
 * fetches that item from the battle menu, casts it to Walker and calls setActive(true) on its
 * spec. commandText and getKey both use the static commandName, so resetName must have run before
 * either is used.
 */
package com.teltatra.a.j.t.command.queue;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Walker;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TrySkipProductionQueueCommand
extends ViewDefinition
{

    /**
     * Assigned only by resetName.
     */
    public static String commandName;


    public static void resetName()
    {
        commandName = "TrySkipProductionQueue";
    }


    public static TrySkipProductionQueueCommand create()
    {
        return new TrySkipProductionQueueCommand().init();
    }


    public static String commandText( int index )
    {
        // For example, commandText(7) gives "TrySkipProductionQueue(7)", with no space after the
        // opening parenthesis.
        return StringUtils.concat( StringUtils.concat( StringUtils.concat( TrySkipProductionQueueCommand.commandName, "(" ), NumberFormat.format(index) ), ")" );
    }


    public final TrySkipProductionQueueCommand init()
    {
        self();

        return this;
    }


    @Override
    public void layout(Widget component, ArgsHolder args)
    {
        BattleScene state = HudScreen.getInstance().getState();

        // The argument is the producer's unit id (ProductionMenu.confirmProduction, as
        // ModifyProductionQueue's). A unit that is not a ProductionUnit fails the cast.
        int troopIndex = StringUtil.parseInt( args.args[0] );

        Walker troop = (Walker)state.getBattleData().getMenu().getItem(troopIndex);
        troop.getSpecRef().setActive( true );
    }


    @Override
    public String getKey()
    {
        return commandName;
    }

}

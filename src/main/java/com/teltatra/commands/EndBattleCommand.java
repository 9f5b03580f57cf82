/*
 * Ends or leaves the current battle, branching on the BattleScene state and the argument count.
 * State 5 returns to a faction load scene and cancels the battle with the opponent. A single
 * argument marks the battle as scouting. Any other call opens a confirmation page whose accept
 * action is the text built by describe(true).
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.loading.FactionLoadState;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.hugo.CancelBattleRequest;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class EndBattleCommand extends ViewDefinition
{
    public static String commandName;
    
    public static String describe(final boolean b) {
        // describe(true) yields "EndBattle( " plus the boolean text plus " )", a call with a
        // single argument, so the confirmed re-run takes the scouting branch unless the state has
        // become 5.
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(EndBattleCommand.commandName, "( "), StringUtil.boolToString(b)), " )");
    }
    
    public static void initCommandName()
    {
        EndBattleCommand.commandName = "EndBattle";
    }
    
    public static EndBattleCommand create() {
        return new EndBattleCommand().initialize();
    }
    
    public final EndBattleCommand initialize() {
        self();
        return this;
    }
    
    @Override
    public void layout(final Widget widget, final ArgsHolder argsHolder) {
        final BattleScene battleScene = HudScreen.getInstance().getState();
        if (battleScene.getState() == 5) {
            // The scene switches first; the cancel request is sent only when an opponent exists,
            // keyed by that opponent's userInfo.flags.
            GameScreen.getInstance().selectScene(FactionLoadState.create(-1), 0);
            if (HudScreen.getInstance().getState().opponent != null) {
                CancelBattleRequest.send(HudScreen.getInstance().getState().opponent.userInfo.flags, null);
            }
        }
        else if (argsHolder.args.length == 1) {
            battleScene.markScouting();
        }
        else {
            // This branch changes nothing; the page's accept action re-invokes this command with
            // one argument.
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(-847316750), StringTableAccess.lookupString(1534544840), StringTableAccess.lookupString(-745881125), describe(true), StringTableAccess.lookupString(-1240908358), null, true, 0, false, null);
        }
    }
    
    @Override
    public String getKey() {
        return EndBattleCommand.commandName;
    }
}

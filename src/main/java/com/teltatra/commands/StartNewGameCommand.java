/*
 * Begins a new game with the faction parsed from the first argument. It stores the faction in
 * client state and copies it into the battle scene's view mode. It then switches to a freshly
 * created camp scene and commits the "Hugo_Faction" user-info key.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.app.state.CampGameState;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.rfnative.rflib.StringUtil;

public class StartNewGameCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return commandName;
    }

    public static StartNewGameCommand create() {
        return new StartNewGameCommand().init();
    }

    public final StartNewGameCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        int faction = StringUtil.parseInt(args.args[0]);
        ClientState.getInstance().faction = faction;
        // View mode is read back from client state after the assignment, so both hold the same
        // value.
        HudScreen.getInstance().getState().viewMode = ClientState.getInstance().faction;
        GameScreen.getInstance().selectScene(CampGameState.create(), 0);
        // The commit runs only after the faction is stored and the new scene is selected.
        UserInfoCommit.forKey("Hugo_Faction");
    }

    public static String commandName;

    public static void initName() {
        commandName = "StartNewGame";
    }

}

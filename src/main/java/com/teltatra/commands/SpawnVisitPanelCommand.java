/*
 * Acts on a social-panel entry whose id comes from the first argument. Id 0 does nothing. Id -1
 * shows page 55 unless the invite panel is already open. Any other id pushes a page that offers an
 * attack call (mode 3) with its label and a visit call (mode 2), both built by
 * LoadEnemyBase.describeCall.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.FriendsInvitePanel;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.StringUtil;

public class SpawnVisitPanelCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return "SocialPanelSpawnVisitPanel";
    }

    public static SpawnVisitPanelCommand create() {
        return new SpawnVisitPanelCommand().init();
    }

    public final SpawnVisitPanelCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {

        int id = StringUtil.parseInt(args.args[0]);
        boolean isFriend = (StringUtil.parseInt(args.args[1]) == 1);

        if(id!=0) {
            if(id == -1) {
                // FriendsInvitePanel.instance is read without a null check, so it must exist
                // whenever -1 is passed.
                if(!FriendsInvitePanel.instance.inviteOpen) {
                    GameScreen.getInstance().hud.showPage(55,-1);
                }
            } else {
                String attackCall = LoadEnemyBase.describeCall(id, 3);
                String attackString =StringTableAccess.lookupString(955178250);

                String visitCall = LoadEnemyBase.describeCall(id, 2);

                String messageString = StringTableAccess.lookupString(-458792411);
                String titleString = StringTableAccess.lookupString(-889445030);

                // The page is named after pParent; attackCall is paired with the attack label, and
                // visitCall follows as the further action.
                GameScreen.getInstance().hud.addPageToStack(pParent.getName(), titleString, messageString, attackCall, attackString, visitCall, true, 0, true, null);
            }
        }
    }

}

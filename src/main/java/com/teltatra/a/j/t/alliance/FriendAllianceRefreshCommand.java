/*
 * A view definition whose layout parses its first argument as a tab number and calls showTab on
 * the HUD's friend alliance popup; for example "1" renders the alliance list. Its key is
 * refreshKey, which stays null until setRefreshKey is called.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class FriendAllianceRefreshCommand extends ViewDefinition {
    public static String refreshKey;

    public static void setRefreshKey() {
        refreshKey = "FriendAlliancePopupRefresh";
    }


    public static FriendAllianceRefreshCommand create() {
        return new FriendAllianceRefreshCommand().initialize();
    }

    public final FriendAllianceRefreshCommand initialize() {
        this.self();
        return this;
    }


    @Override
    public void layout(Widget entry, ArgsHolder args) {
        // the first argument selects the tab to show
        GameScreen.getInstance().hud.battlePages.friendAlliancePopup.showTab(StringUtil.parseInt(args.args[0]));
    }

    @Override
    public String getKey() {
        return refreshKey;
    }
}

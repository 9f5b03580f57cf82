/*
 * Opens alliance editing by copying the current alliance, held by the AllianceScreen page with id
 * 15, into the editAlliance binding, then switches that screen to its no-alliance view.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.app.util.ClanBindingLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Replaces current alliance details view with alliance editing panel.
 *
 *
 */
public class ChangeAllianceInfo extends ViewDefinition {

    public static String actionName;

    public static void initActionName() {
        actionName = "ChangeAllianceInfo";
    }

    public static ChangeAllianceInfo create() {
        return new ChangeAllianceInfo().initialize();
    }

    public final ChangeAllianceInfo initialize() {

        self();

        return this;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {
        AllianceScreen allianceScreen = (AllianceScreen) GameScreen.getInstance().hud.getPageById(15);
        ClanBinding allianceBinding = ClanBindingLoader.load("editAlliance");
        // fillAllianceView copies from allianceScreen.myAlliance, so that field must already hold
        // the player's alliance; the third argument is passed as false.
        AllianceScreen.fillAllianceView(allianceBinding, allianceScreen.myAlliance, false);
        allianceScreen.showNoAlliance();
    }

    @Override
    public String getKey() {
        return actionName;
    }
}

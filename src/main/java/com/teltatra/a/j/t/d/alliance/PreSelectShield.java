/*
 * Ensures a ClanBinding is registered in StyleRegistry under editAlliance, creating one on first
 * use, and then dismisses the root page. The binding found or created is the same object that the
 * privacy and relic actions look up, so later edits share one target.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/*
 * Makes sure the editAlliance binding exists, creating the ClanBinding if
 * needed, then dismisses the root page.
 */
public class PreSelectShield extends ViewDefinition {

    public static String actionName;

    public static void initActionName() {
        actionName = "PreSelectShield";
    }

    public static PreSelectShield create() {
        return new PreSelectShield().initialize();
    }

    public final PreSelectShield initialize() {

        self();

        return this;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {
        int allianceStyleId = StringUtil.parseInt(arguments.args[0]);
        ClanBinding allianceBinding;
        // An existing binding is kept as is, so values edited earlier are not reset.
        if (StyleRegistry.hasResolver("editAlliance")) {
            allianceBinding = (ClanBinding) StyleRegistry.findResolver("editAlliance");

        } else {

            allianceBinding = ClanBinding.create();

            StyleRegistry.putResolver("editAlliance", allianceBinding);
        }

        // The root page is dismissed whether the binding was found or newly created.
        GameScreen.getInstance().hud.dismissRootPage();

    }

    @Override
    public String getKey() {
        return actionName;
    }
}

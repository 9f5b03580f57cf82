/*
 * Adjusts the minimum relic count on the shared editAlliance binding by a signed step from the
 * first argument. The binding is created and registered on first use, and the result is kept
 * between 0 and 2000.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Change the alliance's minimum relic requirement.
 *
 *
 */
public class ChangeRelicValue extends ViewDefinition {

    public static String actionName;

    public static void initActionName() {
        actionName = "ChangeRelicValue";
    }

    public static ChangeRelicValue create() {
        return new ChangeRelicValue().initialize();
    }

    public final ChangeRelicValue initialize() {

        self();

        return this;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {

        // Change of the min relic requirement
        int relicAmount = StringUtil.parseInt(arguments.args[0]);
        ClanBinding allianceBinding;
        // Reuse the editAlliance binding, creating and registering it if missing
        if (StyleRegistry.hasResolver("editAlliance")) {
            allianceBinding = (ClanBinding) StyleRegistry.findResolver("editAlliance");
        } else {
            allianceBinding = ClanBinding.create();
            StyleRegistry.putResolver("editAlliance", allianceBinding);
        }
        // Set new min relics requirement
        int currentRelic = StringUtil.parseInt(allianceBinding.getMinRelics());
        // Current 1950 plus argument 100 gives 2050, stored as 2000; current 50 plus -80 gives
        // -30, stored as 0. The stored value is a string, so it is parsed, summed, clamped as
        // float, cast to int and formatted back.
        allianceBinding.setMinRelics(StringUtil.intToString((int)MathUtil.clamp(relicAmount + currentRelic, 0f, 2000f)));
    }

    @Override
    public String getKey() {
        return actionName;
    }
}

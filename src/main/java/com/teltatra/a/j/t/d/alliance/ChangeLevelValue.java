/*
 * Adjusts the minimum level stored on the editAlliance binding by a signed step taken from the
 * first argument, keeping the result between 0 and 75.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.app.util.ClanBindingLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Change the alliance's minimum level requirement.
 *
 *
 */
public class ChangeLevelValue extends ViewDefinition {

    public static String actionName;

    public static void initActionName() {
        actionName = "ChangeLevelValue";
    }

    public static ChangeLevelValue create() {
        return new ChangeLevelValue().initialize();
    }

    public final ChangeLevelValue initialize() {

        self();

        return this;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {

        int modLevel = StringUtil.parseInt(arguments.args[0]);
        ClanBinding allianceBinding = ClanBindingLoader.load("editAlliance");
        int currentLevel = StringUtil.parseInt(allianceBinding.getMinLevel());
        // The step is added to the current value and clamped. For example, current 74 with
        // argument 5 gives 79, stored as 75, and current 3 with argument -10 gives -7, stored as
        // 0. The float result is cast back to int before formatting.
        allianceBinding.setMinLevel(StringUtil.intToString((int)MathUtil.clamp(modLevel + currentLevel, 0f, 75f)));
    }

    @Override
    public String getKey() {
        return actionName;
    }
}

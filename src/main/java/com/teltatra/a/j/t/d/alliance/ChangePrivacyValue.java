/*
 * Stores an absolute privacy value, parsed from the first argument, on the shared editAlliance
 * binding, unlike the level and relic actions, which add a step to the current value.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Sets the alliance privacy setting on the edited alliance binding.
 *
 *
 */
public class ChangePrivacyValue extends ViewDefinition {

    public static String actionName;

    public static void initActionName() {
        actionName = "ChangePrivacyValue";
    }

    public static ChangePrivacyValue create() {
        return new ChangePrivacyValue().initialize();
    }

    public final ChangePrivacyValue initialize() {

        self();

        return this;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {

        int modPrivacy = StringUtil.parseInt(arguments.args[0]);
        ClanBinding allianceBinding;
        // Looking the binding up first keeps a single instance in the registry; a newly created
        // one is registered so later edit actions find the same object.
        if (StyleRegistry.hasResolver("editAlliance")) {
            allianceBinding = (ClanBinding) StyleRegistry.findResolver("editAlliance");
        } else {
            allianceBinding = ClanBinding.create();
            StyleRegistry.putResolver("editAlliance", allianceBinding);
        }
        allianceBinding.setPrivacy(modPrivacy);
    }

    @Override
    public String getKey() {
        return actionName;
    }
}

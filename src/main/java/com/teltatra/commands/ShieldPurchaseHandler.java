/*
 * Uses a shield by slot: layout parses the slot from the first argument and passes it to the
 * shield menu's useShield. format builds the matching call text, so format(3) yields
 * "ShieldPurchaseCommand(3)" once initName has set commandName.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ShieldPurchaseHandler extends ViewDefinition {

    @Override
    public String getKey() {
        return commandName;
    }

    public static ShieldPurchaseHandler create() {
        return new ShieldPurchaseHandler().init();
    }

    public final ShieldPurchaseHandler init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {

        int slot = StringUtil.parseInt(args.args[0]);
        GameScreen.getInstance().hud.battlePages.shieldMenu.useShield(slot);

    }

    public static String commandName;

    public static void initName() {
        commandName = "ShieldPurchaseCommand";
    }

    /**
     * The slot is the only argument, matching the single value that layout parses back.
     */
    public static String format(int slot) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), StringUtil.fromInt(slot)), ")");
    }
}

/*
 * Opens the shared donate page for one troop type and coop slot. When event-context entry 63 is
 * absent or its value equals its end, it raises an alert instead. The combat menu's region item
 * for the slot supplies the progress and donated and limit figures for both the alliance and
 * personal bars and labels. The donate button is wired to a DonateTroop command for that troop and
 * slot. Available troops are then filled with the remaining room, and page 16 is shown.
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.command.troop.DonateTroop;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.CoopPage;
import com.teltatra.hugo.page.Page;
import com.teltatra.scene.buildingsprite.ImageRefs;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.DefaultButtonStyle;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TroopDonateMenuCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return "ShowTroopDonateMenu";
    }

    public static TroopDonateMenuCommand create() {
        return new TroopDonateMenuCommand().init();
    }

    public final TroopDonateMenuCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        int commonCount, commonLimit;

        // When entry 63 is absent, both values stay 0 and the equality test below takes the alert
        // branch.
        if(HudScreen.getInstance().getMenu().eventContext.hasEntry(63)) {
            commonCount = HudScreen.getInstance().getMenu().eventContext.getEntryValue(63);
            commonLimit = HudScreen.getInstance().getMenu().eventContext.getEntryEnd(63);
        } else {
            commonCount = 0;
            commonLimit = 0;
        }

        if(commonCount == commonLimit) {
            GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(1024060377));
        } else {
            // args[0] is the troop name passed to DonateTroop and fillAvailableTroops; args[1] is
            // the slot index into the combat menu's regionItems.
            String troop = args.args[0];
            int slot = StringUtil.parseInt(args.args[1]);

            Page page = GameScreen.getInstance().hud.battlePages.donateMenu;

            // The content is built on demand; every findChild call below needs it to exist.
            if(page.getPageContent() == null) {
                page.refreshPage(false);
            }

            DefaultButtonStyle donateButton = (DefaultButtonStyle)page.getPageContent().root.findChild("DonateButton");
            ImageRefs allianceDonateProgressBar = (ImageRefs)page.getPageContent().root.findChild("CoopDonateProgressBar");
            ImageRefs personalDonateProgressBar = (ImageRefs)page.getPageContent().root.findChild("CoopDonateMyProgressBar");

            // Both bars take their values straight from the region item, unlike the alliance menu,
            // which derives its bar from embassy standings.
            allianceDonateProgressBar.resId = GameScreen.getInstance().hud.battlePages.combatMenu.regionItems.get(slot).getAllianceProgress();
            personalDonateProgressBar.resId = GameScreen.getInstance().hud.battlePages.combatMenu.regionItems.get(slot).getPersonalProgress();

            // The same combat menu object is used by the lines above and below, so every figure
            // comes from one region item.
            CoopPage coopPage = GameScreen.getInstance().hud.battlePages.combatMenu;

            UILabelStyle currentDonationLimit = (UILabelStyle)page.getPageContent().root.findChild("Donation Limit");

            // For example, 3 donated against a limit of 10 shows "3/10".
            currentDonationLimit.text = StringUtils.concat(StringUtils.concat(StringUtils.concat("",
                    NumberFormat.format(coopPage.regionItems.get(slot).getDonated())), "/"),
                    NumberFormat.format(coopPage.regionItems.get(slot).getLimit())
            );
            currentDonationLimit.setHidden(false);

            UILabelStyle personalDonationLimit = (UILabelStyle)page.getPageContent().root.findChild("My Donation Limit");
            // Same format with the personal figures, for example "1/4".
            personalDonationLimit.text = StringUtils.concat(StringUtils.concat(StringUtils.concat("",
                    NumberFormat.format(coopPage.regionItems.get(slot).getPersonalDonated())), "/"),
                    NumberFormat.format(coopPage.regionItems.get(slot).getPersonalLimit())
            );
            personalDonationLimit.setHidden(false);

            // A fresh one-element array replaces any earlier actions, so the button carries only
            // this troop and slot's command.
            donateButton.onEnterActions = new String[1];
            donateButton.onEnterActions[0] = DonateTroop.buildCommand(troop, coopPage.regionItems.get(slot).getTroopId(), slot);
            // These widgets are shown again here because the alliance donate menu hides them on
            // the same page.
            donateButton.setHidden(false);
            allianceDonateProgressBar.setHidden(false);
            personalDonateProgressBar.setHidden(false);

            // The room is the limit minus the donated count; for example, 10 - 3 = 7. The capacity
            // argument is passed as -1.
            HudScreen.getInstance().getState().fillAvailableTroops(troop, slot, coopPage.regionItems.get(slot).getLimit() - coopPage.regionItems.get(slot).getDonated(), page, false, -1, true);

            GameScreen.getInstance().hud.showPage(16, -1);

        }
    }

    /**
     * Arguments are written in the order layout reads them, so ("X", 2) gives
     * "ShowTroopDonateMenu(X,2)".
     */
    public static String buildCall(String troopName, int slot) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                StringUtils.concat("ShowTroopDonateMenu", "("), troopName), ","), NumberFormat.format(slot)), ")");
    }
}

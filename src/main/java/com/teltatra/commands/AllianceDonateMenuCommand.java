/*
 * Handles the "ShowAllianceDonateMenu" command for an alliance slot. If event-context entry 63 is
 * present and its value differs from its end, it fills the shared donate page with available
 * troops for that slot. It then sets the alliance progress bar and the count label, hides the
 * donate button and the personal widgets, and shows page 16. Otherwise it raises an alert. The
 * slot's figures come from the social panel (page 9) contribution cache and its embassy standings.
 */
package com.teltatra.commands;

import com.teltatra.a.j.h.a.battle.PageStackManager;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.hugo.page.Page;
import com.teltatra.scene.buildingsprite.ImageRefs;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.DefaultButtonStyle;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AllianceDonateMenuCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return "ShowAllianceDonateMenu";
    }

    public static AllianceDonateMenuCommand create() {
        return new AllianceDonateMenuCommand().init();
    }

    public final AllianceDonateMenuCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        int commonCount, commonLimit;

        // When entry 63 is absent, both values stay 0, so the equality test below takes the alert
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

            // args[0] is the slot index into the contribution cache and embassy standings; args[1]
            // is passed through to fillAvailableTroops as its capacity.
            int slot = StringUtil.parseInt(args.args[0]);
            int capacity = StringUtil.parseInt(args.args[1]);

            PageStackManager hud = GameScreen.getInstance().hud;
            SocialPanel sp = NativeCast.cast(SocialPanel.class, hud.getPageById(9));

            Page page = hud.battlePages.donateMenu;
            // The room passed on is the cache entry's total minus its count; for example, total 20
            // and count 14 gives 6.
            HudScreen.getInstance().getState().fillAvailableTroops(null, slot, sp.contributionCache.get(slot).total - sp.contributionCache.get(slot).count, page, false, capacity, true);

            // The page content is built on demand here; every findChild call below needs it to
            // exist.
            if(page.getPageContent() == null) {
                page.refreshPage(false);
            }

            DefaultButtonStyle donateButton = (DefaultButtonStyle)page.getPageContent().root.findChild("DonateButton");
            ImageRefs allianceDonateProgressBar = (ImageRefs)page.getPageContent().root.findChild("CoopDonateProgressBar");
            // A standings count from 0 to 5 maps linearly onto 100 down to 0; for example, a count
            // of 2 gives (5-2)/5*100 = 60.
            allianceDonateProgressBar.resId = (int)((5 - sp.embassyStandings.getCount(slot)) / 5.0f * 100.0f);

            UILabelStyle currentDonationLimit = (UILabelStyle)page.getPageContent().root.findChild("Donation Limit");

            currentDonationLimit.setHidden(false);
            // The label reads the count from the header page's embassy standings and shows it over
            // a fixed 5, for example "2/5".
            currentDonationLimit.text = StringUtils.concat(StringUtils.concat("",  NumberFormat.format(hud.menuPages.header.embassyStandings.getCount(slot))),"/5");

            // Only the alliance bar and label stay visible; the button and personal widgets shown
            // by the troop donate menu on the same page are hidden.
            donateButton.setHidden(true);
            allianceDonateProgressBar.setHidden(false);
            page.getPageContent().root.findChild("My Donation Limit").setHidden(true);
            page.getPageContent().root.findChild("CoopDonateMyProgressBar").setHidden(true);

            GameScreen.getInstance().hud.showPage(16, -1);
        }

    }

}

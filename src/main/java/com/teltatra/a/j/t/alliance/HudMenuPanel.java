/*
 * A non-modal HUD page that, on each child rebuild, writes the builder count and the shield status
 * into a shared view registered as "HUDMenuData". initPanel reuses that view if it is already
 * registered, or else creates and registers one. accept only passes messages on to super.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.ui.binding.ShieldStatusView;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.model.PlaceholderText;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HudMenuPanel extends Page {
    private static final String HUD_DATA_NAME = "HUDMenuData";
    public ShieldStatusView hudData;

    public static HudMenuPanel create(String id) {
        return new HudMenuPanel().initPanel(id);
    }

    @Override
    public void rebuildChildren() {
        super.rebuildChildren();
        // Shown as free over total: a menu total of 5 with 2 used gives "3/5".
        hudData.setBuilderStatus(StringUtils.concat(StringUtils.concat(StringUtil.intToString(HudScreen.getInstance().getMenu().getTotal() - HudScreen.getInstance().getMenu().getUsed()), "/"), StringUtil.intToString(HudScreen.getInstance().getMenu().getTotal())));
        // A positive expiry shows the remaining time in two parts. Once the remaining time reaches
        // zero or less, shieldExpiryTime is reset to 0, although this pass still shows the
        // formatted value.
        if (ClientState.getInstance().getShieldExpiry() > 0.0d) {
            double remain = ClientState.getInstance().getShieldExpiry() - TimeOffset.instance.getTime();
            hudData.setShieldStatus(DurationFormat.formatParts(remain, 2));
            if (remain <= 0.0d) {
                ClientState.getInstance().shieldExpiryTime = 0;
            }
        } else {
            hudData.setShieldStatus(StringTableAccess.lookup(1599094177));
        }
    }


    @Override
    public boolean accept(Message target) {
        return super.accept(target);
    }


    public final HudMenuPanel initPanel(String id) {
        super.init(-654707926, id, null, null);
        modal = false;

        // Every panel shares the one registered view. The cast requires that whatever is
        // registered under this name is a ShieldStatusView.
        if (StyleRegistry.hasResolver(HUD_DATA_NAME)) {
            hudData = (ShieldStatusView)
                    StyleRegistry.findResolver(HUD_DATA_NAME);
        } else {
            hudData = (ShieldStatusView) ViewFactory.create(PlaceholderText.createDefault());
            StyleRegistry.putResolver(HUD_DATA_NAME, hudData);
        }
        returnToPrevious = false;
        return this;
    }
}

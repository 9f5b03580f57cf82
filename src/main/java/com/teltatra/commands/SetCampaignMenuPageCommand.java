/*
 * Switches the combat menu to the campaign page given as the first argument, after gating pages 3
 * and 2. Page 3 needs at least 40 total stars unless allowVisit is set. Page 2 needs the layout
 * flag and at least 85 stars unless allowVisit is set. A blocked request shows either an alert or
 * an info page closed by ClosePageAction. Any other page number goes straight through; getKey
 * returns commandName, which initName sets.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SetCampaignMenuPageCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return commandName;
    }

    public static SetCampaignMenuPageCommand create() {
        return new SetCampaignMenuPageCommand().init();
    }

    public final SetCampaignMenuPageCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        int page = StringUtil.parseInt(args.args[0]);
        if(page == 3) {
            // For example, 39 stars without allowVisit blocks the page; 40 stars, or allowVisit,
            // passes on to showCampaignPage.
            if (ClientState.getInstance().totalStars() < 40 && (!PlayerOptions.getInstance().allowVisit)) {
                // The alert or the info page is chosen by isCampaignUnlocked(256); both branches
                // return without switching pages.
                if(ClientState.getInstance().isCampaignUnlocked(256)) {
                    GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(162145591), StringTableAccess.lookupString(1545160662));
                } else {
                    GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(162145591), StringTableAccess.lookupString(-104206699), StringTableAccess.lookupString(1719882176), BattleInfoPopup.agentTypeKey(10), null, null, true, 0, false, ClosePageAction.getCommandName());
                }
                return;
            }
        } else if(page == 2) {
            if(GameScreen.getInstance().layout.flagEnabled && (ClientState.getInstance().totalStars() < 85) && (!PlayerOptions.getInstance().allowVisit)) {
                // Same split as page 3, tested on isCampaignUnlocked(512) instead.
                if(ClientState.getInstance().isCampaignUnlocked(512)) {
                    GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(162145591), StringTableAccess.lookupString(-135143141));
                } else {
                    GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(162145591), StringTableAccess.lookupString(477718170), StringTableAccess.lookupString(1719882176), BattleInfoPopup.buildLookupKey("building", StringUtils.concat("", NumberFormat.format(65)), 0), null, null, true, 0, false, ClosePageAction.getCommandName());
                }
                return;
            } else if(!GameScreen.getInstance().layout.flagEnabled) {
                GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(162145591), StringTableAccess.lookupString(-751848917));
                return;
            }
        }
        // Reached for any page other than 2 or 3, and for those two once their checks pass.
        GameScreen.getInstance().hud.battlePages.combatMenu.showCampaignPage(page);
    }

    /**
     * Null until initName runs; getKey returns it unchanged.
     */
    public static String commandName;

    public static void initName() {
        commandName = "SetCampaignMenuPage";
    }

}

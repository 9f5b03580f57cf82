/*
 * Handles the alliance create/edit form. When the first argument is false, it only switches the
 * hud to another page. When it is true, it checks the alliance name typed on the alliance screen
 * and fills a HugoAlliance from the form, the "editAlliance" and "BannerEditorData" resolvers and
 * the ClientState singleton. It then queues an add or update task whose reply goes to the alliance
 * screen. ClientState.allianceId decides the branch twice: once to choose between building a new
 * object and editing the screen's own alliance, and again to choose between an add task and an
 * update task.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.unit.BannerLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CreateAllianceCommand extends ViewDefinition
{
    /**
     * Stays null until initCommandName runs, so getKey returns null before that call.
     */
    public static String commandName;
    
    public static void initCommandName()
    {
        CreateAllianceCommand.commandName = "CreateAlliance";
    }
    
    public static CreateAllianceCommand create() {
        return new CreateAllianceCommand().initialize();
    }
    
    public final CreateAllianceCommand initialize() {
        self();
        return this;
    }
    
    @Override
    public void layout(final Widget widget, final ArgsHolder argsHolder) {
        // The first argument is read as a boolean, and false skips all validation and saving.
        if (!StringUtil.parseBool(argsHolder.args[0])) {
            GameScreen.getInstance().hud.showPage(18, -1);
            return;
        }
        // The casts assume page 15 is an AllianceScreen whose content root holds text widgets
        // named "clanName" and "clanDesc".
        final AllianceScreen allianceScreen = (AllianceScreen)GameScreen.getInstance().hud.getPageById(15);
        final ClanBinding clanBinding = (ClanBinding)StyleRegistry.findResolver("editAlliance");
        final TextWidget nameWidget = (TextWidget)allianceScreen.getPageContent().root.findChild("clanName");
        final TextWidget descriptionWidget = (TextWidget)allianceScreen.getPageContent().root.findChild("clanDesc");
        // A name counts as missing or too short under 3 characters: "ab" (length 2) raises the
        // alert, "abc" passes. Nothing has been changed yet when this returns.
        if (StringUtils.areEqual(nameWidget.getDisplayText(), null) || nameWidget.getDisplayText().length() < 3) {
            GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(1162932647), StringTableAccess.lookupString(-365112345));
            return;
        }
        else {
            // every character other than a space has to be found in the font lookup
            for (int i = 0; i < nameWidget.getDisplayText().length(); ++i) {
                if (nameWidget.getDisplayText().charAt(i) != ' ') {
                    // Each non-space character must occur in the string FontLookup returns for
                    // this key. The first one missing (indexOf gives -1) raises an alert and stops
                    // before the alliance is touched.
                    if (FontLookup.lookup(-1468160340).indexOf(nameWidget.getDisplayText().charAt(i)) == -1) {
                        GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(888579234));
                        return;
                    }
                }
            }
            FactionBackdropText factionBackdropText = null;
            // Banner data is optional: without this resolver, the flag field keeps whatever the
            // existing alliance or HugoAlliance.create left in it.
            if (StyleRegistry.hasResolver("BannerEditorData")) {
                factionBackdropText = (FactionBackdropText)StyleRegistry.findResolver("BannerEditorData");
            }
            int privateFlag = 0;
            int existingAlliance = 1;
            HugoAlliance alliance;
            // An allianceId of -1 means the user has no alliance. A fresh HugoAlliance is built,
            // and existingAlliance is cleared so that members and leader get set below. Otherwise the screen's
            // existing alliance object is edited in place.
            if (ClientState.getInstance().allianceId == -1) {
                alliance = HugoAlliance.create();
                existingAlliance = 0;
            }
            else {
                alliance = allianceScreen.myAlliance;
            }
            // Faction, name and description are overwritten for both new and existing alliances.
            alliance.faction = ClientState.getInstance().faction;
            alliance.name = nameWidget.getDisplayText();
            alliance.description = descriptionWidget.getDisplayText();
            if (existingAlliance == 0) {
                alliance.members = 1;
                // Member count and leader are set only for a newly built alliance; an existing one
                // keeps its own.
                alliance.leader = ClientState.getInstance().flags;
            }
            if (factionBackdropText != null) {
                alliance.flag = new int[] { factionBackdropText.getBgImage(), factionBackdropText.getBgTint(), factionBackdropText.getFgImage(), factionBackdropText.getFgTint() };
            }
            // Both limits arrive from the binding as strings and are parsed to ints here.
            alliance.minLevel = StringUtil.parseInt(clanBinding.getMinLevel());
            alliance.minRelics = StringUtil.parseInt(clanBinding.getMinRelics());
            final HugoAlliance hugoAlliance = alliance;
            // Only a privacy value of exactly 1 makes the alliance private; any other value leaves
            // isPrivate false.
            if (clanBinding.getPrivacy() == 1) {
                privateFlag = 1;
            }
            hugoAlliance.isPrivate = (privateFlag != 0);
            alliance.relics = ClientState.getInstance().relics;
            // allianceId is read again: -1 queues an add, anything else an update. The "Add" and
            // "Update" tags let the alliance screen tell the replies apart.
            if (ClientState.getInstance().allianceId == -1) {
                GameScreen.taskQueue.enqueue(GameScreen.taskQueue.buildAdd(alliance).wrapWithListener(allianceScreen, "Add"));
            }
            else {
                GameScreen.taskQueue.enqueue(GameScreen.taskQueue.buildUpdate(alliance).wrapWithListener(allianceScreen, "Update"));
            }
            // The client state points at the edited object before any reply arrives; banner images
            // are then reloaded and the screen shows its loading state.
            ClientState.getInstance().alliance = alliance;
            BannerLoader.loadBannerImages();
            allianceScreen.showLoadingAlliance();
        }
    }
    
    @Override
    public String getKey() {
        return CreateAllianceCommand.commandName;
    }
}

/*
 * Groups references to the HUD and menu pages and panels in one object, so code holding a
 * ButtonLayout can reach each screen through a named field. create() builds an instance and passes
 * it through init(), which only returns it. Nothing here assigns a field, so every reference stays
 * null until it is set from outside.
 */
package com.teltatra.a.j.h.a.battle;

import com.teltatra.a.j.t.alliance.ActionPanel;
import com.teltatra.a.j.t.alliance.BattleInventoryPanel;
import com.teltatra.a.j.t.alliance.AchievementsScreen;
import com.teltatra.a.j.t.alliance.BattleLogPanel;
import com.teltatra.a.j.t.alliance.ClanDonationsPanel;
import com.teltatra.a.j.t.alliance.ClanSearchScreen;
import com.teltatra.a.j.t.alliance.ContributorLeaguePanel;
import com.teltatra.a.j.t.alliance.CoopPage;
import com.teltatra.a.j.t.alliance.DebugPurchaseMenuPanel;
import com.teltatra.a.j.t.alliance.FriendAlliancePopup;
import com.teltatra.a.j.t.alliance.FriendsInvitePanel;
import com.teltatra.a.j.t.alliance.HudMenuPanel;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.a.j.t.alliance.LeaderboardScreen;
import com.teltatra.a.j.t.alliance.OverviewMenu;
import com.teltatra.a.j.t.alliance.ProductionMenuItem;
import com.teltatra.a.j.t.alliance.RubyStorePanel;
import com.teltatra.a.j.t.alliance.ShieldMenu;
import com.teltatra.a.j.t.alliance.UpgradePanel;
import com.teltatra.a.j.t.alliance.UserActionPanel;
import com.teltatra.hugo.page.Page;

public class ButtonLayout
{
    /**
     * Same as new ButtonLayout().init(). Because init() returns this, the caller gets the new
     * object with all fields null.
     */
    public static ButtonLayout create()
    {
        return new ButtonLayout().init();
    }

    public final ButtonLayout init()
    {
        return this;
    }

    /**
     * Fields typed as plain Page expose only Page members. Fields with a panel type, such as this
     * one, expose that type's members without a cast.
     */
    public BattleInventoryPanel attackHud;
    public HudMenuPanel hud;
    public Page viewBaseHud;
    public Page viewReplayHud;
    public Page attackComplete;
    public Page replayComplete;
    public Page challengeComplete;
    public RubyStorePanel buildMenu;
    public Page coopSubMenu;
    /**
     * troopMenu, potionMenu and inventorMenu share the ProductionMenuItem type but are separate
     * fields.
     */
    public ProductionMenuItem troopMenu;
    /**
     * combatMenu is declared as CoopPage, while coopSubMenu above is a plain Page. The two are
     * separate references.
     */
    public CoopPage combatMenu;
    public Page wallMenu;
    public ProductionMenuItem potionMenu;
    public ProductionMenuItem inventorMenu;
    public Page singlePlayerMenu;
    public ClanDonationsPanel embassyMenu;
    public AllianceScreen socialMenu;
    public LeaderboardScreen leaderboardMenu;
    public Page donateMenu;
    public FriendAlliancePopup friendAlliancePopup;
    public BattleLogPanel battleLog;
    public OverviewMenu overviewMenu;
    public Page aboutDialog;
    public Page eulaDialog;
    public Page usernameDialog;
    public Page changeUsernameDialog;
    public Page facebookPrompt;
    public UserActionPanel userActionPanel;
    public ContributorLeaguePanel contributionPanel;
    /**
     * mercenaryMenu holds a ClanSearchScreen. Field names and declared types do not line up here,
     * so check the declared type before calling type-specific methods.
     */
    public ClanSearchScreen mercenaryMenu;
    public Page allianceShieldMenu;
    public ShieldMenu shieldMenu;
    public DebugPurchaseMenuPanel debugPurchaseMenu;
    public Page viewAlliance;
    public AchievementsScreen achievementMenu;
    public Page helpDialog;
    public Page requestDialog;
    public UpgradePanel battleCardMenu;
    public ActionPanel actionPanel;
    public Page settingsMenu;
    public Page languageSelector;
    public Page infoPopup;
    public Page serverMessage;
    public Page migrationMenu;
    public FriendsInvitePanel addFriendsMenu;
}

package com.teltatra.a.j.h.a.battle;

import com.teltatra.a.j.t.alliance.ActionPanel;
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

/**
 * Holds references only. create() assigns nothing, so every field is null until a caller sets it,
 * and readers must null-check before use.
 */
public class ButtonLayout
{
    public static ButtonLayout create()
    {
        return new ButtonLayout().init();
    }

    public final ButtonLayout init()
    {
        return this;
    }

    public ClanDonationsPanel panelA;
    public Page panelB;
    public FriendAlliancePopup panelC;
    public LeaderboardScreen panelD;
    public Page panelE;
    public AllianceScreen panelF;
    public ActionPanel panelG;
    public Page buttonF;
    public Page buttonT;
    public BattleLogPanel panelH;
    public OverviewMenu panelI;
    public Page buttonA;
    public Page buttonB;
    public Page buttonC;
    public Page buttonK;
    public Page buttonD;
    public Page buttonE;
    public Page buttonG;
    public UserActionPanel iconA;
    public ClanSearchScreen iconB;
    public Page buttonH;
    public Page buttonI;
    public Page buttonL;
    public Page buttonM;
    public Page buttonN;
    /**
     * iconD, iconE and iconF share the ProductionMenuItem type but are separate fields.
     */
    public ProductionMenuItem iconD;
    public Page buttonO;
    public Page buttonP;
    public Page buttonQ;
    public Page buttonR;
    public Page buttonS;
    public Page labelA;
    /**
     * A separate field from labelA, with a different type; the trailing underscore is the only
     * difference in name.
     */
    public DebugPurchaseMenuPanel labelA_;
    public Page buttonU;
    public RubyStorePanel barC;
    public ShieldMenu iconC;
    public CoopPage barD;
    public ProductionMenuItem iconE;
    public ProductionMenuItem iconF;
    public ContributorLeaguePanel barE;
    public FriendsInvitePanel panelJ;
    public AchievementsScreen labelB_;
    public UpgradePanel barA;
    public HudMenuPanel barB;
    public Page buttonV;
}

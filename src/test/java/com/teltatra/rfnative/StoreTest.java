package com.teltatra.rfnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.teltatra.a.j.t.alliance.ShieldMenu;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The store from the start: the village's HUD opens the ruby store, whose first bundle row buys
 * through the billing stand-in and ends unpaid, and the shield menu, whose first row buys a shield
 * with rubies; the leaderboards list the alliances by rank and name, and their buttons switch
 * to the players' list and back; the exchange rows beyond the list's edge come into view with a swipe, and
 * one whose resource has too little room is refused with the game's alert; gold bought up to the room the client works
 * out is read back on the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreTest {

    /** Closes the Play Games alert, signs in, and closes the advisor's first message in the village. */
    static final String TO_VILLAGE = "30:Button1;60:Hugo Button;145:AdvisorButton;";

    @Test
    public void aRubyBundleBoughtFromTheStoreEndsUnpaid() throws Exception {
        String log = String.join("\n", StartRunner.run(230, 33, TO_VILLAGE + "170:RubyStoreButton;190:BuyIAP(-1258368004)"));
        assertTrue(log, log.contains("page 4 BuildMenu"));
        assertEquals("1.0", ((ItemView) StyleRegistry.findStyle("RubyStore").getRule(0)).getBuildCost());
        assertTrue(log, log.contains("\"Purchase of rubies_1 was not paid.\""));
    }

    @Test
    public void anExchangeRowSwipedIntoViewBuysGoldAndOneWithoutRoomIsRefused() throws Exception {
        String log = String.join("\n", StartRunner.run(270, 33, TO_VILLAGE + "170:RubyStoreButton;195:900,107>300,107;225:RubiesToResourceCmd(1, 110, );255:RubiesToResourceCmd(1, 600, )"));
        assertTrue(log, log.contains("resources gold 610, wax 0, rubies 100"));
        assertTrue(log, log.contains("DialogPage \"-608111362 \""));
        assertEquals(log, log.indexOf("resources gold 610"), log.lastIndexOf("resources gold"));
        assertEquals(log, -1, log.indexOf("camera at", log.indexOf("tap RubyStoreButton")));
    }

    @Test
    public void goldBoughtUpToTheClientsRoomIsReadBackOnTheNextStart() throws Exception {
        List<String> logs = StartRunner.runKept(new int[] { 240, 120 },
                TO_VILLAGE + "170:RubyStoreButton;195:900,107>300,107;225:RubiesToResourceCmd(1, 550, )", "30:Button1;60:Hugo Button");
        assertTrue(logs.get(0), logs.get(0).contains("resources gold 1050, wax 0, rubies 99"));
        assertTrue(logs.get(1), logs.get(1).indexOf("resources gold 1050, wax 0, rubies 99", logs.get(1).indexOf("resources gone")) > 0);
    }

    @Test
    public void theLeaderboardsListAlliancesByRankAndNameAndPlayersByTheirButton() throws Exception {
        String log = String.join("\n", StartRunner.run(230, 33, TO_VILLAGE + "170:LeaderboardButton;185:GlobalButton;195:AllianceButton;205:Rangers;215:GlobalButton"));
        assertTrue(log, log.contains("page 48 LeaderboardMenu"));
        assertTrue(log, log.contains("AllianceLeaderboards 0 rank 1: Rangers"));
        assertTrue(log, log.contains("UserLeaderboards 0 rank 1: Ranger"));
        int alliances = log.indexOf("leaderboard mode 0", log.indexOf("tap AllianceButton"));
        assertTrue(log, alliances > 0 && log.indexOf("tap Rangers at", alliances) > alliances);
        assertTrue(log, log.indexOf("leaderboard mode 1", alliances) > alliances);
    }

    @Test
    public void aShieldIsBoughtWithRubies() throws Exception {
        String log = String.join("\n", StartRunner.run(230, 33, TO_VILLAGE + "170:ShieldButton;195:ShieldPurchaseCommand(0)"));
        assertTrue(log, log.contains("page 31 ShieldMenu"));
        assertTrue(log, log.contains("rubies 90"));
        assertTrue(log, log.contains("request items.asmx AddItemInstance PurchaseShield"));
        assertTrue(log, ClientState.getInstance().getShieldExpiry() >= System.currentTimeMillis() / 1000 + 3500);
    }

    @Test
    public void theShieldMenuShowsItsListOnceTheShieldsArrive() throws Exception {
        String log = String.join("\n", StartRunner.run(200, 33, TO_VILLAGE + "170:ShieldButton"));
        assertTrue(log, log.contains("page 31 ShieldMenu"));
        ShieldMenu menu = (ShieldMenu) GameScreen.getInstance().hud.getPageById(31);
        assertTrue(log, menu.shieldItems.count > 0);
        assertFalse(log, menu.pageContent.root.findChild("Handle_ShieldList").isForcedHidden());
        assertTrue(log, menu.pageContent.root.findChild("Handle_Loading").isForcedHidden() && menu.visible);
    }
}

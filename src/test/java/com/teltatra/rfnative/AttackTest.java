package com.teltatra.rfnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.teltatra.game.hugo.ClientState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The attack from the start, with taps by name as the README gives them: the combat menu opens, a
 * random battle finds the seeded player, its base loads, three troops are deployed (the first starts
 * the battle), they destroy its town hall, the result page shows the stars and loot, and the player's
 * resources hold the loot and its army what the battle left once home; "End battle" before any troop
 * goes home and cancels the battle; the first forest level, opened from the combat menu's campaign tab, loads its base from
 * its files and plays through the same battle, whose result is the level's loot, and its stars, kept, unlock the next level.
 * A shielded player who keeps the shield instead of attacking is back on the HUD. One battle card
 * is cast per battle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AttackTest {

    @Test
    public void randomBattleDeployFightResultAndLootAtHome() throws Exception {
        List<String> out = StartRunner.run(760, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;220:Attack button;"
                + "260:Random Battle;350:BattleInventoryButton_rId:200;360:512,200;370:700,384;380:512,550;650:Return home");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("page 7 CombatMenu on stack 0"));
        assertTrue(log, log.indexOf("request items.asmx SelectItemInstances SelectRandomOpponent") > log.indexOf("tap Random Battle"));
        assertTrue(log, log.indexOf("page 1 AttackHUD on stack 0") > log.indexOf("battle phase 5"));
        assertTrue(log, log.indexOf("battle phase 4") > log.indexOf("tap BattleInventoryButton_rId:200"));
        assertTrue(log, log.contains("troops 3 on the board"));
        assertTrue(log, log.indexOf("army: troops of type 0 7") > log.indexOf("battle phase 4"));
        assertTrue(log, log.indexOf("class 1, level 1, tile 0,0, state 1, health 0") > log.indexOf("class 1, level 1, tile 0,0, state 1, health 90"));
        assertTrue(log, log.indexOf("battle result stars 3, destroyed 100%, gold 1000, wax 1000") > log.indexOf("battle phase 6"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance BattleCompleteRequest") > log.indexOf("page 2 AttackComplete on stack 0"));
        assertTrue(log, log.indexOf("resources gold 1100, wax 1000, rubies 100") > log.indexOf("tap Return home"));
        // The usage sent names the troops deployed, which the stand-in takes from the army that home loads.
        assertTrue(log, log.indexOf("army room 13 of 20", log.indexOf("tap Return home")) > 0);
    }

    @Test
    public void endBattleBeforeAnyTroopGoesHomeAndCancels() throws Exception {
        String log = String.join("\n", StartRunner.run(420, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;220:Attack button;"
                + "260:Random Battle;350:BattleInventoryButton_rId:200;370:End battle"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance CancelBattle") > log.indexOf("tap End battle"));
        assertTrue(log, log.indexOf("scene FactionLoadState", log.indexOf("tap End battle")) > 0);
        assertTrue(log, !log.contains("BattleCompleteRequest") && !log.contains("battle phase 4"));
    }

    @Test
    public void keepingTheShieldGoesBackToTheHud() throws Exception {
        String log = String.join("\n", StartRunner.run(340, 33, "30:Button1;60:Hugo Button;145:AdvisorButton;170:ShieldButton;195:ShieldPurchaseCommand(0);"
                + "215:Button1;230:back;250:Attack button;280:Random Battle;310:Button2;330:Attack button"));
        // The shield question (page 128) kept with Button2 leaves the HUD, whose Attack button opens the combat menu again.
        int kept = log.indexOf("tap Button2", log.indexOf("page 128 DialogPage"));
        assertTrue(log, kept > 0 && log.indexOf("page 7 CombatMenu on stack 0", kept) > 0);
    }

    @Test
    public void campaignLevelLoadsPlaysTheSameBattleAndKeepsItsStars() throws Exception {
        List<String> logs = StartRunner.runKept(new int[] { 680, 400 }, "30:Button1;60:Hugo Button;160:AdvisorButton;220:Attack button;260:HOOK_Campaign;"
                + "290:HOOK_Forest_Region;320:HOOK_Forest_Level_0;400:AdvisorButton;430:BattleInventoryButton_rId:200;440:512,200;450:700,384;460:512,550",
                "30:Button1;60:Hugo Button;220:Attack button;260:HOOK_Campaign;290:HOOK_Forest_Region;320:Level 1");
        String log = logs.get(0);
        assertTrue(log, log.indexOf("scene BaseLoadState") > log.indexOf("tap HOOK_Forest_Level_0"));
        assertTrue(log, log.indexOf("troops 3 on the board") > log.indexOf("page 1 AttackHUD on stack 0"));
        // The level's loot alone (fc6dd2b3.rfo), not the player's own resources with it.
        assertTrue(log, log.indexOf("battle result stars 3, destroyed 100%, gold 100, wax 100") > log.indexOf("scene BaseLoadState"));
        // Its stars, kept on the user record, light its card on the next start and unlock the next level, which loads.
        String again = logs.get(1);
        assertTrue(again, again.contains("campaign card HOOK_Forest_Level_0 stars lit 3"));
        assertTrue(again, again.indexOf("page 1 AttackHUD on stack 0", again.indexOf("tap Level 1")) > 0);
    }

    @Test
    public void oneBattleCardIsCastPerBattle() throws Exception {
        // Two cards (300) bought from the bonus ship as StreakTest does; in the battle the card
        // (40,255) is selected and cast on a tile, and a tap on a second tile casts no other.
        String log = String.join("\n", StartRunner.run(700, 33, "30:Button1;60:Hugo Button;170:AdvisorButton;190:512,462;"
                + "220:ActionButton_Upgrade;240:512,462;255:ActionButton_SkipUpgrade;270:Button1;300:300,400>800,50;340:900,243;"
                + "360:AdvisorButton;380:Button1;400:Button1;420:AdvisorButton;440:Button1;460:Button1;480:AdvisorButton;500:Button2;"
                + "520:Attack button;560:Random Battle;650:40,255;665:512,200;680:700,384"));
        assertTrue(log, log.indexOf("battle phase 4") > log.indexOf("tap Random Battle"));
        assertEquals(log, 1, ClientState.getInstance().getBattleCardCount(300));
    }
}

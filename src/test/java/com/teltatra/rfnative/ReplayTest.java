package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Two players against one server stand-in, from the start: one signs in; the other, refused while
 * the first was active within the heartbeat window, attacks it once the first has been away for the
 * window (troops bring its barracks and town hall down, then it surrenders), goes home, opens the
 * battle log, replays that battle to its end (page 53) and goes home again; the first signs in again,
 * its resources not below 0 for the loot, finds the battle's damage on its base, replays the defence
 * from its battle log and goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplayTest {

    @Test
    public void bothPlayersReplayTheAttackAndTheAttackedBaseShowsItsDamage() throws Exception {
        List<String> logs = StartRunner.runKept(new String[] { "pause.ms", "35000", "device.1", "victim", "device.2", "attacker", "device.3", "victim" },
                new int[] { 150, 1500, 750 }, "30:Button1;60:Sculla Button",
                "30:Button1;60:Hugo Button;380:back;400:Attack button;450:Random Battle;560:Button1;570:pause;620:Random Battle;710:BattleInventoryButton_rId:200;"
                + "730:building 2;740:building 2;750:building 0;760:building 0;900:End battle;920:Button1;960:Return home;1060:Battle log;1100:Replay;1450:Return home",
                "40:NoThanks;50:Button1;60:Sculla Button;300:Battle log;340:Replay;700:Return home");
        String log = logs.get(1);
        // The first attack finds the defender active (MatchHandler's message), the second goes ahead.
        assertTrue(log, log.indexOf("\"-566002695\"") > log.indexOf("tap Random Battle") && log.indexOf("page 1 AttackHUD") > log.indexOf("\"-566002695\""));
        // The barracks and the town hall fall, in the battle and in its replay.
        String barracks = "class 4, level 1, tile -12,-4, state 1, health 0\n", hall = "class 1, level 1, tile 0,0, state 1, health 0\n";
        int replay = log.indexOf("page 29 ViewReplayHUD");
        assertTrue(log, log.lastIndexOf(barracks, replay) > 0 && log.lastIndexOf(hall, replay) > 0 && log.indexOf(barracks, replay) > 0 && log.indexOf(hall, replay) > 0);
        assertTrue(log, log.contains("request items.asmx AddItemInstance BattleCompleteRequest"));
        assertTrue(log, log.indexOf("page 20 BattleLog") > log.indexOf("BattleCompleteRequest"));
        assertTrue(log, log.indexOf("request items.asmx SelectItemInstances HugoBattleEventLog") > log.indexOf("page 20 BattleLog"));
        assertTrue(log, log.indexOf("page 29 ViewReplayHUD") > log.indexOf("HugoBattleEventLog"));
        assertTrue(log, log.indexOf("page 53 ReplayComplete") > log.indexOf("page 29 ViewReplayHUD"));
        assertTrue(log, log.lastIndexOf("page 3 HUD") > log.indexOf("page 53 ReplayComplete"));
        // The replay plays the same battle: its troop hits the building that the live one hit first.
        Matcher hit = Pattern.compile("building \\d+ class \\d+, [^\\n]*health 90").matcher(log);
        assertTrue(log, hit.find() && log.indexOf(hit.group(), log.indexOf("page 29 ViewReplayHUD")) > 0);

        log = logs.get(2);
        // The loot is taken at most as far as the defender holds it (it held no wax).
        assertTrue(log, log.substring(log.indexOf("tap Sculla Button")).matches("(?s).*resources gold \\d+, wax 0, rubies.*"));
        // The damage report is put on the base (a building below full health), and the server told.
        assertTrue(log, log.matches("(?s).*SelectItemInstances HugoBattleDamageReport.*building \\d+ class \\d+, [^\\n]*health [1-9]?\\d\\b.*"));
        assertTrue(log, log.contains("request items.asmx AddItemInstance DamageReportFeedback"));
        assertTrue(log, log.indexOf("page 29 ViewReplayHUD") > log.indexOf("page 20 BattleLog"));
        assertTrue(log, log.indexOf("page 53 ReplayComplete") > log.indexOf("page 29 ViewReplayHUD"));
        assertTrue(log, log.lastIndexOf("page 3 HUD") > log.indexOf("page 53 ReplayComplete"));
    }
}

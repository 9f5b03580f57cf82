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
 * Two players against one server stand-in, from the start: one signs in; the other, once the first
 * has been away for the heartbeat window, attacks it (one troop, then surrenders), goes home, opens
 * the battle log, replays that battle to its end (page 53) and goes home again; the first signs in
 * again, finds the battle's damage on its base, replays the defence from its battle log and goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplayTest {

    @Test
    public void bothPlayersReplayTheAttackAndTheAttackedBaseShowsItsDamage() throws Exception {
        List<String> logs = StartRunner.runKept(new String[] { "pause.ms", "35000", "device.1", "victim", "device.2", "attacker", "device.3", "victim" },
                new int[] { 150, 1200, 700 }, "30:Button1;60:Sculla Button",
                "20:pause;30:Button1;60:Hugo Button;380:back;400:Attack button;450:Random Battle;540:BattleInventoryButton_rId:200;560:300,300;"
                + "610:End battle;630:Button1;660:Return home;760:Battle log;800:Replay;1100:Return home",
                "40:NoThanks;50:Button1;60:Sculla Button;300:Battle log;340:Replay;600:Return home");
        String log = logs.get(1);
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
        // The damage report is put on the base (a building below full health), and the server told.
        assertTrue(log, log.matches("(?s).*SelectItemInstances HugoBattleDamageReport.*building \\d+ class \\d+, [^\\n]*health [1-9]?\\d\\b.*"));
        assertTrue(log, log.contains("request items.asmx AddItemInstance DamageReportFeedback"));
        assertTrue(log, log.indexOf("page 29 ViewReplayHUD") > log.indexOf("page 20 BattleLog"));
        assertTrue(log, log.indexOf("page 53 ReplayComplete") > log.indexOf("page 29 ViewReplayHUD"));
        assertTrue(log, log.lastIndexOf("page 3 HUD") > log.indexOf("page 53 ReplayComplete"));
    }
}

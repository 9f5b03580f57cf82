package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/**
 * Two players against one server stand-in, from the start: one signs in; the other, once the first
 * has been away for the heartbeat window, attacks it (one troop, then surrenders), goes home, opens
 * the battle log, replays that battle to its end (page 53) and goes home again; the first signs in
 * again, finds the battle's damage on its base, and replays the defence from its battle log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplayTest {

    @Test
    public void bothPlayersReplayTheAttackAndTheAttackedBaseShowsItsDamage() throws Exception {
        StartRunner.kept = StubServer.start(0);
        System.setProperty("pause.ms", "35000");
        try {
            System.setProperty("device", "victim");
            StartRunner.run(150, 33, "30:Button1;60:Sculla Button");
            System.setProperty("device", "attacker");
            String log = String.join("\n", StartRunner.run(1200, 33, "20:pause;60:Hugo Button;380:back;400:Attack button;450:Random Battle;"
                    + "540:BattleInventoryButton_rId:200;560:300,300;610:End battle;630:Button1;660:Return home;"
                    + "760:Battle log;800:Replay;1100:Return home"));
            assertTrue(log, log.contains("request items.asmx AddItemInstance BattleCompleteRequest"));
            assertTrue(log, log.indexOf("page 20 BattleLog") > log.indexOf("BattleCompleteRequest"));
            assertTrue(log, log.indexOf("request items.asmx SelectItemInstances HugoBattleEventLog") > log.indexOf("page 20 BattleLog"));
            assertTrue(log, log.indexOf("page 29 ViewReplayHUD") > log.indexOf("HugoBattleEventLog"));
            assertTrue(log, log.indexOf("page 53 ReplayComplete") > log.indexOf("page 29 ViewReplayHUD"));
            assertTrue(log, log.lastIndexOf("page 3 HUD") > log.indexOf("page 53 ReplayComplete"));

            System.setProperty("device", "victim");
            log = String.join("\n", StartRunner.run(600, 33, "40:NoThanks;60:Sculla Button;300:Battle log;340:Replay"));
            // The damage report is put on the base (a building below full health), and the server told.
            assertTrue(log, log.matches("(?s).*SelectItemInstances HugoBattleDamageReport.*building \\d+ class \\d+, [^\\n]*health [1-9]?\\d\\b.*"));
            assertTrue(log, log.contains("request items.asmx AddItemInstance DamageReportFeedback"));
            assertTrue(log, log.indexOf("page 29 ViewReplayHUD") > log.indexOf("page 20 BattleLog"));
            assertTrue(log, log.indexOf("page 53 ReplayComplete") > log.indexOf("page 29 ViewReplayHUD"));
        } finally {
            StartRunner.kept.stop();
            StartRunner.kept = null;
            System.clearProperty("device");
            System.clearProperty("pause.ms");
        }
    }
}

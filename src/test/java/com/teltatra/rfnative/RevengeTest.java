package com.teltatra.rfnative;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Revenge from the start, two players against one stand-in: the victim signs in; the attacker, back
 * after the heartbeat window, attacks it and goes home, and has since reached level 23 (the battle log
 * gives an opponent's id from that level on); the victim, back after the window, takes revenge from its
 * log's defence row: the attacker's base loads and is attacked, and the row is marked avenged (once:
 * not again by a later battle).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RevengeTest {

    @Test
    public void revengeFromTheDefenceRowAttacksTheAttacker() throws Exception {
        List<String> logs = StartRunner.runKept(new String[] { "pause.ms", "35000", "device.1", "victim", "device.2", "attacker", "device.3", "victim",
                "level.2", "23" }, new int[] { 160, 700, 1100 }, "30:Button1;60:Sculla Button",
                "20:pause;30:Button1;60:Hugo Button;380:back;400:Attack button;450:Random Battle;"
                + "540:BattleInventoryButton_rId:200;560:300,300;610:End battle;630:Button1;660:Return home",
                "20:pause;40:NoThanks;50:Button1;60:Sculla Button;400:Battle log;440:Revenge;"
                + "540:BattleInventoryButton_rId:200;560:300,300;610:End battle;630:Button1;660:Return home;760:Battle log;780:Revenge;"
                + "800:back;840:Attack button;890:Random Battle;960:End battle;980:Button1;1010:Return home");
        String attacker = logs.get(1).replaceAll("(?s).*player user (\\d+)\n.*", "$1");
        String log = logs.get(2);
        String row = log.replaceAll("(?s).*BattleLogs 0 log (\\d+): \\S+, enemy " + attacker + ", revenge true\n.*", "$1");
        int revenge = log.indexOf("tap Revenge");
        assertTrue(log, row.matches("\\d+") && log.indexOf("request items.asmx UpdateItemInstance HugoBattleLog") > revenge);
        assertTrue(log, log.indexOf("opponent user " + attacker, revenge) > 0 && log.indexOf("page 1 AttackHUD", revenge) > 0);
        assertTrue(log, log.matches("(?s).*AddItemInstance BattleCompleteRequest.*log " + row + ": \\S+, enemy " + attacker + ", revenge false\n.*"));
        // The avenged row's Revenge no longer shows (nor acts); a later battle marks no log.
        int again = log.indexOf("tap Revenge", revenge + 1), random = log.indexOf("tap Random Battle", again);
        assertFalse(log, again < 0 || random < 0 || log.substring(again, random).contains("HugoAllianceDonations"));
        assertTrue(log, log.indexOf("opponent user", random) > 0 && log.indexOf("UpdateItemInstance HugoBattleLog") == log.lastIndexOf("UpdateItemInstance HugoBattleLog"));
    }
}

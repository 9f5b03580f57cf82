package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A replay from the start: the player attacks (one troop, then surrenders), goes home, opens the
 * battle log, replays that battle from its row to its end (page 53) and goes home again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplayTest {

    @Test
    public void theBattleLogReplaysTheLastAttackToItsEnd() throws Exception {
        List<String> out = StartRunner.run(1200, 33, "30:Button1;60:Hugo Button;380:back;400:Attack button;450:Random Battle;"
                + "540:BattleInventoryButton_rId:200;560:300,300;610:End battle;630:Button1;660:Return home;"
                + "760:Battle log;800:Replay;1100:Return home");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("request items.asmx AddItemInstance BattleCompleteRequest"));
        assertTrue(log, log.indexOf("page 20 BattleLog") > log.indexOf("BattleCompleteRequest"));
        assertTrue(log, log.indexOf("request items.asmx SelectItemInstances HugoBattleEventLog") > log.indexOf("page 20 BattleLog"));
        assertTrue(log, log.indexOf("page 29 ViewReplayHUD") > log.indexOf("HugoBattleEventLog"));
        assertTrue(log, log.indexOf("page 53 ReplayComplete") > log.indexOf("page 29 ViewReplayHUD"));
        assertTrue(log, log.lastIndexOf("page 3 HUD") > log.indexOf("page 53 ReplayComplete"));
    }
}

package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The bonus streak from the start: the town hall's upgrade, skipped with rubies, completes and the
 * bonus ship sails in (town hall level and a day since the last bonus, as the settings and a new
 * player's record give); a drag pans the board's corner into view and a tap on the ship's part that
 * shows there runs the purchase flow through its dialogs and page 47, the card bought moves the streak
 * to day 1 and sends IncrementBonusStreak, and declining another card sends the ship away. The
 * next start reads day 1 back from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StreakTest {

    @Test
    public void theShipShowsAndItsCardAdvancesTheStreakOnTheServer() throws Exception {
        List<String> logs = StartRunner.runKept(new int[] { 470, 120 }, "30:Button1;60:Hugo Button;170:AdvisorButton;"
                + "190:512,462;220:ActionButton_Upgrade;240:512,462;255:ActionButton_SkipUpgrade;270:Button1;"
                + "300:300,400>800,50;340:900,243;360:AdvisorButton;380:Button1;400:Button1;420:AdvisorButton;440:Button2", "30:Button1;60:Hugo Button");
        String log = logs.get(0);
        assertTrue(log, log.indexOf("bonus ship shown at 1050,243") > log.indexOf("request items.asmx AddItemInstance CompleteBuilding"));
        assertTrue(log, log.indexOf("page 47 BattleCardMenu") > log.indexOf("bonus ship shown"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance IncrementBonusStreak") > log.indexOf("page 47 BattleCardMenu"));
        assertTrue(log, log.contains("bonus streak day 1, "));
        assertTrue(log, log.lastIndexOf("bonus ship moving") > log.indexOf("IncrementBonusStreak"));
        log = logs.get(1);
        assertTrue(log, log.lastIndexOf("bonus streak day 1, ") > log.indexOf("request items.asmx SelectItemInstances HugoUserInfo"));
    }
}

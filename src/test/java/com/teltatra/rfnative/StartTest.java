package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The start as the README runs it: MainActivity reaches the sign-in flow's first page (page 49,
 * the faction choice), under the alert of the failed Play Games sign-in in the process's first
 * start (a tap on its button closes it), and a tap on page 49's button, by its name, signs in with
 * the game server stand-in, loads the player's records from it and enters the village: the HUD on
 * top, the town hall on the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void mainActivitySignsInAndEntersTheVillage() throws Exception {
        List<String> out = StartRunner.run(360, 33, "30:Button1;60:Hugo Button");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("engine initialized"));
        assertTrue(log, log.contains("request balance.asmx GetServer"));
        assertTrue(log, log.contains("scene SignInFlow"));
        assertTrue(log, log.contains("sign-in state FactionSelectState"));
        assertTrue(log, log.contains("page 49 Frontend on stack 0"));
        // The tap on page 49's button signs in; the loading screen then selects the player's
        // records: the user record, which a new player doesn't have yet and so is added, and the
        // buildings.
        assertTrue(log, log.indexOf("request v1.asmx SignIn") > log.indexOf("page 49 Frontend"));
        assertTrue(log, log.indexOf("request items.asmx SelectItemInstances HugoUserInfo") > log.indexOf("request v1.asmx SignIn"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance") > log.indexOf("SelectItemInstances HugoUserInfo"));
        assertTrue(log, log.contains("request items.asmx SelectItemInstances HugoStaticUnitInstance"));
        assertTrue(log, log.contains("scene FactionLoadState"));
        // The new player's town hall (class 1) is on the board, the HUD (page 3) on top, and the camp
        // runs on past its first ticks, where the wandering defenders are placed.
        assertTrue(log, log.matches("(?s).*: building \\d+ class 1, .*"));
        assertTrue(log, log.indexOf("page 3 HUD on stack 0") > log.indexOf("scene FactionLoadState"));
        assertTrue(log, log.contains("scene CampGameState"));
        assertTrue(log, log.endsWith("360 frames"));
    }
}

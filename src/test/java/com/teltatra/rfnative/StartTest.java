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
 * the game server stand-in, adds the new player's user record and loads the player's records from
 * it and enters the village: the HUD on top, the town hall on the board, the camp's unit walking
 * about it; a drag on empty ground pans the board and a building is then selected by a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void mainActivitySignsInAndEntersTheVillage() throws Exception {
        List<String> out = StartRunner.run(360, 33, "30:Button1;60:Hugo Button;150:back;180:600,600>640,620;220:building 8");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("engine initialized"));
        assertTrue(log, log.contains("request balance.asmx GetServer"));
        assertTrue(log, log.contains("scene SignInFlow"));
        assertTrue(log, log.contains("sign-in state FactionSelectState"));
        assertTrue(log, log.contains("page 49 Frontend on stack 0"));
        // The tap on page 49's button signs in; the loading screen then selects the player's
        // records: the user record, which a new player doesn't have yet and so is added (the
        // client's own, level 1) and read back with what the server gave it, and the buildings.
        assertTrue(log, log.indexOf("request v1.asmx SignIn") > log.indexOf("page 49 Frontend"));
        int select = log.indexOf("request items.asmx SelectItemInstances HugoUserInfo");
        int add = log.indexOf("request items.asmx AddItemInstance HugoUserInfo");
        int level = log.indexOf("xp level 1, xp 0", select);
        assertTrue(log, select > log.indexOf("request v1.asmx SignIn") && level > select && add > level);
        assertTrue(log, log.indexOf("request items.asmx SelectItemInstances HugoUserInfo", add) > add);
        assertTrue(log, log.indexOf("resources gold 500, wax 0, rubies 100", add) > add && log.indexOf("army: troops of type 0 10", add) > add);
        assertTrue(log, log.contains("request items.asmx SelectItemInstances HugoStaticUnitInstance"));
        assertTrue(log, log.contains("scene FactionLoadState"));
        // The new player's town hall (class 1) is on the board, the HUD (page 3) on top, and the camp
        // runs on past its first ticks, where its defender (unit 313) is placed and then walks
        // about its building: its tile changes.
        assertTrue(log, log.matches("(?s).*: building \\d+ class 1, .*"));
        assertTrue(log, log.indexOf("page 3 HUD on stack 0") > log.indexOf("scene FactionLoadState"));
        assertTrue(log, log.contains("scene CampGameState"));
        assertTrue(log, log.matches("(?s).*: (unit \\d+ )class 313, tile .*: \\1class 313, tile .*"));
        // The drag moves the board's camera away from where it started, and the tap on the
        // producer, where it shows after the drag, still selects it: its action panel (page 17).
        assertTrue(log, log.contains("camera at 512,384") && !log.substring(log.lastIndexOf("camera at ")).startsWith("camera at 512,384"));
        assertTrue(log, log.indexOf("page 17 ActionPanel on stack 0") > log.indexOf("tap building 8"));
        assertTrue(log, log.endsWith("360 frames"));
    }
}

package com.teltatra.rfnative;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.app.util.RequestHandler;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The app reopened in the same process: a second MainActivity starts the engine afresh, signs in
 * as the player the first start made (no user record is added again) and keeps in its save that
 * the player has played before; its Play Games sign-in ends in the alert again. Two devices
 * (device.K) sign in two players, though both pick the same faction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RelaunchTest {

    @Test
    public void aSecondStartInTheSameProcessSignsInAsTheReturningPlayer() throws Exception {
        String log = StartRunner.runKept(new int[] { 110, 110 }, "30:Button1;60:Hugo Button", "30:Button1;60:Hugo Button").get(1);
        assertTrue(log, log.contains("page 49 Frontend on stack 0"));
        assertTrue(log, log.contains("request items.asmx SelectItemInstances HugoUserInfo"));
        assertFalse(log, log.contains("AddItemInstance"));
        assertTrue(log, log.contains("DialogPage \"Connection failed.\" on stack 0"));
        assertTrue(RequestHandler.instance.getResult().playedBefore);
    }

    @Test
    public void twoDevicesSignInTwoPlayersOfTheSameFaction() throws Exception {
        List<String> logs = StartRunner.runKept(new String[] { "device.1", "first", "device.2", "second" }, new int[] { 120, 120 }, "30:Button1;60:Hugo Button", "30:Button1;60:Hugo Button");
        assertTrue(logs.get(0), logs.get(0).contains("player user 1"));
        assertTrue(logs.get(1), logs.get(1).contains("player user 2"));
    }
}

package com.teltatra.rfnative;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.app.util.RequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The app reopened in the same process: a second MainActivity starts the engine afresh, signs in
 * as the player the first start made (no user record is added again) and keeps in its save that
 * the player has played before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RelaunchTest {

    @Test
    public void aSecondStartInTheSameProcessSignsInAsTheReturningPlayer() throws Exception {
        String log = StartRunner.runKept(new int[] { 120, 90 }, "30:Button1;60:Hugo Button", "30:512,384").get(1);
        assertTrue(log, log.contains("page 49 Frontend on stack 0"));
        assertTrue(log, log.contains("request items.asmx SelectItemInstances HugoUserInfo"));
        assertFalse(log, log.contains("AddItemInstance"));
        assertTrue(RequestHandler.instance.getResult().playedBefore);
    }
}

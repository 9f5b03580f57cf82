package com.teltatra.rfnative;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.teltatra.app.util.RequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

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
        StartRunner.kept = StubServer.start(0);
        try {
            StartRunner.run(90, 33, "30:512,384");
            String log = String.join("\n", StartRunner.run(90, 33, "30:512,384"));
            assertTrue(log, log.contains("page 49 Frontend on stack 0"));
            assertTrue(log, log.contains("request items.asmx SelectItemInstances HugoUserInfo"));
            assertFalse(log, log.contains("AddItemInstance"));
            assertTrue(RequestHandler.instance.getResult().playedBefore);
        } finally {
            StartRunner.kept.stop();
            StartRunner.kept = null;
        }
    }
}

package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Back on the first sign-in page shows the quit prompt (page 15 on stack 3): its second button
 * closes it, Back shows it again, and its first button quits the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class QuitPromptTest {

    @Test
    public void backShowsTheQuitPromptWhoseButtonsCloseItAndQuit() throws Exception {
        List<String> out = StartRunner.run(120, 33, "30:Button1;40:back;55:700,384;70:back;85:300,384");
        String log = String.join("\n", out);
        int first = log.indexOf("AllianceMembersDialog on stack 3");
        int closed = log.indexOf("stack 3 empty", first);
        assertTrue(log, first > log.indexOf("page 49 Frontend on stack 0"));
        assertTrue(log, closed > first);
        assertTrue(log, log.indexOf("AllianceMembersDialog on stack 3", closed) > closed);
        assertTrue(log, log.endsWith("the game quit"));
    }
}

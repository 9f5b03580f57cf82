package com.teltatra.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.teltatra.rfnative.StartRunner;

/**
 * The rate-the-app prompt: the first two starts count their launches, the third (the app reopened)
 * shows page 56, whose Rate button opens the rating link, closes the page and turns the prompt off,
 * so the next start shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RateMyAppTest {
    @Test
    public void thirdLaunchPromptsAndRateTurnsThePromptOff() throws Exception {
        String earlier = String.join("\n", StartRunner.run(20, 33, "")) + String.join("\n", StartRunner.run(20, 33, ""));
        String prompted = String.join("\n", StartRunner.run(40, 33, "20:Rate"));
        String later = String.join("\n", StartRunner.run(20, 33, ""));
        assertFalse(earlier, earlier.contains("RateMyAppDialog"));
        assertTrue(prompted, prompted.contains("page 56 RateMyAppDialog on stack 3"));
        assertTrue(prompted, prompted.contains("stack 3 empty"));
        assertEquals("1949459507", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(later, later.contains("RateMyAppDialog"));
    }
}

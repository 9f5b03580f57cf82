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
 * The rate-the-app prompt: the first start counts a launch, the second (the app reopened) shows page
 * 56, whose Rate button opens the rating link, closes the page and turns the prompt off, so the
 * third start shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RateMyAppTest {
    @Test
    public void secondLaunchPromptsAndRateTurnsThePromptOff() throws Exception {
        String first = String.join("\n", StartRunner.run(20, 33, ""));
        String second = String.join("\n", StartRunner.run(40, 33, "20:Rate"));
        String third = String.join("\n", StartRunner.run(20, 33, ""));
        assertFalse(first, first.contains("RateMyAppDialog"));
        assertTrue(second, second.contains("page 56 RateMyAppDialog on stack 3"));
        assertTrue(second, second.contains("stack 3 empty"));
        assertEquals("1949459507", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(third, third.contains("RateMyAppDialog"));
    }
}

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
 * closes it, Back shows it again, and its first button quits the game. In the village the chat (page
 * 9) is one of the pages Back passes over (PageStackManager.hiddenPageIds, with the HUDs): Back there
 * shows the village's prompt, whose second button brings the chat back and first leaves to the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class QuitPromptTest {

    @Test
    public void backShowsTheQuitPromptWhoseButtonsCloseItAndQuit() throws Exception {
        List<String> out = StartRunner.run(120, 33, "30:Button1;40:back;55:700,384;70:back;85:300,384");
        String log = String.join("\n", out);
        int first = log.indexOf("DialogPage on stack 3");
        int closed = log.indexOf("stack 3 empty", first);
        assertTrue(log, first > log.indexOf("page 49 Frontend on stack 0"));
        assertTrue(log, closed > first);
        assertTrue(log, log.indexOf("DialogPage on stack 3", closed) > closed);
        assertTrue(log, log.endsWith("the game quit"));
    }

    @Test
    public void backOnTheChatShowsTheVillagePromptWhoseButtonsReturnAndLeave() throws Exception {
        String log = String.join("\n", StartRunner.run(300, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;180:ChatButton;200:back;215:700,384;240:back;255:300,384"));
        int prompt = log.indexOf("DialogPage on stack 0", log.indexOf("page 9 ChatMenu on stack 0"));
        int back = log.indexOf("page 9 ChatMenu on stack 0", prompt);
        assertTrue(log, prompt > 0 && back > prompt);
        assertTrue(log, log.indexOf("scene SignInFlow", log.indexOf("DialogPage on stack 0", back)) > back);
    }
}

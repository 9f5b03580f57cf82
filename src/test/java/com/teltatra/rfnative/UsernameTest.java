package com.teltatra.rfnative;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The player's name from the start: settings, the name dialog (page 58), a typed name saved with
 * SaveUsername reaches the server (SetUserName, Hugo_UserName) and comes back on the next start,
 * where a name with a character that the name font lacks is refused with an alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class UsernameTest {

    @Test
    public void aTypedNameIsSavedAndComesBackAndAnInvalidOneIsRefused() throws Exception {
        String dialog = "170:Settings;190:ChangeUsername;205:MyUsername;210:text=";
        // Button1 closes the Play Games alert where it shows, Back the first quest's advisor message.
        List<String> logs = StartRunner.runKept(new int[] { 240, 240 }, "30:Button1;60:Hugo Button;150:back;" + dialog + "Bob;225:SaveUsername",
                "30:Button1;60:Hugo Button;" + dialog + "B\u00f6b;225:SaveUsername");
        String log = logs.get(0);
        String again = logs.get(1);
        int saved = log.indexOf("name Bob");
        assertTrue(log, saved > log.indexOf("tap SaveUsername") && log.indexOf("request v1.asmx SetUserName") > saved);
        assertTrue(log, log.indexOf("request items.asmx UpdateItemInstance HugoUserInfo", saved) > 0);
        assertTrue(again, again.indexOf("name Bob", again.indexOf("request items.asmx SelectItemInstances HugoUserInfo")) > 0);
        assertTrue(again, again.indexOf("DialogPage on stack 0") > again.indexOf("tap SaveUsername"));
        assertFalse(again, again.contains("SetUserName") || again.contains("name B\u00f6b"));
    }
}

package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The quests from the start: entering the village, the first quest's advisor message and its
 * highlight of the build button show; tapping the message away shows the quest; buying and placing a
 * building completes it, its reward adds gold and XP, and the second quest starts; the trigger
 * reaches the server, whose quest state the next start reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class QuestTest {

    @Test
    public void theFirstQuestLeadsToABuildingAndTheSecondFollows() throws Exception {
        List<String> logs = StartRunner.runKept(new int[] { 350, 120 },
                "30:Button1;60:Hugo Button;170:AdvisorButton;220:Build button;250:BuildObject(2);290:400,250", "30:Button1;60:Hugo Button");
        String log = logs.get(0);
        String again = logs.get(1);
        // What the lines before the sign-in show is left from earlier starts in this process.
        log = log.substring(log.indexOf("tap Hugo Button"));
        again = again.substring(again.indexOf("tap Hugo Button"));
        int shown = log.indexOf("advisor Placeholder: Quest1");
        assertTrue(log, shown > 0 && shown < log.indexOf("tap AdvisorButton"));
        int highlighted = log.indexOf("highlight 0 Build button");
        assertTrue(log, highlighted > 0 && highlighted < log.indexOf("tap AdvisorButton"));
        // Dismissing the message runs its action set: the quest shows (visible, 2).
        assertTrue(log, log.indexOf("quest 1 state 2") > log.indexOf("tap AdvisorButton"));
        assertTrue(log, log.indexOf("highlight 0 gone") > log.indexOf("tap Build button"));
        int placed = log.indexOf("quest 1 state 3");
        assertTrue(log, placed > log.indexOf("tap BuildObject(2)"));
        assertTrue(log, log.indexOf("quest 2 state 2") > 0 && log.indexOf("advisor Placeholder: Quest2") > 0);
        assertTrue(log, log.indexOf("xp level 1, xp 10") > 0);
        // The reward's 100 gold outweighs the building's price.
        Matcher gold = Pattern.compile("resources gold (\\d+)").matcher(log);
        int first = gold.find() ? Integer.parseInt(gold.group(1)) : -1;
        int last = first;
        while (gold.find()) {
            last = Integer.parseInt(gold.group(1));
        }
        assertTrue(log, last > first);
        assertTrue(log, log.indexOf("request items.asmx UpdateItemInstance RezQuest_FireTrigger") > placed);
        // The next start reads the quests' state and the reward back from the server.
        assertTrue(again, again.contains("quest 1 state 3") && again.contains("quest 2 state 2") && !again.contains("Quest1"));
        assertTrue(again, again.contains("resources gold " + last));
    }

    @Test
    public void afterTheQuitPromptAndANewSignInThePlacedBuildingGetsTheReward() throws Exception {
        String log = String.join("\n", StartRunner.run(500, 33, "45:Button1;75:Hugo Button;185:AdvisorButton;210:back;230:358,383;"
                + "280:Button1;310:Hugo Button;440:Build button;460:BuildObject(2);480:760,230"));
        // The second sign-in keeps the definitions and reads the quests from the client's own quest data.
        log = log.substring(log.lastIndexOf("tap Hugo Button"));
        assertTrue(log, log.indexOf("class 2, level 1, tile 0,-7, state 2") > log.indexOf("tap BuildObject(2)"));
        assertTrue(log, log.contains("quest 1 state 3") && log.contains("resources gold 590") && log.contains("xp level 1, xp 10"));
    }
}

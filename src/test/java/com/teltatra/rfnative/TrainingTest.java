package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Training from the start: in the village, a tap on the new player's barracks (building 2, the
 * server stand-in's starter) shows its action panel, whose class button opens the production page;
 * two troops are queued (5 gold each), one is taken out again (paid back), and the other, trained
 * in 3 seconds, joins the army, which the server is told of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TrainingTest {

    @Test
    public void barracksTrainsATroopThatJoinsTheArmy() throws Exception {
        String log = String.join("\n", StartRunner.run(350, 33, "30:Button1;60:Hugo Button;150:back;170:building 2;190:PushMenu(TroopMenu);"
                + "210:ModifyProductionQueue(2,200,1);225:ModifyProductionQueue(2,200,1);240:ModifyProductionQueue(2,200,-1)"));
        assertTrue(log, log.contains("page 6 TroopMenu on stack 0"));
        // Each troop's 5 gold is paid as it is queued, and paid back as it is taken out.
        int two = log.indexOf("resources gold 490");
        assertTrue(log, two > log.indexOf("resources gold 495") && log.indexOf("resources gold 495", two) > two);
        int queued = log.lastIndexOf("request items.asmx AddItemInstance AddToProductionQueue");
        int removed = log.indexOf("request items.asmx AddItemInstance RemoveFromProductionQueue");
        assertTrue(log, removed > queued && queued > two);
        // A new player's army holds 10 troops (the stand-in's starter record); the one trained joins it.
        assertTrue(log, log.indexOf("army: troops of type 0 11") > removed);
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance CompleteFromProductionQueue") > removed);
        assertTrue(log, !log.contains("army: troops of type 0 12"));
    }
}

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
 * five troops are queued (5 gold each), a sixth into the full queue is answered with the game's
 * message, one is taken out again (paid back), and the first, trained in 3 seconds, joins the
 * army, which the server is told of; then the producer's (building 8) boost is bought for 5 rubies,
 * and the boosted producer, collected, is full again in half its cycle and collected once more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TrainingTest {

    @Test
    public void barracksTrainsATroopThatJoinsTheArmy() throws Exception {
        String add = "ModifyProductionQueue(2,200,1);";
        String log = String.join("\n", StartRunner.run(470, 33, "30:Button1;60:Hugo Button;150:back;170:building 2;190:PushMenu(TroopMenu);"
                + "210:" + add + "220:" + add + "230:" + add + "240:" + add + "250:" + add + "260:" + add + "280:Button1;"
                + "295:ModifyProductionQueue(2,200,-1);320:back;340:building 8;360:ActionButton_BoostProduction;380:Button1;"
                + "395:ActionButton_Collect;435:building 8;445:ActionButton_Collect"));
        assertTrue(log, log.contains("page 6 TroopMenu on stack 0"));
        // Each troop's 5 gold is paid as it is queued, and paid back as it is taken out; the sixth is
        // refused with the full queue's message (its placeholder string).
        int full = log.indexOf("resources gold 475");
        assertTrue(log, full > 0 && log.indexOf("DialogPage \"-246793488", full) > log.indexOf("tap ModifyProductionQueue(2,200,1)", full));
        assertTrue(log, log.indexOf("resources gold 480", full) > full && !log.contains("resources gold 470"));
        int queued = log.lastIndexOf("request items.asmx AddItemInstance AddToProductionQueue");
        int removed = log.indexOf("request items.asmx AddItemInstance RemoveFromProductionQueue");
        assertTrue(log, removed > queued && queued > full);
        // A new player's army holds 10 troops (the stand-in's starter record); the one trained joins it.
        assertTrue(log, log.indexOf("army: troops of type 0 11") > full);
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance CompleteFromProductionQueue") > full);
        // The producer's boost is bought with rubies.
        int boost = log.indexOf("rubies 95");
        assertTrue(log, boost > 0 && log.indexOf("request items.asmx AddItemInstance PurchaseProductionBoost") > boost);
        // Boosted, its 2 s cycle fills in 1 s: collected (5 gold), it is collected again 1.5 s
        // later, before an unboosted cycle is up.
        int collected = log.indexOf("request items.asmx AddItemInstance CollectFromBuilding", boost);
        assertTrue(log, collected > boost && log.indexOf("request items.asmx AddItemInstance CollectFromBuilding", collected + 1) > collected);
        assertTrue(log, log.contains("resources gold 490, wax 0, rubies 95"));
    }
}

package com.teltatra.rfnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The buildings job from the start, with taps by name as the README gives them: the build menu
 * opens, a producer is bought and placed, it finishes after its build time, it is upgraded and the
 * wait skipped with rubies, its gold collected and the building dragged to another tile; a storage
 * that costs more rubies than the player has is refused and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BuildingsTest {

    @Test
    public void buildUpgradeSkipCollectMoveAndARefusedPurchase() throws Exception {
        List<String> out = StartRunner.run(520, 33, "40:Hugo Button;135:AdvisorButton;150:Build button;"
                + "165:BuildObject(2);180:300,300;195:AdvisorButton;280:290,357;295:ActionButton_Upgrade;310:290,357;"
                + "325:ActionButton_SkipUpgrade;340:Button1;410:290,357;425:ActionButton_Collect;440:290,357;"
                + "455:290,357>420,357;470:Build button;485:BuildObject(3)");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("page 4 BuildMenu on stack 0"));
        assertTrue(log, log.indexOf("class 2, level 1, tile -16,1, state 2") > log.indexOf("battle phase 2"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance StartBuilding") > log.indexOf("tap BuildObject(2)"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance CompleteBuilding") > log.indexOf("class 2, level 1, tile -16,1, state 1"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance StartUpgrade") > log.indexOf("class 9, level 2, tile -16,1, state 2"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance SkipBuilding") > log.indexOf("gold 570, wax 0, rubies 99"));
        assertTrue(log, log.indexOf("gold 580, wax 0, rubies 99") > log.indexOf("request items.asmx AddItemInstance CollectFromBuilding"));
        assertTrue(log, log.indexOf("request items.asmx UpdateItemInstance HugoStaticUnitInstance") > log.indexOf("class 9, level 2, tile -14,-1, state 1"));
        // The storage's price in rubies is refused by the game's own check: nothing is bought.
        String refused = log.substring(log.indexOf("tap BuildObject(3)"));
        assertEquals(log, 1, log.split("AddItemInstance StartBuilding", -1).length - 1);
        assertTrue(log, !refused.contains("request") && !refused.contains("resources") && !refused.contains("battle phase"));
    }
}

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
        List<String> out = StartRunner.run(545, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;175:Build button;"
                + "190:BuildObject(2);205:400,250;220:AdvisorButton;305:512,462;320:ActionButton_Upgrade;335:512,462;"
                + "350:ActionButton_SkipUpgrade;365:Button1;435:512,462;450:ActionButton_Collect;465:512,462;"
                + "480:512,462>642,462;495:Build button;510:BuildObject(3)");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("page 4 BuildMenu on stack 0"));
        assertTrue(log, after(log, "tap BuildObject(2)", "battle phase 2", "class 2, level 1, tile -5,-2, state 2",
                "request items.asmx AddItemInstance StartBuilding"));
        assertTrue(log, after(log, "request items.asmx AddItemInstance StartBuilding", "class 2, level 1, tile -5,-2, state 1",
                "request items.asmx AddItemInstance CompleteBuilding"));
        assertTrue(log, after(log, "tap ActionButton_Upgrade", "class 9, level 2, tile -5,-2, state 2", "gold 570",
                "request items.asmx AddItemInstance StartUpgrade"));
        assertTrue(log, after(log, "tap ActionButton_SkipUpgrade", "class 9, level 2, tile -5,-2, state 1", "gold 570, wax 0, rubies 99",
                "request items.asmx AddItemInstance SkipBuilding"));
        assertTrue(log, after(log, "tap ActionButton_Collect", "gold 580, wax 0, rubies 99", "request items.asmx AddItemInstance CollectFromBuilding"));
        assertTrue(log, after(log, "request items.asmx AddItemInstance CollectFromBuilding", "class 9, level 2, tile -3,-4, state 1",
                "request items.asmx UpdateItemInstance HugoStaticUnitInstance"));
        // The storage's price in rubies is refused by the game's own check: nothing is bought.
        String refused = log.substring(log.indexOf("tap BuildObject(3)"));
        assertEquals(log, 1, log.split("AddItemInstance StartBuilding", -1).length - 1);
        assertTrue(log, !refused.contains("request") && !refused.contains("resources") && !refused.contains("battle phase"));
    }

    /** Each of the lines appears after the first line that holds start. */
    static boolean after(String log, String start, String... lines) {
        String rest = log.substring(Math.max(0, log.indexOf(start)));
        for (String line : lines) {
            if (log.indexOf(start) < 0 || !rest.contains(line)) {
                return false;
            }
        }
        return true;
    }
}

package com.teltatra.rfnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.teltatra.layout.StyleRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The buildings job from the start, with taps by name as the README gives them: the build menu
 * opens, a producer is bought, refused on the town hall's tiles and placed on free ones, it
 * finishes after its build time, it is upgraded and the wait skipped with rubies, its gold
 * collected, a drag onto the starter producer refused and one onto free tiles done; a storage
 * that costs more rubies than the player has is refused and sends nothing. A producer placed where
 * two buildings' borders meet one tile apart loads again on the next start. A third producer, over
 * the limit, gets the game's message and is not bought; the Info popup shows a building's level and stats.
 * An upgrade while no builder is free shows the time left, and the upgrade is done once the builder is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BuildingsTest {

    @Test
    public void buildUpgradeSkipCollectMoveAndARefusedPurchase() throws Exception {
        List<String> out = StartRunner.run(580, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;175:Build button;"
                + "190:BuildObject(2);205:512,462;215:400,250;230:AdvisorButton;315:512,462;330:ActionButton_Upgrade;345:512,462;"
                + "360:ActionButton_SkipUpgrade;375:Button1;445:512,462;460:ActionButton_Collect;475:512,462;"
                + "490:512,462>474,330;515:549,594>679,594;530:Build button;545:BuildObject(3)");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("page 4 BuildMenu on stack 0"));
        // 512,462 is on the town hall (tiles 0..2, 0..2): nothing is placed there.
        assertTrue(log, !log.contains("class 2, level 1, tile 1,1") && after(log, "tap BuildObject(2)", "battle phase 2", "class 2, level 1, tile -5,-2, state 2",
                "request items.asmx AddItemInstance StartBuilding"));
        assertTrue(log, after(log, "request items.asmx AddItemInstance StartBuilding", "class 2, level 1, tile -5,-2, state 1",
                "request items.asmx AddItemInstance CompleteBuilding"));
        assertTrue(log, after(log, "tap ActionButton_Upgrade", "class 9, level 2, tile -5,-2, state 2", "gold 570",
                "request items.asmx AddItemInstance StartUpgrade"));
        assertTrue(log, after(log, "tap ActionButton_SkipUpgrade", "class 9, level 2, tile -5,-2, state 1", "gold 570, wax 0, rubies 99",
                "request items.asmx AddItemInstance SkipBuilding"));
        assertTrue(log, after(log, "tap ActionButton_Collect", "gold 580, wax 0, rubies 99", "request items.asmx AddItemInstance CollectFromBuilding"));
        // The drag onto the starter producer (tiles -8..-6, -4..-2) leaves it where it was (the camera turns to
        // the tile it was dragged to); the next, from where it then shows, moves it.
        assertTrue(log, !log.contains("class 9, level 2, tile -8,-4") && after(log, "request items.asmx AddItemInstance CollectFromBuilding",
                "class 9, level 2, tile -3,-4, state 1", "request items.asmx UpdateItemInstance HugoStaticUnitInstance"));
        // The storage's price in rubies is refused by the game's own check: nothing is bought.
        String refused = log.substring(log.indexOf("tap BuildObject(3)"));
        assertEquals(log, 1, log.split("AddItemInstance StartBuilding", -1).length - 1);
        assertTrue(log, !refused.contains("request") && !refused.contains("resources") && !refused.contains("battle phase"));
    }

    @Test
    public void aProducerPlacedWhereTwoBordersMeetLoadsOnTheNextStart() throws Exception {
        // At -5,1 the starter producer's border ends at x = -4 and the town hall's starts at x = -2: the
        // outline walk ran off the grid and the next start died loading the base.
        List<String> logs = StartRunner.runKept(new int[] { 210, 170 }, "30:Button1;60:Hugo Button;160:AdvisorButton;175:Build button;"
                + "190:BuildObject(2);205:287,305", "30:Button1;60:Hugo Button");
        assertTrue(logs.get(0), after(logs.get(0), "tap BuildObject(2)", "class 2, level 1, tile -5,1, state 2", "AddItemInstance StartBuilding"));
        assertTrue(logs.get(1), after(logs.get(1), "SelectItemInstances HugoStaticUnitInstance", "class 2, level 1, tile -5,1", "scene CampGameState"));
    }

    @Test
    public void theBuildMenusLimitMessageAndTheInfoPopup() throws Exception {
        // A third producer is over the limit: the game's message, closed, and nothing bought; then the Info
        // popup of the town hall and of the new producer, each closed again.
        String log = String.join("\n", StartRunner.run(510, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;175:Build button;"
                + "190:BuildObject(2);205:324,383;230:AdvisorButton;270:Build button;290:BuildObject(2);330:Button1;350:back;"
                + "370:building 0;390:ActionButton_Info;410:InfoPopupClose;430:building 21;450:ActionButton_Info;470:InfoPopupClose"));
        String rest = log.substring(log.lastIndexOf("tap BuildObject(2)")), refused = rest.substring(0, rest.indexOf("tap Button1"));
        assertTrue(log, refused.contains("DialogPage \"1802652117 2\"") && !refused.contains("StartBuilding") && !refused.contains("resources"));
        assertTrue(log, after(rest, "tap Button1", "page 4 BuildMenu on stack 0", "tap building 0", "info popup |1 |-210845929 1 |-564076460 |100",
                "info popup gone", "tap building 21", "info popup |2 |-210845929 1 |-564076460 |100 |6705592090 |736278869", "info popup gone"));
    }

    @Test
    public void anUpgradeWhileNoBuilderIsFreeShowsTheTimeLeftAndWaits() throws Exception {
        // The new producer takes the only builder: the starter producer's upgrade puts up page 50's
        // warning with the seconds left, buys and sends nothing; once the build is done it upgrades.
        String log = String.join("\n", StartRunner.run(420, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;175:Build button;"
                + "190:BuildObject(2);205:400,250;225:AdvisorButton;240:building 8;255:ActionButton_Upgrade;330:building 8;345:ActionButton_Upgrade"));
        String waiting = log.substring(log.indexOf("tap ActionButton_Upgrade"), log.indexOf("AddItemInstance CompleteBuilding"));
        assertTrue(log, waiting.matches("(?s).*AdvisorTimerPanel \"\\$\\(IS:-576924533\\) [1-3]1531068794\" on stack 2.*")
                && !waiting.contains("resources") && !waiting.contains("StartUpgrade"));
        assertTrue(log, after(log, "AddItemInstance CompleteBuilding", "class 9, level 2, tile -8,-4, state 2", "gold 570",
                "AddItemInstance StartUpgrade", "stack 2 empty"));
    }

    @Test
    public void theBuildMenusCategoriesAreResumedAfterTheWorldReset() throws Exception {
        // Entering the village resets the world, which refills the build menu's categories: once
        // filled they take changes again, none stays suspended.
        String log = String.join("\n", StartRunner.run(200, 33, "30:Button1;60:Hugo Button;160:AdvisorButton;175:Build button"));
        assertTrue(log, log.contains("page 4 BuildMenu on stack 0"));
        for (String name : new String[] { "ResourceBuildings", "MilitaryBuildings", "DefensiveBuildings", "DecorationBuildings" }) {
            assertTrue(name, !StyleRegistry.findStyle(name).suspended);
        }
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

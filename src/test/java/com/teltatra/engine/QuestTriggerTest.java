/*
 * Tests MenuScreen's quest system. Quests are parsed from XML, an init script declares variables
 * and registers trigger listeners, and a fired trigger runs its action set only when the condition
 * set of the same name passes. QUESTS declares Q.kills as 0, listens for enemyKilled with
 * condition set count (triggerMessage greater than 0), and adds the trigger's value to Q.kills.
 * setUp fills the shared empty arrays and the CRC table, creates the player options and registers
 * a GameScene before any quest call. Each test keeps the load order: loadQuests, then
 * refreshQuests to run the init scripts, then the triggers.
 */
package com.teltatra.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CommandList;
import com.teltatra.collections.GrowableConditionArray;
import com.teltatra.collections.GrowableQuestNodeArray;
import com.teltatra.collections.GrowableStatementArray;
import com.teltatra.collections.TimedActionList;
import com.teltatra.collections.KeyValueList;
import com.teltatra.collections.StringHolderList;
import com.teltatra.collections.TokenList;
import com.teltatra.collections.VariableHandlerArrayList;
import com.teltatra.spriter.Crc16;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;

public class QuestTriggerTest {

	private static final String QUESTS =
		"<QuestDefinition><id>7</id><name>Intro</name>"
		+ "<InitialiseScript><Declare res=\"Q.kills\" type=\"int\" value=\"0\"/>"
		+ "<SetTriggerListener type=\"enemyKilled\" conditionset=\"count\"/></InitialiseScript>"
		+ "<ConditionSet name=\"count\"><GT var=\"triggerMessage\" value=\"0\"/></ConditionSet>"
		+ "<ActionSet name=\"count\"><Add res=\"Q.kills\" var=\"triggerMessage\"/></ActionSet>"
		+ "</QuestDefinition>";

	@Before
	public void setUp() {
		// Bootstrap.initAll sets up the shared empty arrays of these lists.
		GrowableStatementArray.initEmptyArray();
		GrowableConditionArray.initEmptyArray();
		GrowableQuestNodeArray.initEmptyArray();
		TimedActionList.initEmptyItems();
		TokenList.initEmptyTokens();
		KeyValueList.initEmptyItems();
		VariableHandlerArrayList.initEmpty();
		CommandList.initEmpty();
		StringHolderList.initEmptyArray();
		Crc16.initCrc();
		PlayerOptions.initInstance();
		// The quests run inside a live scene.
		new GameScene().register();
	}

	@Test
	public void triggersRunTheirActionSetOnlyWhenTheConditionSetPasses() {
		// As SaveDataLoader.parseSaveData: a root without attributes, then the game's refresh.
		MenuScreen quests = MenuScreen.create();
		quests.loadQuests(ConfigValues.create(), SimpleXmlParser.fromBytes(QUESTS.getBytes()));
		// A quest is found both by its id and by its name, and an unknown name gives null.
		QuestNode intro = quests.getQuestById(7);
		assertSame(intro, quests.get("Intro"));
		assertNull(quests.get("Outro"));
		quests.refreshQuests();
		// 3 passes the greater-than-0 check, so Add makes Q.kills 0 + 3 = 3.
		quests.fireQuestTrigger("enemyKilled", 3, false);
		assertEquals(3, intro.condition.getTyped("Q.kills").getInt());

		// Running the init script again neither resets the declared variable nor doubles the handler.
		quests.refreshQuests();
		// The condition set fails for 0 and the action set is skipped; other keys reach no handler.
		assertFalse(quests.dispatchStateChange("enemyKilled", TypedValue.ofInt(0)));
		assertFalse(quests.dispatchStateChange("goldCollected", TypedValue.ofInt(5)));
		assertTrue(quests.dispatchStateChange("enemyKilled", TypedValue.ofInt(2)));
		assertEquals(5, intro.condition.getTyped("Q.kills").getInt());

		// Once its last handler is removed the quest stops listening.
		intro.removeTrigger("enemyKilled", "count");
		// With no handler left, firing 4 changes nothing and Q.kills stays 5.
		quests.fireQuestTrigger("enemyKilled", 4, false);
		assertEquals(5, intro.condition.getTyped("Q.kills").getInt());
	}

	@Test
	public void aZeroDivisorLeavesTheVariableAndTheRestOfTheActionSetRuns() {
		MenuScreen quests = MenuScreen.create();
		// Q.gold starts at 12, and the condition passes any value above -1, so a trigger value of
		// 0 still reaches the action set.
		quests.loadQuests(ConfigValues.create(), SimpleXmlParser.fromBytes((
			"<QuestDefinition><id>8</id><name>Split</name>"
			+ "<InitialiseScript><Declare res=\"Q.gold\" type=\"int\" value=\"12\"/>"
			+ "<SetTriggerListener type=\"goldSplit\" conditionset=\"split\"/></InitialiseScript>"
			+ "<ConditionSet name=\"split\"><GT var=\"triggerMessage\" value=\"-1\"/></ConditionSet>"
			+ "<ActionSet name=\"split\"><Divide res=\"Q.gold\" var=\"triggerMessage\"/><Add res=\"Q.gold\" value=\"1\"/></ActionSet>"
			+ "</QuestDefinition>").getBytes()));
		QuestNode split = quests.getQuestById(8);
		quests.refreshQuests();
		quests.fireQuestTrigger("goldSplit", 3, false);
		// 12 / 3 = 4, then Add makes it 5.
		assertEquals(5, split.condition.getTyped("Q.gold").getInt());
		quests.fireQuestTrigger("goldSplit", 0, false);
		// Dividing by 0 leaves 5 as it was, and the following Add still runs, giving 6.
		assertEquals(6, split.condition.getTyped("Q.gold").getInt());
	}
}

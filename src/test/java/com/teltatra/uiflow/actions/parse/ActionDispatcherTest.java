/*
 * Parses one quest action set from XML and checks the statements it yields. The parser is moved
 * onto the ActionSet tag, QuestNode.parseSets reads it into a ScriptRunner stored under the set's
 * name, and each child tag becomes one slot of actions in document order, with a null slot for a
 * tag nothing recognises.
 */
package com.teltatra.uiflow.actions.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.GrowableStatementArray;
import com.teltatra.collections.KeyValueList;
import com.teltatra.collections.TokenList;
import com.teltatra.engine.DebugPrintLnCommand;
import com.teltatra.engine.MenuScreen;
import com.teltatra.engine.QuestNode;
import com.teltatra.engine.ScriptRunner;
import com.teltatra.spriter.Crc16;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;

public class ActionDispatcherTest {

	@Before
	public void setUp() {
		// Bootstrap.initAll readies the name hashes and lists; GameScreen sets up the player
		// options before the quest screen is made.
		Crc16.initCrc();
		GrowableStatementArray.initEmptyArray();
		TokenList.initEmptyTokens();
		KeyValueList.initEmptyItems();
		PlayerOptions.initInstance();
	}

	@Test
	public void aQuestActionSetTurnsTagsIntoFlowStatementsInOrder() {
		// The quest screen hands each quest an ActionDispatcher to parse its scripts with.
		QuestNode quest = QuestNode.create(MenuScreen.create());
		// The quest id is copied into each advisor action's actionSetId.
		quest.id = 7;
		SimpleXmlParser xml = SimpleXmlParser.fromBytes(SimpleXmlParser.stringToBytes(
				"<ActionSet name=\"start\">"
				+ "<AdvisorMessage MessageHandle=\"intro\" TriggerActionSet=\"next\" AdvisorEmotion=\"2\">"
				+ "<LocalizedText __name=\"Message\" TextId=\"m1\" Hash=\"22\"/>"
				+ "</AdvisorMessage>"
				+ "<AdvisorMessage MessageHandle=\"calm\"/>"
				+ "<IncrementXP Amount=\"25\"/>"
				+ "<ModifyResource ResourceType=\"3\" Amount=\"-50\"/>"
				+ "<DebugPrintLn msg=\"hi\"/>"
				+ "<NoSuchAction/>"
				+ "</ActionSet>"));
		// Moves onto the opening ActionSet tag before parseSets reads it.
		xml.parseNextTag();
		quest.parseSets(ConfigValues.create(), xml);

		// Sets are keyed by their name attribute.
		ScriptRunner script = (ScriptRunner) quest.actionSets.get("start");
		// Six child tags give six slots, the unknown one included.
		assertEquals(6, script.actions.length);

		// The attributes MessageHandle, TriggerActionSet and AdvisorEmotion fill the matching
		// fields.
		AdvisorMessageAction advisor = (AdvisorMessageAction) script.actions[0];
		assertEquals("intro", advisor.messageHandle);
		assertEquals("next", advisor.triggerActionSet);
		assertEquals(7, advisor.actionSetId);
		assertEquals(2, advisor.emotion);
		// The hash comes from the nested LocalizedText element's Hash attribute.
		assertEquals(22, advisor.hash);
		assertEquals("m1", advisor.localizedText.textId);

		// No emotion, trigger or text given.
		AdvisorMessageAction calm = (AdvisorMessageAction) script.actions[1];
		assertEquals(0, calm.emotion);
		assertNull(calm.triggerActionSet);
		assertNull(calm.localizedText);

		// IncrementXP becomes an XpAction holding its Amount.
		assertEquals(25, ((XpAction) script.actions[2]).amount);
		ResourceModifyAction modify = (ResourceModifyAction) script.actions[3];
		// ResourceType maps to resource, and the negative Amount keeps its sign.
		assertEquals(3, modify.resource);
		assertEquals(-50, modify.amount);

		// Other tags fall through to the script engine's statements; unknown ones parse to nothing.
		assertTrue(script.actions[4] instanceof DebugPrintLnCommand);
		assertNull(script.actions[5]);
	}
}

/*
 * Holds the loaded quest nodes and routes variable changes to the quests listening for them. init
 * must run first: it creates the four property maps, installs a fresh ConfigBuilder.current and
 * makes the writer, and loadQuests then fills the quest array from XML. A value sent through a
 * notify method goes to the state listeners for its key, and the VariableWriter writes it only if
 * some listener's trigger matched. Listener lists sit in the maps as growable arrays keyed by
 * name, and a key is dropped once its list is empty.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigBuilder;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.collections.GrowableQuestNodeArray;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class QuestManager {
	/**
	 * Filled by loadQuests in XML order and null before that and after destroy, so the lookups and
	 * refreshQuests need quests loaded.
	 */
	public QuestNode[] quests;
	public TypedPropertyMap eventListeners;
	public TypedPropertyMap globalStore;
	public TypedPropertyMap questStore;
	public TypedPropertyMap stateListeners;
	public VariableWriter variableWriter;

	/**
	 * Linear search by name; the first match wins and null means none.
	 */
	public final QuestNode findByName(String name) {
		for (int i = 0; i < this.quests.length; i++) {
			if (StringUtils.equals(this.quests[i].name, name)) {
				return this.quests[i];
			}
		}
		return null;
	}

	/**
	 * The writer is kept; afterwards updateQuests is a no-op because it checks for a null array,
	 * while the lookups and listener methods need init and loadQuests again.
	 */
	public void destroy() {
		this.eventListeners = null;
		this.globalStore = null;
		this.questStore = null;
		this.stateListeners = null;
		this.quests = null;
		ConfigBuilder.current = null;
	}

	public void loadQuests(ConfigValues itemConfig, SimpleXmlParser xml) {
		// Nodes are collected in a growable list because the number of definitions is known only
		// when the scan ends; 30 is just the starting capacity.
		GrowableQuestNodeArray questList = GrowableQuestNodeArray.withCapacity(30);
		while (xml.parseNextTag()) {
			// Tags other than QuestDefinition are skipped, and each child tag inside a definition
			// is handed to the new node's own parse.
			if (StringUtils.equals(xml.getTagName(), "QuestDefinition")) {
				QuestNode questnode = this.createQuest();
				SimpleXmlParser xmlcontentparser = xml.getContentParser();
				while (xmlcontentparser.parseNextTag()) {
					questnode.parse(itemConfig, xmlcontentparser);
				}
				questList.add(questnode);
			}
		}
		// The array is sized to the count found, so zero definitions give an empty array, not
		// null.
		this.quests = new QuestNode[questList.getSize()];
		for (int i = 0; i < this.quests.length; i++) {
			this.quests[i] = questList.get(i);
		}
	}

	/**
	 * A value is written out only when the scene is live, at least one state listener's trigger
	 * returned true, and write is set.
	 */
	public void notifyFloatChanged(String key, float value, boolean write) {
		if (this.isEnabled()) {
			if (this.dispatchStateChange(key, TypedValue.ofFloat(value))) {
				if (write) {
					this.variableWriter.writeValue(key, TypedValue.ofFloat(value));
				}
			}
		}
	}

	public QuestNode createQuest() {
		return QuestNode.create(this);
	}

	public void notifyStringChanged(String key, String value, boolean write) {
		if (this.isEnabled()) {
			if (this.dispatchStateChange(key, TypedValue.ofString(value))) {
				if (write) {
					this.variableWriter.writeValue(key, TypedValue.ofString(value));
				}
			}
		}
	}

	/**
	 * The manager counts as enabled while the game scene singleton is not destroyed.
	 */
	public boolean isEnabled() {
		return !GameScene.getInstance().destroyed;
	}

	public void notifyIntChanged(String key, int value, boolean write) {
		if (this.isEnabled()) {
			if (this.dispatchStateChange(key, TypedValue.ofInt(value))) {
				if (write) {
					this.variableWriter.writeValue(key, TypedValue.ofInt(value));
				}
			}
		}
	}

	public VariableWriter createValueWriter() {
		return VariableWriter.create();
	}

	public TypeResolver createWorldState() {
		return TypeResolver.create();
	}

	public PrimitiveResolver createPlayerState() {
		return PrimitiveResolver.create();
	}

	/**
	 * Advances every quest's timers by dt and does nothing when no quests are loaded.
	 */
	public final void updateQuests(float dt) {
		if (this.quests != null) {
			for (int i = 0; i < this.quests.length; i++) {
				this.quests[i].tickTimers(dt);
			}
		}
	}

	/**
	 * Matches by identity and removes every copy; stepping i back after removeAt keeps the element
	 * that slid into slot i from being skipped.
	 */
	public final void removeEventListener(String key, QuestNode questnode) {
		TypedValue typedvalue = this.eventListeners.getTyped(key);
		if (typedvalue != null) {
			GrowableQuestNodeArray listeners = typedvalue.getCastValue();
			for (int i = 0; i < listeners.getSize(); i++) {
				if (listeners.get(i) == questnode) {
					listeners.removeAt(i);
					i--;
				}
			}
			// The empty list is removed so getTyped returns null for the key again.
			if (listeners.getSize() == 0) {
				this.eventListeners.remove(key);
			}
		}
	}

	public final QuestNode findByRef(int id) {
		for (int j = 0; j < this.quests.length; j++) {
			if (this.quests[j].id == id) {
				return this.quests[j];
			}
		}
		return null;
	}

	/**
	 * Fires each state listener for key in list order and reports whether any trigger returned
	 * true; the rest still run after a match.
	 */
	public final boolean dispatchStateChange(String key, TypedValue value) {
		boolean anyMatched = false;
		TypedValue listenerValue = this.stateListeners.getTyped(key);
		if (listenerValue != null) {
			GrowableQuestNodeArray listeners = listenerValue.getCastValue();
			// The bound is read on each pass, so a listener added while firing is also fired in
			// this pass.
			for (int i = 0; i < listeners.getSize(); i++) {
				QuestNode questnode = listeners.get(i);
				int sizeBefore = listeners.getSize();
				boolean matched = questnode.fireTrigger(key, value);
				if (matched) {
					anyMatched = true;
				}
				// a listener may unregister itself while firing
				if (listeners.getSize() < sizeBefore) {
					// Example: with listeners A, B, C, if A removes itself the size drops from 3
					// to 2, i goes back to 0, and B, now in slot 0, fires next.
					i--;
				}
			}
		}
		return anyMatched;
	}

	/**
	 * The list is created on the first add for a key, and the same object added twice is kept
	 * once.
	 */
	public final void addEventListener(String key, QuestNode questnode) {
		TypedValue typedvalue = this.eventListeners.getTyped(key);
		GrowableQuestNodeArray listeners;
		if (typedvalue == null) {
			listeners = GrowableQuestNodeArray.create();
			this.eventListeners.put(key, listeners);
		} else {
			listeners = typedvalue.getCastValue();
		}
		for (int i = 0; i < listeners.getSize(); i++) {
			if (listeners.get(i) == questnode) {
				return;
			}
		}
		listeners.add(questnode);
	}

	public final void addStateListener(String key, QuestNode questnode) {
		TypedValue typedvalue = this.stateListeners.getTyped(key);
		GrowableQuestNodeArray listeners;
		if (typedvalue == null) {
			listeners = GrowableQuestNodeArray.create();
			this.stateListeners.put(key, listeners);
		} else {
			listeners = typedvalue.getCastValue();
		}
		// Unlike addEventListener, duplicates are judged by id, so a different node object with a
		// listed id is not added.
		for (int i = 0; i < listeners.getSize(); i++) {
			if (listeners.get(i).id == questnode.id) {
				return;
			}
		}
		listeners.add(questnode);
	}

	public final void removeStateListener(String key, QuestNode questnode) {
		TypedValue typedvalue = this.stateListeners.getTyped(key);
		if (typedvalue != null) {
			GrowableQuestNodeArray listeners = typedvalue.getCastValue();
			for (int i = 0; i < listeners.getSize(); i++) {
				// Removal is by identity, so only the exact object that was added is dropped.
				if (listeners.get(i) == questnode) {
					listeners.removeAt(i);
					i--;
				}
			}
			if (listeners.getSize() == 0) {
				this.stateListeners.remove(key);
			}
		}
	}

	/**
	 * Must run before any listener, store or notify call, since those use the maps and writer made
	 * here; it also replaces the static ConfigBuilder.current used elsewhere.
	 */
	public final QuestManager init() {
		this.eventListeners = TypedPropertyMap.createTyped();
		this.globalStore = TypedPropertyMap.createTyped();
		this.questStore = TypedPropertyMap.createTyped();
		this.stateListeners = TypedPropertyMap.createTyped();
		ConfigBuilder.current = ConfigBuilder.create();
		this.variableWriter = this.createValueWriter();
		return this;
	}
	
	/**
	 * Runs each quest's own initScript through that quest.
	 */
	public final void refreshQuests() {
		for (int i = 0; i < this.quests.length; i++) {
			this.quests[i].runScript(this.quests[i].initScript);
		}
	}

	/**
	 * Every quest with id questId is swapped for its findVersion(version), and that version's
	 * nextVersion is cleared. The listener maps are not touched here.
	 */
	public final void replaceQuest(int questId, int version) {
		for (int k = 0; k < this.quests.length; k++) {
			if (this.quests[k].id == questId) {
				this.quests[k] = this.quests[k].findVersion(version);
				this.quests[k].nextVersion = null;
			}
		}
	}
}

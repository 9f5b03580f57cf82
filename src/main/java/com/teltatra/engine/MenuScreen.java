/*
 * Quest manager for the menu scene: loadQuests rebuilds the action runner and either replays the
 * stored XML reader into it or, in auto-collect mode, asks the HUD owner to refresh quests once.
 * Game events are forwarded as integer, float or string state changes, and quests are looked up by
 * name or id. Instances are made by create, which runs init and installs a new ActionSetBase as
 * ConfigBuilder.current.
 */
package com.teltatra.engine;

import com.teltatra.spriter.PlayerOptions;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.spriter.game.quest.system.data.model.ConfigBuilder;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.uiflow.actions.ActionChainBuilder;
import com.teltatra.uiflow.actions.ActionSetBase;
import com.teltatra.uiflow.actions.parse.ActionDispatcher;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.chat.io.SimpleXmlParser;

public class MenuScreen extends QuestManager {
	/**
	 * Static, so one auto-collect load skips the HUD refresh for every later load and instance
	 * until resetInitialized runs.
	 */
	public static boolean initialized = false;

	public static void resetInitialized() {
		initialized = false;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void loadQuests(ConfigValues dataVersionRoot, SimpleXmlParser xmlDataInfo) {
		super.loadQuests(dataVersionRoot, xmlDataInfo);
		// Runs after the superclass load and replaces any earlier runner.
		runner = ActionChainBuilder.create(this);
		if (!PlayerOptions.getInstance().autoCollect) {
			// Quests are replayed from the reader given to setReader, not from xmlDataInfo;
			// rewinding lets a reused reader be read from its start, and without a reader the
			// runner gets no quests here.
			if (reader != null) {
				reader.rewind();
				runner.loadQuests(reader);
			}
		} else {
			if (initialized == false) {
				HudScreen.getInstance().getOwner().refreshQuests();
				initialized = true;
			}
		}
	}
	
	@Override
	public boolean isEnabled() {
		// Disabled while the building queue is loading, whatever the superclass reports.
		if (BuildingQueue.getInstance().isLoading()) return false;
		return super.isEnabled();
	}

	@Override
	public QuestNode createQuest() {
		return MissionBriefing.fromData(this);
	}

	@Override
	public PrimitiveResolver createPlayerState() {
		return ChainResolver.of();
	}

	@Override
	public TypeResolver createWorldState() {
		return ActionDispatcher.create();
	}

	public static MenuScreen create() {
		return new MenuScreen().setUp();
	}

	public SimpleXmlParser reader;
	public final void setReader(SimpleXmlParser reader_) {
		reader = reader_;
	}
	
	/**
	 * setReader under the name the scene launcher uses for the saved quest state.
	 */
	public final void applyXml(SimpleXmlParser reader_) {
		setReader(reader_);
	}
	
	public ActionChainBuilder runner = null;

	public final MenuScreen setUp() {
		init();
		// ConfigBuilder.current is static, so the most recent setUp decides it.
		ConfigBuilder.current = ActionSetBase.create();
		return this;
	}

	/**
	 * Analytics events reach the quests as state changes: the event name is the key and the amount
	 * (or text, which may be null) the value.
	 */
	public final void send(String event, int amount, boolean write) {
		notifyIntChanged(event, amount, write);
	}

	public final void send(String event, String value, boolean write) {
		notifyStringChanged(event, value, write);
	}

	public final void fireQuestTrigger(String key, int value, boolean write) {
		notifyIntChanged(key, value, write);
	}

	public final void fireQuestTrigger(String key, float value, boolean write) {
		notifyFloatChanged(key, value, write);
	}

	public final void fireQuestTrigger(String key, String value, boolean write) {
		notifyStringChanged(key, value, write);
	}

	public final QuestNode get(String name) {
		return findByName(name);
	}

	public final QuestNode getQuestById(int id) {
		return findByRef(id);
	}

	/**
	 * getQuestById under the name the RunQuestActionSet command uses.
	 */
	public final QuestNode getSlot(int id) {
		return getQuestById(id);
	}
}

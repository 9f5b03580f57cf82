/*
 * Loads quest state for a WorldPersistor: create stores the persistor in a RefHolder and starts a
 * PageBinder task, and parseSaveData reads save XML, turning each root tag's version attributes
 * into a ConfigValues for the world's MenuScreen quest manager.
 */
package com.teltatra.engine;

import com.teltatra.collections.DataRegistry;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.RefHolder;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SaveDataLoader extends FluentBase
{
	public final WorldPersistor setContext(WorldPersistor context) {
		holder.set(context);
		return context;
	}
	
	public final SaveDataLoader begin(WorldPersistor gameData) {
		self();
		setContext( gameData );
		// The context is stored before the task is built and started, so getContext already
		// returns it.
		loadTask = PageBinder.of(this, DataRegistry.createItemHandle( -1944806469 ));
		loadTask.start();
		return this;
	}

	public RefHolder holder = RefHolder.create();

	public static SaveDataLoader create(WorldPersistor context) {
		return new SaveDataLoader().begin(context);
	}

	public final void parseSaveData(byte[] saveDataFromFile) {
		SimpleXmlParser mainReader;
		// Static cachedData overrides the file bytes only with autoCollect off, and is used once:
		// clearing it makes the next call read the file bytes.
		if (cachedData != null && !PlayerOptions.getInstance().autoCollect) {
			mainReader = SimpleXmlParser.fromBytes(cachedData);
			cachedData = null;
		} else {
			if (PlayerOptions.getInstance().autoCollect)
			{
			}
			mainReader = SimpleXmlParser.fromBytes(saveDataFromFile);
		}

		// The world model's quest manager must be a MenuScreen; otherwise the cast throws before
		// any tag is read.
		MenuScreen questManager = (MenuScreen) this.getContext().getWorldModel().questManager;
		while (mainReader.parseNextTag()) {
			if (StringUtils.areEqual(mainReader.getTagName(), "root")) {
				ConfigValues dataVersionInfo = ConfigValues.create();
				// Absent attributes keep these defaults; e.g. a root carrying only
				// FormatVersion="3" yields count 3, level 0, enabled false.
				dataVersionInfo.count = 0;
				dataVersionInfo.level = 0;
				dataVersionInfo.enabled = false;
				int visitedDataInfoFields = 0;
				for (int i = 0; i < mainReader.getAttributeCount(); i++) {
					String attName = mainReader.getAttributeName(i);
					if (attName.equals("FormatVersion")) {
						visitedDataInfoFields |= 0x2;
						dataVersionInfo.count = StringUtil.parseInt(mainReader.getAttributeValueAt(i));
					} else if (attName.equals("RevisionLive")) {
						visitedDataInfoFields |= 0x4;
						dataVersionInfo.level = StringUtil.parseInt(mainReader.getAttributeValueAt(i));
					} else if (attName.equals("SavedWithErrors")) {
						visitedDataInfoFields |= 0x8;
						dataVersionInfo.enabled = StringUtil.parseBool(mainReader.getAttributeValueAt(i));
					}
				}
				if (dataVersionInfo.enabled) {
				}
				// Each root tag found, not only the first, starts its own loadQuests call.
				questManager.loadQuests(dataVersionInfo, mainReader.getNestedParser());
			}
		}
	}

	public PageBinder loadTask;

	public final WorldPersistor getContext() {
		return (WorldPersistor)holder.get();
	}

	public static byte[] cachedData = null;
	public static void resetCachedData() {
		cachedData = null;
	}
}

/*
 * Loads the shared SceneData into PersistentDataScreen and then overlays server class records onto
 * it. isSuccess stores the first result as SceneData, adds variant units and hands the LayoutTable
 * values to graphics with this object as listener. onAttach creates a RequestController that
 * reports back through the onResult overloads, onAllComplete and onError. Each onResult updates
 * the matching part of the shared data and re-saves hashes. errorShown limits the failure dialog
 * to one showing and stops onAllComplete from applying effects after an error.
 */
package com.teltatra.loading;

import com.teltatra.app.util.TaskError;
import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.HugoAgentClassList;
import com.teltatra.collections.BonusStreakGroupList;
import com.teltatra.collections.PotionClassDataList;
import com.teltatra.collections.Logger;
import com.teltatra.collections.BaseMessageList;
import com.teltatra.collections.QuestList;
import com.teltatra.core.collections.ItemFlagList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.ContextStatusResponseE;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.ValuesStep;
import com.teltatra.engine.SaveDataLoader;
import com.teltatra.engine.tasks.Cancelable;
import com.teltatra.hugo.BonusStreakGroup;
import com.teltatra.hugo.HugoAgentClass;
import com.teltatra.hugo.PotionClassData;
import com.teltatra.core.hugo.StaticUnitClass;
import com.teltatra.request.RequestController;
import com.teltatra.request.ResultListener;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.LayoutTable;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.unit.SceneData;
import com.teltatra.unit.SpawnTable;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.Unit;

public class QuestLoadState extends ContextStatusResponseE implements ResultListener, Cancelable {
	/**
	 * Set only by onAllComplete and read by isAllComplete.
	 */
	public boolean finished = false;
	public RequestController loader;
	public boolean errorShown = false;

	public static QuestLoadState create(ValuesStep _task) {
		return new QuestLoadState().initWith(_task);
	}

	@Override
	public void onAllComplete() {
		// Effects and prototypes are skipped after an error or when there is no HUD, but finished
		// is still set, so waiters are released either way.
		if(!errorShown && HudScreen.getInstance() != null) {
			HudScreen.getInstance().getPanel().applyEffects(PersistentDataScreen
					.getInstance().data, false);
			HudScreen.getInstance().getPanel().loadPrototypes();
		}
		finished = true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	public void onError() {
		// With no HUD no dialog appears, yet errorShown is still set, so later errors stay silent.
		if(!errorShown && GameScreen.getInstance().hud != null) {
			GameScreen.getInstance().hud.showDialog(
					StringTableAccess.lookupString(267571163),
					StringTableAccess.lookupString(-383018363),
					StringTableAccess.lookupString(-1992697089),
					QuitToFrontendCommand.getCommandName(), null, null, true, 0,
					false, null);
		}
		errorShown = true;
	}

	@Override
	public void onAttach() {
		attachLoader();
	}

	/**
	 * A failed data load is shown like a failed request, instead of leaving the load waiting.
	 */
	@Override
	public void delegate(Task child) {
		// The superclass handles the failed child first, and then onError shows the same dialog as
		// a failed request.
		super.delegate(child);
		onError();
	}

	public final void attachLoader() {
		loader = RequestController.create();
		loader.addListener(this);
	}

	public boolean isAllComplete() {
		return finished;
	}

	public final QuestLoadState initWith(ValuesStep _task) {
		super.withContext(_task, null);
		// Persistent data is refreshed only when it is not already loaded, before any result
		// arrives.
		if(!PersistentDataScreen.getInstance().isLoaded()) {
			PersistentDataScreen.getInstance().refresh();
		}
		return this;
	}
	
	@Override
	public void onResult(HugoAgentClassList _result) {
		// In refactorTest mode the scene data is left untouched.
		if (PlayerOptions.getInstance().refactorTest) {
			return;
		}
		SceneData data = PersistentDataScreen.getInstance().data;
		if (data != null && data.tiles != null) {
			
			for (int i = 0; i < data.tiles.length; i++) {
				
				// Each tile is checked against every record, so when two records share an id the
				// later one wins. The hash is re-saved for every tile, matched or not.
				for (int j = 0; j < _result.getSize(); j++) {
					HugoAgentClass agentClass = _result.get(j);
					if (data.tiles[i].id == agentClass.agentRecordId) {
						data.tiles[i] = agentClass.applyTo((Unit) data.tiles[i]);
					}
					
				}
				data.tiles[i].saveHash();
			}
		}
	}
	
	@Override
	public void onResult(BonusStreakGroupList _result) {
		if (PlayerOptions.getInstance().refactorTest) {
			return;
		}
		SceneData data = PersistentDataScreen.getInstance().data;
		if (data != null && data.frames != null) {
			// The frames array is replaced entirely by one model per record, so an empty result
			// leaves an empty array. This runs only when frames already exists.
			data.frames = new SpawnTable[_result.getSize()];
			for (int i = 0; i < _result.getSize(); i++) {
				BonusStreakGroup f = _result.get(i);
				
				data.frames[i] = f.buildModel();
				data.frames[i].saveHash();
			}
		}
	}
	
	
	
	@Override
	public void onResult(PotionClassDataList _result) {
		if (PlayerOptions.getInstance().refactorTest) {
			return;
		}
		SceneData data = PersistentDataScreen.getInstance().data;
		if (data != null && data.labels != null) {
			
			for (int i = 0; i < data.labels.length; i++) {
				
				// Same matching as for tiles: each label is checked against every potion record by
				// id, and the last match wins.
				for (int j = 0; j < _result.getSize(); j++) {
					PotionClassData staticUnitClassData = _result.get(j);
					if (data.labels[i].id == staticUnitClassData.potionRecordId) {
						data.labels[i] = staticUnitClassData.applyTo(data.labels[i]);
					}
					
				}
				data.labels[i].saveHash();
			}
		}
	}
	
	
	@Override
	public void onResult(ItemFlagList _result) {
		if (PlayerOptions.getInstance().refactorTest) {
			return;
		}
		SceneData data = PersistentDataScreen.getInstance().data;
		if (data != null && data.sprites != null) {
			
			for (int i = 0; i < data.sprites.length; i++) {
				
				for (int j = 0; j < _result.getSize(); j++) {
					StaticUnitClass staticUnitClassData = _result.get(j);
					if (data.sprites[i].id == staticUnitClassData.staticUnitClassId) {
						// The sprite is read back through PersistentDataScreen, which is the same
						// object as data, and cast to the unit-side StaticUnitClass before the
						// record is applied.
						data.sprites[i] = staticUnitClassData.applyTo((com.teltatra.unit.StaticUnitClass)PersistentDataScreen.getInstance().data.sprites[i]);
					}
					
				}
				data.sprites[i].saveHash();
			}
		}
	}
	@Override
	public void onResult(QuestList _result) {
		// Exactly one quest record is accepted, and its Base64 questData is decoded into the save
		// loader's cache. Zero or several records log an error and queue a TaskError.
		if (_result.getSize() == 1) {
			SaveDataLoader.cachedData = Base64Codec.toBytes(_result.get(0).questData);
		}
		else {
			Logger.logError(StringUtils.concat("Expected 1 instance of QuestData from server but got:",
					NumberFormat.format(_result.getSize())), null);
			GameScreen.taskQueue.add(TaskError.create(this, "Loading quest data", null));
		}
	}

	@Override
	public boolean isSuccess() {

		BaseMessageList args = this.value;
		// The first task result replaces the shared scene data that the onResult overloads later
		// modify.
		PersistentDataScreen.getInstance().data = NativeCast.cast(SceneData.class,
				args.get(0));
		StaticUnitVariant.addVariantUnits(PersistentDataScreen.getInstance().data);
		
		// This object is passed as listener, so the layout results come back to the onResult and
		// completion methods above.
		GameScreen.graphics.setValues(LayoutTable.values, this);

		return true;
	}

	public void cancelLoad() {
		Logger.logInfo("Canceling a load of tasks", null);
		// loader exists only after onAttach, so a cancel before that does nothing.
		if(loader != null) {
			loader.cancelAll();
		}
	}


}

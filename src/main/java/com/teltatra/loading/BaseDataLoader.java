/*
 * Runs a data request for one base and keeps its results for the BaseLoadState that created it.
 * When the request succeeds, isSuccess stores the first result as the base's ChildList and a
 * second result, if there is one, as extra TlvBlock data. For special bases it also starts the
 * attack at that point. The parent polls isDone, then reads data in startAudioLoad and extraData
 * for the loot.
 */
package com.teltatra.loading;

import com.teltatra.collections.Engine;
import com.teltatra.core.tasks.ContextStatusResponseE;
import com.teltatra.core.tasks.ValuesStep;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.TlvBlock;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.unit.ChildList;

public class BaseDataLoader extends ContextStatusResponseE {
	public ChildList data;

	public TlvBlock extraData;

	public BaseLoadState loadState;

	/**
	 * Builds the loader and binds it to its task and parent in one step, so loadState is set
	 * before any result can arrive.
	 */
	public static BaseDataLoader create(ValuesStep _task, BaseLoadState _parent) {
		return new BaseDataLoader().initWith(_task, _parent);
	}

	/**
	 * BaseLoadState.isDataLoaded waits on this before it lets startAudioLoad read data.
	 */
	public final boolean isDone() {
		return isFinished();
	}

	public final ChildList getData() {
		return data;
	}

	public final BaseDataLoader initWith(ValuesStep _task, BaseLoadState _parent) {
		super.withContext(_task, null);
		loadState = _parent;
		return this;
	}

	@Override
	public boolean isSuccess() {
		// Results come in request order, and index 0 is read unconditionally, so the result list
		// must hold at least one entry.
		data = NativeCast.cast(ChildList.class,
				value.get(0));
		// Only a list of exactly two entries carries extra data. Any other size clears extraData,
		// so a block from an earlier success is never applied again as loot.
		if (value.getSize() == 2) {
			extraData = NativeCast
					.cast(TlvBlock.class,
							value.get(1));
		}
		else {
			extraData = null;
		}
		GameScreen listener = (GameScreen) Engine.listener;
		BattleScene panel = HudScreen.getInstance().getState();
		// Special bases start an attack at once, using mode 1 for level 0 and 2 for any other
		// level. loadState must be set.
		if (loadState.isSpecial) {
			panel.startAttack(loadState.level == 0 ? 1 : 2,
					null,
					0);
		}
		return true;
	}
}

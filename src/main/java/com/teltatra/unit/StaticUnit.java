/*
 * Models a placed building that produces on a timer and can be sped up by time intervals. Three
 * parallel arrays, startTimes, durations and eventTypes, hold those intervals: addInterval appends
 * them in start order, getSpeedMultiplier adds their overlap with the current cycle, and
 * removeExpiredIntervals trims old ones after each move. The building also owns a renderedUnit,
 * built from a saved template unit, whose health is copied into the facing and whose position
 * follows the building on each advance. initialize and restore both end in updateAnimation, which
 * picks animationId and gives null interval arrays empty values, so one of them must run before
 * any interval method reads a length.
 */
package com.teltatra.unit;

import com.teltatra.engine.SceneElement;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.engine.WorldModel;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.collections.CombatantList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.Logger;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.a.j.c.commands.CompleteBuildAction;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ai.behavior.BombShot;
import com.teltatra.ai.behavior.UnitController;
import com.teltatra.app.util.DoubleArrays;
import com.teltatra.app.util.IntArrays;
import com.teltatra.app.util.MathUtils;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.rfnative.rflib.MathUtil;

public class StaticUnit extends PlacedUnit
{
	public boolean hiddenFlag;
	public boolean stoppedFlag;
	public int animationId;
	/**
	 * Created on the first addChild and set back to null by doDestroy, so every reader checks for
	 * null.
	 */
	public CombatantList childUnits;
	public BombShot renderedUnit;
	public boolean readyFlag;
	public Link model;
	/**
	 * Parallel to startTimes and eventTypes: index i of each describes one interval, and every
	 * method indexes them together, so they must keep equal lengths.
	 */
	public double[] durations;
	public int[] eventTypes;
	public double[] startTimes;
	public int cacheKey = -47863478;
	/**
	 * Set when a skip of the building's timer has been sent to the server.
	 */
	public boolean skipPending;

	public static StaticUnit createUnit()
	{
		var ret = new StaticUnit();
		ret.resetUnit();
		return ret;
	}

	/**
	 * obtain builds through initialize, while createUnit only resets, so a unit from createUnit
	 * has null interval arrays until updateAnimation runs.
	 */
	public static StaticUnit obtain(final StaticUnitClass unitClass, final WorldModel defaultModel, final int meta)
	{
		return (new StaticUnit()).initialize(unitClass, defaultModel, meta);
	}

	public final void addInterval(final double startTime, final double duration, final int eventType)
	{
		// Keeps starts in nondecreasing order: if any stored start is later than the new one, the
		// interval is dropped. With starts 10 and 20, adding 15 is ignored and adding 20 is
		// appended. The arrays must not be null.
		for (var j = 0; j < this.startTimes.length; ++j)
		{
			if (this.startTimes[j] > startTime)
			{
				return;
			}
		}

		var length = this.startTimes.length;
		// ++length grows each array by one: two intervals become length 3, with the new entry at index
		// 2.
		startTimes = DoubleArrays.copyOrTruncate(this.startTimes, 0, ++length);
		durations = DoubleArrays.copyOrTruncate(durations, 0, length);
		eventTypes = IntArrays.copyOrTruncate(eventTypes, 0, length);
		this.startTimes[length - 1] = startTime;
		durations[length - 1] = duration;
		eventTypes[length - 1] = eventType;
	}

	@Override
	public void onAdvance(final WorldModel defaultModel, final float dt)
	{
		// Health flows from the rendered unit into the facing, and position flows the other way,
		// before the base advance runs.
		if (this.renderedUnit != null)
		{
			this.setFacing(renderedUnit.health);
			this.renderedUnit.x = this.x;
			this.renderedUnit.y = this.y;
		}
		super.onAdvance(defaultModel, dt);
	}

	@Override
	public void readField(final ValueReader reader, final short tag)
	{
		// Each tag here matches the one writeFields writes for the same field; unknown tags go on
		// to PlacedUnit.
		switch (tag)
		{
			case 26821:
			{
				this.readyFlag = reader.readBoolean();
			}
			break;
			case -2818:
			{
				this.model = (Link) reader.readObject();
			}
			break;
			case -29188:
			{
				this.startTimes = reader.readDoubleArray();
			}
			break;
			case -25098:
			{
				this.durations = reader.readDoubleArray();
			}
			break;
			case -18055:
			{
				this.eventTypes = reader.readIntArray();
			}
			break;
			default:
			{
				super.readField(reader, tag);
			}
			break;
		}
	}

	@Override
	public void writeHeader(final DataWriter io)
	{
		io.writeInt(1371365590);
		io.writeInt(countFields());
		writeFields(io);
	}

	@Override
	public void relocateNearby()
	{
		// Re-sorts this building's cell, then ticks the controller of each child that is neither
		// destroyed nor marked for destruction and has a controller, all before the base
		// relocation.
		if (this.cell != null)
		{
			((SceneElement) this.cell).computeSortKey();
		}
		if (this.childUnits != null)
		{
			for (int i = 0; i < this.childUnits.getSize(); ++i)
			{
				if (!this.childUnits.get(i).destroyed && !this.childUnits.get(i).isDestroyRequested() && this.childUnits.get(i).getController() != null)
				{
					this.childUnits.get(i).getController().onTick();
				}
			}
		}
		super.relocateNearby();
	}

	@Override
	public int getSpriteId()
	{
		var battleScene = HudScreen.getInstance().getState();
		// In state 2, past the head of its chain, the sprite comes from getPrevious(), chosen by
		// view mode.
		if (this.state == 2 && this.getUnitClass().getDepth() != 0)
		{
			return (battleScene.viewMode == 0) ? getUnitClass().getPrevious().baseLevel : getUnitClass().getPrevious().examineValue;
		}
		return super.getSpriteId();
	}

	@Override
	public void reload()
	{
		super.reload();
		// The action panel is refreshed only when this building's cell is selected.
		if (this.cell.isSelected())
		{
			GameScreen.getInstance().hud.battlePages.actionPanel.refresh();
		}
	}

	@Override
	public double getSpeedMultiplier()
	{
		// elapsed is the time since timer, capped at productionCycleTimeInSeconds: productionCycleTimeInSeconds 100, timer 0 and game time
		// 40 give 40.
		var elapsed = MathUtil.minDouble(HudScreen.getInstance().getState().getGameTime(), this.timer + this.getUnitClass().productionCycleTimeInSeconds) - this.timer;
		// When a full productionCycleTimeInSeconds has already elapsed the result is 1.0 and the intervals are not
		// needed.
		if (MathUtils.isWithin((float) elapsed, this.getUnitClass().productionCycleTimeInSeconds, 0.001f))
		{
			return 1.0;
		}
		if (this.startTimes.length > 0)
		{
			for (var i = 0; i < this.startTimes.length; ++i)
			{
				// Each interval adds the part of it that lies between timer and now, clamped at
				// zero. With timer 0, game time 40, cycle 100 and one interval from 10 lasting 20,
				// the overlap from 10 to 30 adds 20, so elapsed becomes 60 and the result is 0.6.
				final var overlapStart = MathUtil.maxDouble(this.startTimes[i], this.timer);
				elapsed += MathUtil.maxDouble(MathUtil.minDouble(this.startTimes[i] + this.durations[i], HudScreen.getInstance().getState().getGameTime()) - overlapStart, 0.0);
			}
		}
		// Intervals can push elapsed past productionCycleTimeInSeconds, hence the cap.
		return MathUtil.minDouble(elapsed / this.getUnitClass().productionCycleTimeInSeconds, 1.0);
	}

	@Override
	public void onMoveComplete()
	{
		// Old intervals are trimmed whenever a move completes.
		this.removeExpiredIntervals();
	}

	public final UnitController getRenderState()
	{
		// Throws NullPointerException while renderedUnit is unset; updateAnimation loads it unless
		// flag 1 is set.
		return this.renderedUnit.getController();
	}

	/**
	 * The behavior of the rendered unit, the same controller as getRenderState.
	 */
	public final UnitController getBehavior()
	{
		return getRenderState();
	}

	public final void updateAnimation()
	{
		// defaultSet picks between the two animation ids for each icon: 1 takes the first, 0 the
		// second.
		var defaultSet = 1;
		// Unless flag 1 is set, every call rebuilds the rendered unit from the first saved unit of
		// type 3.
		if (!this.hasFlag(1))
		{
			this.loadRenderedUnit(3);
		}
		final var battleScene = HudScreen.getInstance().getState();
		final var unitClass = (StaticUnitClass) this.parent;
		// viewMode is consulted only when this attack test fails. Inside such an attack only panel
		// style 1 clears defaultSet, so style 2 with viewMode 1 still leaves it at 1.
		if (battleScene.attackType != 0 && battleScene.opponent == null && battleScene.attackMode != 4 && battleScene.attackMode != 7)
		{
			switch (HudScreen.getInstance().getPanel().style)
			{
				case 1:
				{
					defaultSet = 0;
					break;
				}
			}
		}
		else if (battleScene.viewMode != 0)
		{
			defaultSet = 0;
		}
		// Icon ids other than 2, 4, 6, 8 and 10 leave animationId as it was.
		switch (unitClass.iconId)
		{
			case 2:
			{
				this.animationId = ((defaultSet != 0) ? 654654740 : -967603123);
				break;
			}
			case 6:
			{
				this.animationId = ((defaultSet != 0) ? -896563114 : 735656207);
				break;
			}
			case 10:
			{
				this.animationId = ((defaultSet != 0) ? 660689361 : -969416568);
				break;
			}
			case 4:
			{
				this.animationId = ((defaultSet != 0) ? -1135947017 : 1562141614);
				break;
			}
			case 8:
			{
				this.animationId = ((defaultSet != 0) ? 1369705328 : -1326269911);
				break;
			}
		}
		// These buildingType values force the iconId 2 pair.
		if (unitClass.buildingType == 22 || unitClass.buildingType == 14 || unitClass.buildingType == 23 || unitClass.buildingType == 24)
		{
			this.animationId = ((defaultSet != 0) ? 654654740 : -967603123);
		}
		// After resetUnit the arrays are null; this gives all three empty arrays so the interval
		// methods can read their lengths. Only durations is tested.
		if (this.durations == null)
		{
			this.durations = new double[0];
			this.startTimes = new double[0];
			this.eventTypes = new int[0];
		}
	}

	public final BombShot getRenderedUnit()
	{
		return this.renderedUnit;
	}

	public final boolean isAnyTargetVisible()
	{
		var visible = false;
		// Stops at the first produced resource found in the menu's visibleTargets; an empty
		// resource list gives false.
		for (var i = 0; i < this.getUnitClass().productionProfitResources.length; ++i)
		{
			if (HudScreen.getInstance().getMenu().visibleTargets.contains(this.getUnitClass().productionProfitResources[i]))
			{
				visible = true;
				break;
			}
		}
		return visible;
	}

	public final boolean canActivate()
	{
		var result = false;

		// All of these must hold: a nonzero timer, TimeOffset time at least 300 past it, a
		// non-empty cost list, state 1 and not blocked.
		if (this.timer != 0.0
				&& TimeOffset.instance.getTime() >= this.timer + 300.0
				&& this.getDef().costs != null
				&& this.getDef().costs.length != 0
				&& this.state == 1
				&& !this.blocked
		)
		{
			var cheapestCost = -1;
			// Finds the smallest cost, with -1 meaning none found yet.
			for (var i = 0; i < this.getUnitClass().costs.length; ++i)
			{
				if (cheapestCost == -1 || this.getUnitClass().costs[i] < cheapestCost)
				{
					cheapestCost = this.getUnitClass().costs[i];
				}
			}
			// Collectable once the cheapest cost times the produced fraction reaches 1: a cheapest
			// cost of 4 with fraction 0.25 gives 1.0 and true, while 0.2 gives 0.8 and false.
			if (cheapestCost != -1 && (double) cheapestCost * this.getSpeedMultiplier() >= 1.0)
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * The badge reads: enough has been produced to collect (canActivate).
	 */
	public final boolean hasUpgrade()
	{
		return this.canActivate();
	}

	/**
	 * The badge reads: a finished cycle waits for a manual collect, as the collect button reads it.
	 */
	public final boolean hasPendingUpgrade()
	{
		return this.selected && !this.blocked;
	}

	/**
	 * The badge reads: the storage of a produced resource is full, so the collect badge stays
	 * still.
	 */
	public final boolean isUpgradeUnlocked()
	{
		return this.isAnyTargetVisible();
	}

	public final boolean hasActiveInterval()
	{
		var b = false;
		if (this.startTimes.length > 0)
		{
			for (var i = 0; i < this.startTimes.length; ++i)
			{
				// An interval ending exactly at the current game time still counts as active.
				if (this.startTimes[i] + this.durations[i] >= HudScreen.getInstance().getState().getGameTime())
				{
					return true;
				}
			}
		}
		return b;
	}

	public final double getRemainingTime()
	{
		var remaining = 0.0;
		if (this.startTimes.length > 0)
		{
			// Keeps the latest interval end minus now, never below 0: ends at 50 and 30 with time
			// 40 give 10, and no intervals, or all ended, give 0.
			for (var i = 0; i < this.startTimes.length; ++i)
			{
				final var intervalRemaining = this.startTimes[i] + this.durations[i] - HudScreen.getInstance().getState().getGameTime();
				if (intervalRemaining > remaining)
				{
					remaining = intervalRemaining;
				}
			}
		}
		return remaining;
	}

	/**
	 * Drops leading intervals that ended more than productionCycleTimeInSeconds ago. The scan stops at the first one
	 * kept, so expired intervals after it remain; if none is kept, all are dropped.
	 */
	public final void removeExpiredIntervals()
	{
		var length = this.startTimes.length;
		for (var i = 0; i < this.startTimes.length; ++i)
		{
			// With cycle 100, time 500 and ends 350, 450 and 390, the cut is 400: 350 is dropped,
			// 450 stops the scan, and 390 stays.
			if (this.startTimes[i] + this.durations[i] >= HudScreen.getInstance().getState().getGameTime() - this.getUnitClass().productionCycleTimeInSeconds)
			{
				length = i;
				break;
			}
		}
		// length counts the leading entries to drop, and each copy keeps the rest.
		if (length > 0)
		{
			this.startTimes = DoubleArrays.copyOrTruncate(this.startTimes, length, this.startTimes.length - length);
			this.durations = DoubleArrays.copyOrTruncate(this.durations, length, this.durations.length - length);
			this.eventTypes = IntArrays.copyOrTruncate(this.eventTypes, length, this.eventTypes.length - length);
		}
	}

	/**
	 * The definition whose ability values give this building's bonuses.
	 */
	public final ItemDefinition getBonusTable()
	{
		return this.getDef();
	}

	/**
	 * The class, which knows the building's level in its chain.
	 */
	public final StaticUnitClass getUpgradeState()
	{
		return this.getUnitClass();
	}

	public final StaticUnitClass getUnitClass()
	{
		// The parent must be a StaticUnitClass, or the cast throws ClassCastException.
		return (StaticUnitClass) this.parent;
	}

	/**
	 * The facing carries the building's health (see onAdvance), so these read and set it.
	 */
	public final int getHealth()
	{
		return this.getFacing();
	}

	public final void setHealth(final int health)
	{
		this.setFacing(health);
	}

	public final boolean isIdleMode()
	{
		return this.state == 2 && !this.finished;
	}

	public final boolean isInRange()
	{
		// Calls PlacedUnit's tryActivate directly, skipping this class's override, which only
		// clears idle and returns false.
		return super.tryActivate(HudScreen.getInstance().getMenu(), 0.0f, TimeOffset.instance.getTime());
	}

	public final CombatantList getChildUnits()
	{
		return this.childUnits;
	}

	public final void clearChildUnits()
	{
		if (this.childUnits != null)
		{
			// Empties the list but keeps it, while doDestroy drops it.
			this.childUnits.clear();
		}
	}

	public final boolean shouldDisplayRoot()
	{
		final var unitClass = this.getUnitClass();
		StaticUnitClass unitClass2 = null;
		// The predecessor comes from the first chain only; at the chain head, or without chains,
		// there is none.
		if (unitClass.chains != null && unitClass.chains.length > 0)
		{
			final var chain = unitClass.chains[0];
			final var indexOf = chain.indexOf(unitClass);
			if (indexOf > 0)
			{
				unitClass2 = (StaticUnitClass) chain.getAt(indexOf - 1);
			}
		}
		// A non-special class shows unless its predecessor is special while this unit idles, and
		// allowRaid shows it in any case. A special class with allowRaid off gives false.
		return (!unitClass.isSpecial && (unitClass2 == null || !unitClass2.isSpecial || !this.isIdleMode())) || PlayerOptions.getInstance().allowRaid;
	}

	public final StaticUnit resetUnit()
	{
		this.clearState();
		this.model = null;
		this.readyFlag = false;
		// With the arrays null, writeFields skips them until updateAnimation recreates them.
		this.durations = (this.startTimes = null);
		this.eventTypes = null;
		return this;
	}

	@Override
	public int applyEffectAll(final ResourceRef target, final int amount, final int multiplier, final boolean negative)
	{
		final var applyEffectAll = super.applyEffectAll(target, amount, multiplier, negative);
		// Auxiliary resources are refreshed after every effect, and the base result is returned
		// unchanged.
		ClientState.getInstance().refreshAuxResources(false);
		return applyEffectAll;
	}

	public void initRenderedUnit(final Unit unit)
	{
		// The rendered unit takes its combat values from the parent definition, and both health
		// and maxHealth start at the building's facing value.
		this.renderedUnit = (BombShot) HudScreen.getInstance().getPanel().placeBuilding(unit, -1, this.x, this.y, false, this);
		this.renderedUnit.health = this.getFacing();
		this.renderedUnit.maxHealth = this.getFacing();
		final var itemDefinition = (ItemDefinition) this.parent;
		this.renderedUnit.attackSoundIds = new int[]{itemDefinition.bonusLevel};
		this.renderedUnit.attackRange = itemDefinition.fireRange;
		this.renderedUnit.attackRangeInner = itemDefinition.fireRangeInner;
		this.renderedUnit.rateOfFire = itemDefinition.rateOfFire;
		this.renderedUnit.attackDamage = itemDefinition.fireDamage;
		// fireInterval is the reciprocal of rateOfFire: a rate of 2 gives 0.5, and a rate of 0
		// gives float Infinity.
		this.renderedUnit.fireInterval = 1.0f / this.renderedUnit.rateOfFire;
		this.renderedUnit.attackPotionRecordId = itemDefinition.firePotionRecordId;
		this.renderedUnit.canTargetAir = itemDefinition.canTargetAir;
		this.renderedUnit.canTargetGround = itemDefinition.canTargetGround;
	}

	@Override
	public void writeFields(final DataWriter io)
	{
		// Each field is written as its short tag followed by its value, only when it is non-null
		// or true; countFields applies the same tests, so the count in writeHeader matches.
		super.writeFields(io);
		if (this.model != null)
		{
			io.writeShort((short) -2818);
			io.writeObject(this.model);
		}
		if (this.readyFlag)
		{
			io.writeShort((short) 26821);
			io.writeBoolean(this.readyFlag);
		}
		if (this.startTimes != null)
		{
			io.writeShort((short) -29188);
			io.writeDoubleArray(this.startTimes);
		}
		if (this.durations != null)
		{
			io.writeShort((short) -25098);
			io.writeDoubleArray(this.durations);
		}
		if (this.eventTypes != null)
		{
			io.writeShort((short) -18055);
			io.writeIntArray(this.eventTypes);
		}
	}

	/**
	 * Only when attackType is 0: completion is dispatched once cooldownStart + upgradeTimeInSeconds is
	 * reached, unless the unit is finished or idle.
	 */
	@Override
	public void updateWaiting(final WorldModel defaultModel, final float dt, final double elapsed)
	{
		if (HudScreen.getInstance().getState().attackType == 0)
		{
			super.updateWaiting(defaultModel, dt, elapsed);
			final var def = this.getDef();
			if (!this.finished && !this.idle && this.cooldownStart + def.upgradeTimeInSeconds <= elapsed)
			{
				BuildingQueue.getInstance().dispatch(CompleteBuildAction.create(this));
			}
		}
	}

	@Override
	public void restore(final WorldPersistor snapshot)
	{
		// Captures the state held before super.restore, and the test below uses that earlier
		// value.
		final var state = this.state;
		super.restore(snapshot);
		final var itemDefinition = ComponentBase.getInstance().store.findEvent(this.defId);
		final var time = TimeOffset.instance.getTime();
		final var upgradeTime = itemDefinition.upgradeTimeInSeconds;
		// Only when attackType is 0: a non-Mover whose upgrade time has passed outside state 1
		// gets a completion queued, and timer moves to the finish moment, so cooldownStart 1000
		// plus upgrade time 600 gives 1600.
		if (HudScreen.getInstance().getState().attackType == 0 && this.cooldownStart + upgradeTime <= time && state != 1 && !(this instanceof Mover))
		{
			BuildingQueue.getInstance().enqueue(CompleteBuildAction.create(this));
			this.timer = this.cooldownStart + upgradeTime;
		}
		// Runs on every restore, so restored units also get interval arrays and, unless flag 1 is
		// set, a rendered unit.
		this.updateAnimation();
	}

	@Override
	public boolean tryActivate(final WorldModel worldModel, final float dt, final double elapsed)
	{
		// Clears idle and always reports no activation.
		this.idle = false;
		return false;
	}

	@Override
	public void doDestroy()
	{
		// Releases the building from the panel and the battle state before the base destroy; with
		// childUnits null, a later addChild starts a new list.
		HudScreen.getInstance().getPanel().release(this);
		HudScreen.getInstance().getState().detach(this);
		this.childUnits = null;
		super.doDestroy();
	}

	/**
	 * Every subclass's super.initialize(class, world, flags) resolves here, so each new building gets its
	 * rendered unit (the body troops target) as a restored one does.
	 */
	public final StaticUnit initialize(final StaticUnitClass unitClass, final WorldModel worldModel, final int flags)
	{
		super.initialize(unitClass, worldModel, flags);
		Logger.logInfo("MyGameStaticUnit( MyGameStaticUnitClass unitClass, DefaultModel defaultModel )", null);
		this.updateAnimation();
		return this;
	}

	public void loadRenderedUnit(final int type)
	{
		// Uses the first unit the save state returns for the type.
		this.initRenderedUnit(PersistentDataScreen.getInstance().getSaveState().findUnitsByType(type).get(0));
	}

	public final void addChild(final Combatant combatant)
	{
		// The list is created lazily on the first child.
		if (this.childUnits == null)
		{
			this.childUnits = CombatantList.create();
		}
		this.childUnits.add(combatant);
	}

	@Override
	public int computeSize()
	{
		return 0 + super.computeSize();
	}

	@Override
	public int countFields()
	{
		// Adds one for each field writeFields will emit, using the same tests.
		var n = super.countFields();
		if (this.model != null)
		{
			++n;
		}
		if (this.readyFlag)
		{
			++n;
		}
		if (this.startTimes != null)
		{
			++n;
		}
		if (this.durations != null)
		{
			++n;
		}
		if (this.eventTypes != null)
		{
			++n;
		}
		return n;
	}

	public void copyFrom(final StaticUnit staticUnit)
	{
		// Copies only the interval arrays; model, readyFlag and the other fields keep their own
		// values.
		this.startTimes = DoubleArrays.copy(staticUnit.startTimes);
		this.durations = DoubleArrays.copy(staticUnit.durations);
		this.eventTypes = IntArrays.copy(staticUnit.eventTypes);
	}
}

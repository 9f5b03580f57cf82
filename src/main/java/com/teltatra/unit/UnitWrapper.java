/*
 * Adapts a Unit to the Bundle interface: each getter reads one field or array of the wrapped unit,
 * with a fixed tier and a fallback for a zero duration. fromId builds a wrapper from the save
 * state's unit record, or returns null when none casts to Unit.
 */
package com.teltatra.unit;

import com.teltatra.cache.Bundle;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;

public class UnitWrapper implements Bundle
{
	public static UnitWrapper of(Unit unit)
	{
		return new UnitWrapper().setUnit(unit);
	}
	
	public static UnitWrapper fromId(int id)
	{
		Unit _unit = NativeCast.cast(Unit.class, PersistentDataScreen.getInstance().getSaveState().getUnit(id));
		
		if (_unit != null)
		{
			return of(_unit);
		}
		return null;
	}
	
	
	
	public final UnitWrapper setUnit(Unit unit)
	{
		this.unit = unit;
		return this;
	}
	
	@Override
	public int getTier()
	{
		return 3;
	}
	
	@Override
	public int getSlot()
	{
		return getUnit().id;
	}


	@Override
	public int getGroup()
	{
		// getGroup and getId read unit directly while the others go through getUnit; all of them
		// need unit set.
		return unit.capacity;
	}
	
	@Override
	public int getId()
	{
		return unit.id;
	}

	@Override
	public int getExtraItemCount()
	{
		// unitCountIds and unitCounts are read as parallel arrays: the count comes from the ids,
		// so unitCounts needs at least as many entries.
		return getUnit().unitCountIds.length;
	}

	@Override
	public int getExtraAmount(int idx)
	{
		return getUnit().unitCounts[idx];
	}
	
	@Override
	public int getExtraItemId(int idx)
	{
		return getUnit().unitCountIds[idx];
	}


	@Override
	public int getItemCount()
	{
		return getUnit().upgradeIds.length;
	}
	
	@Override
	public int getAmount(int idx)
	{
		return getUnit().upgradeCounts[idx];
	}
	
	@Override
	public int getItemId(int idx)
	{
		return getUnit().upgradeIds[idx];
	}

	@Override
	public int getPrice()
	{
		return getUnit().armor;
	}

	@Override
	public int getDuration()
	{
		int v;
		// View mode 0 reports level, any other mode rank; a zero from either is replaced by a
		// fixed fallback.
		if (HudScreen.getInstance().getState().viewMode == 0)
		{
			v = getUnit().level;
		} else
		{
			v = getUnit().rank;
		}
		
		if (v == 0)
		{
			v = 845681195;
		}
		return  v;
	}
	
	@Override
	public int getCooldown()
	{
		return getUnit().trainTime;
	}
	
	@Override
	public String getName()
	{
		return getUnit().label;
	}
	
	@Override
	public String getDescription()
	{
		return StringTableAccess.lookupString(getUnit().cost);
	}
	

	public final Unit getUnit()
	{
		return unit;
	}
	
	public Unit unit;
}

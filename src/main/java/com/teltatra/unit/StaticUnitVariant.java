/*
 * A building unit built from a variant class, with no serialized fields beyond its own header int.
 * addVariantUnits adds, for each sprite that is a StaticUnitClassVariant, a two-entry chain
 * holding that sprite's id twice, then replaces sceneData.cells with the enlarged array. obtain
 * builds through StaticUnit.initialize, while createVariantUnit only resets and leaves the
 * interval arrays null until updateAnimation runs.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.collections.ChainList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class StaticUnitVariant extends StaticUnit
{
	public int extraFlag = -47863478;

	public static void addVariantUnits(final SceneData sceneData)
	{
		final ChainList list = ChainList.of(sceneData.cells);
		// New chains follow the order of the sprites, after the existing cells, and non-variant
		// sprites add nothing.
		for (var i = 0; i < sceneData.sprites.length; ++i)
		{
			if (sceneData.sprites[i] instanceof StaticUnitClassVariant)
			{
				list.add(Chain.create(new int[]{sceneData.sprites[i].id, sceneData.sprites[i].id}));
			}
		}
		sceneData.cells = list.toArray();
	}

	public static StaticUnitVariant createVariantUnit()
	{
		StaticUnitVariant self = new StaticUnitVariant();
		self.resetVariantUnit();
		return self;
	}

	public static StaticUnitVariant obtain(final StaticUnitClassVariant unitClass, final WorldModel worldModel, final int flags)
	{
		return (new StaticUnitVariant()).initializeVariant(unitClass, worldModel, flags);
	}

	/**
	 * Goes through StaticUnit.initialize, so updateAnimation runs as it does for a plain unit.
	 */
	public final StaticUnitVariant initializeVariant(final StaticUnitClassVariant unitClass, final WorldModel worldModel, final int flags)
	{
		super.initialize(unitClass, worldModel, flags);
		return this;
	}

	@Override
	public void readField(final ValueReader reader, final short tag)
	{
		super.readField(reader, tag);
	}

	@Override
	public void writeHeader(final DataWriter io)
	{
		io.writeInt(1381178637);
		io.writeInt(this.countFields());
		this.writeFields(io);
	}

	public final StaticUnitVariant resetVariantUnit()
	{
		this.resetUnit();
		return this;
	}

	@Override
	public void writeFields(final DataWriter io)
	{
		super.writeFields(io);
	}

	@Override
	public int computeSize()
	{
		return 0 + super.computeSize();
	}

	@Override
	public int countFields()
	{
		return super.countFields();
	}
}

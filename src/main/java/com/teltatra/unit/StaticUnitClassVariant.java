/*
 * Extends the building definition with slot and upgrade index arrays and a charged flag, carried
 * as three more tagged fields. readField handles its three tags and passes the rest to
 * StaticUnitClass. writeFields appends these fields after the parent's, and countFields adds one
 * for each field written. resetVariantClass resets the parent state first, then its own fields.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class StaticUnitClassVariant extends StaticUnitClass
{
	public int[] slotIndices;
	public int[] upgradeIndices;
	public boolean isCharged;
	public int seed = -47863478;

	public static StaticUnitClassVariant createVariantClass()
	{
		StaticUnitClassVariant self = new StaticUnitClassVariant();
		self.resetVariantClass();
		return self;
	}

	@Override
	public void readField(final ValueReader reader, final short tag)
	{
		switch (tag)
		{
			case -19280:
			{
				this.slotIndices = reader.readIntArray();
			}
			break;
			case 15520:
			{
				this.upgradeIndices = reader.readIntArray();
			}
			break;
			case -24095:
			{
				this.isCharged = reader.readBoolean();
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
		io.writeInt(-1877028265);
		io.writeInt(this.countFields());
		this.writeFields(io);
	}

	public final StaticUnitClassVariant resetVariantClass()
	{
		this.resetClass();
		this.slotIndices = null;
		this.upgradeIndices = null;
		this.isCharged = false;
		return this;
	}

	@Override
	public void writeFields(final DataWriter io)
	{
		super.writeFields(io);
		if (this.slotIndices != null)
		{
			io.writeShort((short) -19280);
			io.writeIntArray(this.slotIndices);
		}
		if (this.upgradeIndices != null)
		{
			io.writeShort((short) 15520);
			io.writeIntArray(this.upgradeIndices);
		}
		// isCharged is written only when true, and false is the reset default.
		if (this.isCharged)
		{
			io.writeShort((short) -24095);
			io.writeBoolean(this.isCharged);
		}
	}

	@Override
	public int computeSize()
	{
		return 0 + super.computeSize();
	}

	@Override
	public int countFields()
	{
		// Adds one for each field writeFields emits, under the same tests.
		var n = super.countFields();
		if (this.slotIndices != null)
		{
			++n;
		}
		if (this.upgradeIndices != null)
		{
			++n;
		}
		if (this.isCharged)
		{
			++n;
		}
		return n;
	}
}

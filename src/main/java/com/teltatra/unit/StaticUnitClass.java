/*
 * Describes a building definition placed in upgrade chains, adding attack and defense bonuses, a
 * special flag and two index arrays to ItemDefinition. Level navigation uses the first chain:
 * getDepth is this class's index there, getPrevious and getNext are its neighbours, and
 * getAncestor returns an entry by index. The added fields are read and written as tagged entries,
 * and countFields applies the same presence tests as writeFields. buildLabels turns the components
 * into a list of action item bindings.
 */
package com.teltatra.unit;

import com.teltatra.collections.ActionItemBindingList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.binding.ActionItemBinding;
import com.teltatra.a.j.t.alliance.RubyStorePanel;
import com.teltatra.a.j.u.report.Named;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StaticUnitClass extends ItemDefinition implements Named
{
	public int defenseBonus;
	public int[] primaryIndices;
	public int[] secondaryIndices;
	public int attackBonus;
	public boolean isSpecial;
	/** Not a tagged field; while false the upgrade button follows the chain alone. */
	public boolean isMaxLevel;
	public int hashSeed = -47863478;

	public static StaticUnitClass createClass()
	{
		StaticUnitClass self = new StaticUnitClass();
		self.resetClass();
		return self;
	}

	public String getLabel()
	{
		// Appends the formatted id, in parentheses, to the label.
		return StringUtils.concat(StringUtils.concat(StringUtils.concat(this.label, "("), NumberFormat.format(this.id)), ")");
	}

	@Override
	public void readField(final ValueReader reader, final short tag)
	{
		switch (tag)
		{
			case 27858:
			{
				this.isSpecial = reader.readBoolean();
			}
			break;
			case -29309:
			{
				this.attackBonus = reader.readInt();
			}
			break;
			case -26406:
			{
				this.defenseBonus = reader.readInt();
			}
			break;
			case -5577:
			{
				this.primaryIndices = reader.readIntArray();
			}
			break;
			case -6359:
			{
				this.secondaryIndices = reader.readIntArray();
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
		io.writeInt(2134854199);
		io.writeInt(this.countFields());
		this.writeFields(io);
	}

	public ActionItemBindingList buildLabels()
	{
		final ActionItemBindingList create = ActionItemBindingList.create();
		// No components gives an empty list; otherwise there is one binding per component, in
		// component order.
		if (this.components != null)
		{
			for (int i = 0; i < this.components.length; ++i)
			{
				final String name = "";
				String lookupString = "";
				// A label equal to this constant leaves the text empty instead of being looked up,
				// and a null name becomes the empty string.
				if (this.components[i].label != -1933716098)
				{
					lookupString = StringTableAccess.lookupString(this.components[i].label);
				}
				final ActionItemBinding a = ActionItemBinding.create(lookupString, StringUtils.isEqual(this.components[i].name, null) ? name : this.components[i].name, 0, this.components[i].author, this.components[i].key, this.components[i].hash, this.components[i].comment, this.components[i].url);
				a.setImageBg(this.components[i].priority);
				create.add(a);
			}
		}
		return create;
	}

	@Override
	public boolean hasProductionCycle()
	{
		return super.hasProductionCycle();
	}

	public final boolean hasNoParent()
	{
		return this.getDepth() == 0;
	}

	/**
	 * True at the head of the first chain, which has no predecessor (see getDepth).
	 */
	public final boolean isInitialLevel()
	{
		return this.hasNoParent();
	}

	/**
	 * The definition before this one in the first chain, as PlacedUnit takes it for the previous
	 * level's ability values.
	 */
	public final ItemDefinition getPreviousBonusTable()
	{
		// Requires chains to be non-null, while getPrevious returns null when chains is null.
		return (ItemDefinition) this.chains[0].previousBefore(this);
	}

	public final int getLevel()
	{
		// Returns buildingType, which is not the chain position; getDepth gives that.
		return this.buildingType;
	}

	public final String getDisplayName()
	{
		return RubyStorePanel.buildMenuItemKey(this.id);
	}

	public final StaticUnitClass getPrevious()
	{
		return (this.chains == null) ? null : ((StaticUnitClass) this.chains[0].previousBefore(this));
	}

	public final StaticUnitClass getNext()
	{
		return (this.chains == null) ? null : ((StaticUnitClass) this.chains[0].nextAfter(this));
	}

	public final boolean hasSecondaryIndices()
	{
		return this.secondaryIndices != null;
	}

	public final StaticUnitClass resetClass()
	{
		this.reset();
		this.attackBonus = 0;
		this.defenseBonus = 0;
		this.isSpecial = false;
		this.secondaryIndices = (this.primaryIndices = null);
		return this;
	}

	public final int getDepth()
	{
		// Without chains the depth is 0, the same as at the chain head, so hasNoParent is true in
		// both cases.
		return (this.chains != null) ? this.chains[0].indexOf(this) : 0;
	}

	/**
	 * The chain position under the name ResourceRecord uses for it.
	 */
	public final int computeBonus()
	{
		return this.getDepth();
	}

	@Override
	public void writeFields(final DataWriter io)
	{
		super.writeFields(io);
		// Zero, false and null fields are not written, so on reading they keep the values
		// resetClass set.
		if (this.attackBonus != 0)
		{
			io.writeShort((short) -29309);
			io.writeInt(this.attackBonus);
		}
		if (this.defenseBonus != 0)
		{
			io.writeShort((short) -26406);
			io.writeInt(this.defenseBonus);
		}
		if (this.isSpecial)
		{
			io.writeShort((short) 27858);
			io.writeBoolean(this.isSpecial);
		}
		if (this.primaryIndices != null)
		{
			io.writeShort((short) -5577);
			io.writeIntArray(this.primaryIndices);
		}
		if (this.secondaryIndices != null)
		{
			io.writeShort((short) -6359);
			io.writeIntArray(this.secondaryIndices);
		}
	}

	/**
	 * Entry index of the first chain. Without chains, only index 0 returns this and any other index returns
	 * null.
	 */
	public final StaticUnitClass getAncestor(final int index)
	{
		return (this.chains != null && this.chains.length > 0) ? (StaticUnitClass) this.chains[0].getAt(index) : ((index == 0) ? this : null);
	}

	@Override
	public int computeSize()
	{
		int n = 0;
		// Bonuses above 100000 in magnitude add only a sixteenth, through an arithmetic shift:
		// 160000 adds 10000, while 100000 is added in full.
		if (MathUtil.absInt(this.attackBonus) > 100000)
		{
			n += this.attackBonus >> 4;
		}
		else
		{
			n += this.attackBonus;
		}
		if (MathUtil.absInt(this.defenseBonus) > 100000)
		{
			n += this.defenseBonus >> 4;
		}
		else
		{
			n += this.defenseBonus;
		}
		return n + super.computeSize();
	}

	@Override
	public int countFields()
	{
		// Uses the same tests as writeFields, field for field.
		var n = super.countFields();
		if (this.attackBonus != 0)
		{
			++n;
		}
		if (this.defenseBonus != 0)
		{
			++n;
		}
		if (this.isSpecial)
		{
			++n;
		}
		if (this.primaryIndices != null)
		{
			++n;
		}
		if (this.secondaryIndices != null)
		{
			++n;
		}
		return n;
	}
}

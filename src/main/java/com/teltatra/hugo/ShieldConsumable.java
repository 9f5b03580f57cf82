/*
 * Holds one shield consumable record (two int cost arrays, a cooldown, an image id and a duration)
 * and moves it between a tagged binary form and an XML form. writeHeader writes a type tag and the
 * count from countFields, then calls writeFields, which emits each set field as a short id
 * followed by its value. readField maps those same ids back to fields. appendXml and handleResult
 * are the matching XML pair. clear resets every field so that create hands out a blank instance.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class ShieldConsumable extends Record
{
	/**
	 * Both arrays are left null by clear, and a null array is neither counted nor written in the
	 * binary form.
	 */
	public int[] costAmount;
	public int[] costResource;
	public int shieldCooldownSeconds;
	public int shieldImageId;
	public int shieldTimeInSeconds;
	public int typeId;

	public ShieldConsumable()
	{
		// Only the constructor sets typeId, and clear does not touch it, so a cleared instance
		// keeps this value.
		this.typeId = -47863478;
	}

	public static ShieldConsumableQuery createQuery(int start, int pageSize, int base)
	{
		// Delegates to ShieldConsumableQuery.create, which sets a paged range over
		// HugoShieldConsumable records.
		return ShieldConsumableQuery.create(start, pageSize, base);
	}

	public static ShieldConsumable create()
	{
		// clear resets the base record, zeroes this class's fields and returns the same object, so
		// the new instance comes back ready to fill.
		return new ShieldConsumable().clear();
	}

	@Override
	public void readField(ValueReader reader, short fieldId)
	{
		// Each case id is the id writeFields puts before that value. Ids this class does not know
		// fall through to the base record, so base fields still read correctly.
		switch (fieldId)
		{
			case 12847:
				this.shieldCooldownSeconds = reader.readInt();
				break;

			case -4766:
				this.costAmount = reader.readIntArray();
				break;

			case -30756:
				this.shieldTimeInSeconds = reader.readInt();
				break;

			case -5687:
				this.costResource = reader.readIntArray();
				break;

			case 26832:
				this.shieldImageId = reader.readInt();
				break;

			default:
				super.readField(reader, fieldId);
				break;
		}
	}

	@Override
	public void writeHeader(DataWriter dataWriter)
	{
		// The count is taken before anything is written, so the header number must match what
		// writeFields emits. For this reason countFields and writeFields test the same null and
		// zero conditions.
		int i = countFields();

		// Type tag, then the number of fields that follow
		dataWriter.writeInt(405603337);
		dataWriter.writeInt(i);
		writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder)
	{
		// The five Hugo_ elements are always written, even for zero values, unlike the binary
		// form, which skips them.
		charBuilder.appendString("<HugoShieldConsumable>");
		charBuilder.appendString("<Hugo_costAmount>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(this.costAmount));
		charBuilder.appendString("</Hugo_costAmount>");
		charBuilder.appendString("<Hugo_costResource>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(this.costResource));
		charBuilder.appendString("</Hugo_costResource>");
		charBuilder.appendString("<Hugo_shieldCooldownSeconds>");
		charBuilder.appendString(StringUtil.intToString(this.shieldCooldownSeconds));
		charBuilder.appendString("</Hugo_shieldCooldownSeconds>");
		charBuilder.appendString("<Hugo_ShieldImageID>");
		charBuilder.appendString(StringUtil.intToString(this.shieldImageId));
		charBuilder.appendString("</Hugo_ShieldImageID>");
		charBuilder.appendString("<Hugo_shieldTimeInSeconds>");
		charBuilder.appendString(StringUtil.intToString(this.shieldTimeInSeconds));
		charBuilder.appendString("</Hugo_shieldTimeInSeconds>");

		if (this.recordId != 0)
		{
			charBuilder.appendString("<RecordId>");
			charBuilder.appendString(StringUtil.intToString(this.recordId));
			charBuilder.appendString("</RecordId>");
		}

		// The CreatorId element carries the flags field, and handleResult reads it back into
		// flags.
		if (this.flags != 0)
		{
			charBuilder.appendString("<CreatorId>");
			charBuilder.appendString(StringUtil.intToString(this.flags));
			charBuilder.appendString("</CreatorId>");
		}

		charBuilder.appendString("</HugoShieldConsumable>");
	}

	@Override
	public void writeFields(DataWriter dataWriter)
	{
		// Base fields come first, then this class's fields in a fixed order. A null or zero value
		// is skipped entirely, so a reader never sees its id.
		super.writeFields(dataWriter);

		if (this.costAmount != null)
		{
			dataWriter.writeShort((short) -4766);
			dataWriter.writeIntArray(this.costAmount);
		}

		if (this.costResource != null)
		{
			dataWriter.writeShort((short) -5687);
			dataWriter.writeIntArray(this.costResource);
		}

		if (this.shieldCooldownSeconds != 0)
		{
			dataWriter.writeShort((short) 12847);
			dataWriter.writeInt(this.shieldCooldownSeconds);
		}

		if (this.shieldImageId != 0)
		{
			dataWriter.writeShort((short) 26832);
			dataWriter.writeInt(this.shieldImageId);
		}

		if (this.shieldTimeInSeconds != 0)
		{
			dataWriter.writeShort((short) -30756);
			dataWriter.writeInt(this.shieldTimeInSeconds);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser xmlParser)
	{
		// Walks every tag and ignores element names it does not list. Any field whose tag is
		// absent keeps its current value.
		while (xmlParser.parseNextTag())
		{
			String tagName = xmlParser.getTagName();

			if (tagName.equals("Hugo_costAmount"))
			{
				this.costAmount = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			}
			else if (tagName.equals("Hugo_costResource"))
			{
				this.costResource = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			}
			else if (tagName.equals("Hugo_shieldCooldownSeconds"))
			{
				this.shieldCooldownSeconds = StringUtil.parseInt(xmlParser.getContentAt(0));
			}
			else if (tagName.equals("Hugo_ShieldImageID"))
			{
				this.shieldImageId = StringUtil.parseInt(xmlParser.getContentAt(0));
			}
			else if (tagName.equals("Hugo_shieldTimeInSeconds"))
			{
				this.shieldTimeInSeconds = StringUtil.parseInt(xmlParser.getContentAt(0));
			}
			else if (tagName.equals("RecordId"))
			{
				this.recordId = StringUtil.parseInt(xmlParser.getContentAt(0));
			}
			else if (tagName.equals("CreatorId"))
			{
				this.flags = StringUtil.parseInt(xmlParser.getContentAt(0));
			}
		}
	}

	@Override
	public int computeSize()
	{
		// Values above 100000 in magnitude are scaled down before being summed
		int i = 0;
		// For example, 200000 >> 4 gives 12500, while exactly 100000 is added unchanged. The shift
		// rounds toward negative infinity, so -200001 >> 4 gives -12501.
		if (MathUtil.absInt(this.shieldCooldownSeconds) > 100000)
			i += (this.shieldCooldownSeconds >> 4);
		else
			i += this.shieldCooldownSeconds;

		if (MathUtil.absInt(this.shieldImageId) > 100000)
			i += (this.shieldImageId >> 4);
		else
			i += this.shieldImageId;

		if (MathUtil.absInt(this.shieldTimeInSeconds) > 100000)
			i += (this.shieldTimeInSeconds >> 4);
		else
			i += this.shieldTimeInSeconds;

		i += super.computeSize();

		return i;
	}

	@Override
	public int countFields()
	{
		// Starts from the base record's count and adds one for each field writeFields would emit.
		// A new field must be added to both methods together.
		int i = super.countFields();

		if (this.costAmount != null)
			i++;

		if (this.costResource != null)
			i++;

		if (this.shieldCooldownSeconds != 0)
			i++;

		if (this.shieldImageId != 0)
			i++;

		if (this.shieldTimeInSeconds != 0)
			i++;

		return i;
	}

	public final ShieldConsumable clear()
	{
		// reset clears the base record first; typeId is not touched here.
		reset();
		this.costAmount = null;
		this.costResource = null;
		this.shieldCooldownSeconds = 0;
		this.shieldImageId = 0;
		this.shieldTimeInSeconds = 0;
		return this;
	}
}

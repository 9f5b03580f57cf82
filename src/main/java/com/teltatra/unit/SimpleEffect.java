/*
 * Static unit created from a Barrier class template that adds no state or behaviour of its own.
 * Serialization writes its type tag and then only the inherited fields, and relocateNearby defers
 * to the base.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class SimpleEffect extends StaticUnit
{
	public int marker = -47863478;

	public final SimpleEffect init()
	{
		resetUnit();
		return this;
	}
	
	public static SimpleEffect create()
	{
		return new SimpleEffect().init();
	}
	
	/**
	 * Unlike Banner and BannerLoader, no extra setup follows base initialization.
	 */
	public final SimpleEffect init(Barrier temp, WorldModel src, int flags)
	{
		super.initialize(temp, src, flags);
        return this;
	}
	
    public static SimpleEffect create(Barrier temp, WorldModel src, int flags)
	{
		return new SimpleEffect().init(temp, src, flags);
	}

	@Override
	public void writeHeader(DataWriter writer) {
		// Type tag first, then the inherited count and fields.
		writer.writeInt(0x922a5e04);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	@Override
	public int countFields() {
		int baseTotal = super.countFields();
		return baseTotal;
	}

	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
	}

	@Override
	public void readField(ValueReader reader, short key) {
		super.readField(reader, key);
	}

	@Override
	public int computeSize() {
	    int outSize = 0;
	    outSize += super.computeSize();
	    return outSize;
	}
	
	/**
	 * Overridden only to call the base, so relocation does nothing more here.
	 */
	public void relocateNearby()
	{
		super.relocateNearby();
	}
}

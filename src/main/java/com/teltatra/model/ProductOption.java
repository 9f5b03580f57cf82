/*
 * Wraps a single int as a tagged-field message. writeFields emits id 0xE59F and the value only
 * when the value is non-zero, and countFields counts that same case. readField restores the value
 * from -6753, which is 0xE59F (58783) read as a signed short. ProductInfo holds arrays of these.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ProductOption extends BaseMessage {
    public int value;
    public int classId = -47863478;
    public static ProductOption create() { 
    	return new ProductOption().setDefaults();
    }
    @Override
	public void readField(ValueReader r, short fieldId) {
        switch (fieldId) {
            case -6753:
                this.value = r.readInt();
                break;
            default:
                super.readField(r, fieldId);
                break;
        }    	
    }
    @Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(-744962839);
		writer.writeInt(countFields());
		writeFields(writer);
	}
    public final ProductOption setDefaults() {
    	resetBase();
		this.value = 0;
	    return this;
    }
	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		
		if (this.value != 0) {
		    writer.writeShort((short)0xE59F);
		    writer.writeInt(this.value);
		}
	}
	/**
	 * A value above 100000 in absolute value counts as value >> 4, so 250000 adds 15625. Smaller
	 * values add themselves unchanged.
	 */
	@Override
	public int computeSize() {
		return 0
	    + (MathUtil.absInt(this.value) > 100000 ? this.value >> 4 : this.value)
	    + super.computeSize();

	}
	@Override
	public int countFields() {
	    int count = super.countFields();
	    if (this.value != 0) count++;
	    return count;
	}
}

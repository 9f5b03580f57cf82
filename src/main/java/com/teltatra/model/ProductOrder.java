/*
 * Holds one order line of code, subtitle, count, total, three flags and a note. It is built by
 * create, by of and assign, or by readField from a tagged-field stream. writeFields emits an id
 * and a value only for fields that differ from the setDefaults values, and countFields counts the
 * same cases for the header that writeHeader writes before them. Unknown ids go to BaseMessage.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ProductOrder extends BaseMessage {
    public String code;
    public String subtitle;
    public int count;
    public int total;
    public boolean enabled;
    public boolean selected;
    public boolean active;
    public String note;
    public int classId = -47863478;
    public static ProductOrder create() { 
    	return new ProductOrder().setDefaults();
    }
    public static ProductOrder of(String name, String order, int count, int cost, boolean enabled, boolean visible, boolean warning, String note) { 
    	return new ProductOrder().assign(name, order, count, cost, enabled, visible, warning, note);
    }
    /**
     * The parameter names do not match the fields: name goes to code, order to subtitle, cost to
     * total, visible to selected and warning to active. resetBase runs first, and no defaults are
     * applied.
     */
    public final ProductOrder assign(String name, String order, int count, int cost, boolean enabled, boolean visible, boolean warning, String note) {
    	resetBase();
		this.code = name;
		this.subtitle = order;
		this.count = count;
		this.total = cost;
		this.enabled = enabled;
		this.selected = visible;
		this.active = warning;
		this.note = note;
	    return this;
    }
    @Override
	public void readField(ValueReader r, short fieldId) {
        // The case labels are signed shorts of the write ids: 0xB08A is 45194, and 45194 - 65536 =
        // -20342. subtitle uses -4263, the same id as in ProductInfo and ProductSummary.
        switch (fieldId) {
            case -20342:
                this.code = r.readString();
                break;
            case -4263:
                this.subtitle = r.readString();
                break;
            case 24499:
                this.count = r.readInt();
                break;
            case 3253:
                this.total = r.readInt();
                break;
            case 25466:
                this.enabled = r.readBoolean();
                break;
            case -28046:
                this.selected = r.readBoolean();
                break;
            case -21392:
                this.active = r.readBoolean();
                break;
            case -9315:
                this.note = r.readString();
                break;
            default:
                super.readField(r, fieldId);
                break;
        }    	
    }
    @Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(259416004);
		writer.writeInt(countFields());
		writeFields(writer);
	}
    public final ProductOrder setDefaults() {
    	resetBase();
		this.code = "";
		this.subtitle = "";
		this.count = 0;
		this.total = 0;
		this.enabled = false;
		this.selected = false;
		this.active = false;
		this.note = "";
	    return this;
    }
	// Only fields that differ from their defaults are written.
	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		
		if (!StringUtils.areEqual(this.code, "")) {
		    writer.writeShort((short)0xB08A);
		    writer.writeString(this.code);
		}
		if (!StringUtils.areEqual(this.subtitle, "")) {
		    writer.writeShort((short)0xEF59);
		    writer.writeString(this.subtitle);
		}
		// A zero count or total is left out of the stream. Reading it back gives 0 only when the
		// target object was reset with setDefaults beforehand.
		if (this.count != 0) {
		    writer.writeShort((short)0x5FB3);
		    writer.writeInt(this.count);
		}
		if (this.total != 0) {
		    writer.writeShort((short)0xCB5);
		    writer.writeInt(this.total);
		}
		if (this.enabled != false) {
		    writer.writeShort((short)0x637A);
		    writer.writeBoolean(this.enabled);
		}
		if (this.selected != false) {
		    writer.writeShort((short)0x9272);
		    writer.writeBoolean(this.selected);
		}
		if (this.active != false) {
		    writer.writeShort((short)0xAC70);
		    writer.writeBoolean(this.active);
		}
		if (!StringUtils.areEqual(this.note, "")) {
		    writer.writeShort((short)0xDB9D);
		    writer.writeString(this.note);
		}
	}
	/**
	 * Both ints go through the same rule: an absolute value over 100000 is shifted right by 4. A
	 * count of 160000 adds 10000, and a total of 42 adds 42.
	 */
	@Override
	public int computeSize() {
		return 0
	    + (MathUtil.absInt(this.count) > 100000 ? this.count >> 4 : this.count)
	    + (MathUtil.absInt(this.total) > 100000 ? this.total >> 4 : this.total)
	    + super.computeSize();

	}
	/**
	 * The local count shadows the field of the same name, so the field is reached as this.count.
	 * The tests must stay identical to those in writeFields.
	 */
	@Override
	public int countFields() {
	    int count = super.countFields();
	    if (!StringUtils.areEqual(this.code, "")) count++;
	    if (!StringUtils.areEqual(this.subtitle, "")) count++;
	    if (this.count != 0) count++;
	    if (this.total != 0) count++;
	    if (this.enabled != false) count++;
	    if (this.selected != false) count++;
	    if (this.active != false) count++;
	    if (!StringUtils.areEqual(this.note, "")) count++;
	    return count;
	}
}

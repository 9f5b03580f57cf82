/*
 * Holds two floats, four flags and two strings as a message that goes to and from a
 * DataWriter/ValueReader stream as tagged fields. writeHeader writes a type int, then the count
 * from countFields, then writeFields. writeFields emits a short id and a value only for fields
 * that differ from what setDefaults assigns. readField maps each id back to its field and hands
 * unknown ids to BaseMessage. countFields and writeFields test the same conditions, so the count
 * matches the fields that follow.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ConnectRequest extends BaseMessage {
    public float rate;
    public float offset;
    public boolean flagT;
    public boolean flagU;
    public String type;
    public boolean flagW;
    public String token;
    public boolean flagY;
    public int classId = -47863478;
    public static ConnectRequest create() { 
    	return new ConnectRequest().setDefaults();
    }
    /**
     * The case labels are the write-side ids read as signed shorts: 0xC5F5 is 50677, and as a
     * short it becomes 50677 - 65536 = -14859. A field that is absent from the stream is not
     * touched here, so it keeps whatever value the object already held.
     */
    @Override
	public void readField(ValueReader r, short fieldId) {
        switch (fieldId) {
            case 1392:
                this.rate = r.readFloat();
                break;
            case -14859:
                this.offset = r.readFloat();
                break;
            case -18156:
                this.flagT = r.readBoolean();
                break;
            case 8608:
                this.flagU = r.readBoolean();
                break;
            case 24293:
                this.type = r.readString();
                break;
            case -26680:
                this.flagW = r.readBoolean();
                break;
            case 15739:
                this.token = r.readString();
                break;
            case 26705:
                this.flagY = r.readBoolean();
                break;
            default:
                super.readField(r, fieldId);
                break;
        }    	
    }
    @Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(-1076290749);
		writer.writeInt(countFields());
		writeFields(writer);
	}
    /**
     * resetBase runs first, so the inherited state is reset along with these fields. The same
     * instance is returned, which lets create chain the call.
     */
    public final ConnectRequest setDefaults() {
    	resetBase();
		this.rate = 0f;
		this.offset = 0f;
		this.flagT = false;
		this.flagU = false;
		this.type = "Connect";
		this.flagW = false;
		this.token = "";
		this.flagY = false;
	    return this;
    }
	// Only fields that differ from their defaults are written.
	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		
		if (this.rate != 0) {
		    writer.writeShort((short)0x570);
		    writer.writeFloat(this.rate);
		}
		if (this.offset != 0) {
		    writer.writeShort((short)0xC5F5);
		    writer.writeFloat(this.offset);
		}
		if (this.flagT != false) {
		    writer.writeShort((short)0xB914);
		    writer.writeBoolean(this.flagT);
		}
		if (this.flagU != false) {
		    writer.writeShort((short)0x21A0);
		    writer.writeBoolean(this.flagU);
		}
		if (!StringUtils.areEqual(this.type, "Connect")) {
		    writer.writeShort((short)0x5EE5);
		    writer.writeString(this.type);
		}
		if (this.flagW != false) {
		    writer.writeShort((short)0x97C8);
		    writer.writeBoolean(this.flagW);
		}
		if (!StringUtils.areEqual(this.token, "")) {
		    writer.writeShort((short)0x3D7B);
		    writer.writeString(this.token);
		}
		if (this.flagY != false) {
		    writer.writeShort((short)0x6851);
		    writer.writeBoolean(this.flagY);
		}
	}
	/**
	 * Each float is truncated to int before summing, so a rate of 2.7 adds 2 and a rate of -0.5
	 * adds 0. The flags and strings add nothing.
	 */
	@Override
	public int computeSize() {
		return 0
	    + (this.rate != 0 ? (int)this.rate : 0)
	    + (this.offset != 0 ? (int)this.offset : 0)
	    + super.computeSize();

	}
	/**
	 * Must keep the same tests, with the same sense, as writeFields. An extra or missing increment
	 * makes the header count disagree with the fields actually written.
	 */
	@Override
	public int countFields() {
	    int count = super.countFields();
	    if (this.rate != 0) count++;
	    if (this.offset != 0) count++;
	    if (this.flagT != false) count++;
	    if (this.flagU != false) count++;
	    if (!StringUtils.areEqual(this.type, "Connect")) count++;
	    if (this.flagW != false) count++;
	    if (!StringUtils.areEqual(this.token, "")) count++;
	    if (this.flagY != false) count++;
	    return count;
	}
}

/*
 * Carries seven strings of menu text and one visibility flag. The object can be created blank
 * through create, fully specified through of and assign, or filled from a stream through
 * readField. writeHeader writes a type int, the count from countFields and then writeFields.
 * writeFields emits an id and a value only for fields that differ from the setDefaults values, and
 * ids that readField does not list fall through to BaseMessage.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ProductMenu extends BaseMessage {
    public String menuTitle;
    public String menuStatus;
    public String queueStatus;
    public String menuNote;
    public boolean menuVisible;
    public String extraInfo;
    public String extraNote;
    public String footer;
    public int classId = -47863478;
    public static ProductMenu create() { 
    	return new ProductMenu().setDefaults();
    }
    public static ProductMenu of(String menuTitle, String menuStatus, String queueStatus, String menuNote, boolean menuVisible, String extraInfo, String extraNote, String footer) { 
    	return new ProductMenu().assign(menuTitle, menuStatus, queueStatus, menuNote, menuVisible, extraInfo, extraNote, footer);
    }
    /**
     * Every field comes from the arguments, so no placeholder text is applied, unlike in
     * setDefaults. Passing the placeholder strings or empty strings produces fields that
     * writeFields later leaves out.
     */
    public final ProductMenu assign(String menuTitle, String menuStatus, String queueStatus, String menuNote, boolean menuVisible, String extraInfo, String extraNote, String footer) {
    	resetBase();
		this.menuTitle = menuTitle;
		this.menuStatus = menuStatus;
		this.queueStatus = queueStatus;
		this.menuNote = menuNote;
		this.menuVisible = menuVisible;
		this.extraInfo = extraInfo;
		this.extraNote = extraNote;
		this.footer = footer;
	    return this;
    }
    /**
     * The case labels are the write ids as signed shorts: 0xBD98 is 48536, and 48536 - 65536 =
     * -17000. A field that is not in the stream keeps its current value, so a round trip restores
     * the defaults only if the object was first reset with setDefaults.
     */
    @Override
	public void readField(ValueReader r, short fieldId) {
        switch (fieldId) {
            case -17000:
                this.menuTitle = r.readString();
                break;
            case 7302:
                this.menuStatus = r.readString();
                break;
            case 8307:
                this.queueStatus = r.readString();
                break;
            case 3753:
                this.menuNote = r.readString();
                break;
            case 7594:
                this.menuVisible = r.readBoolean();
                break;
            case -17885:
                this.extraInfo = r.readString();
                break;
            case -23666:
                this.extraNote = r.readString();
                break;
            case -9948:
                this.footer = r.readString();
                break;
            default:
                super.readField(r, fieldId);
                break;
        }    	
    }
    @Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(166232090);
		writer.writeInt(countFields());
		writeFields(writer);
	}
    /**
     * The title placeholder has two spaces between Product and Menu. writeFields and countFields
     * compare against the same literal, so all three must change together.
     */
    public final ProductMenu setDefaults() {
    	resetBase();
		this.menuTitle = "<Product  Menu Title>";
		this.menuStatus = "<Product Menu Status>";
		this.queueStatus = "<Queue Status>";
		this.menuNote = "";
		this.menuVisible = false;
		this.extraInfo = "";
		this.extraNote = "";
		this.footer = "";
	    return this;
    }
	// Only fields that differ from their defaults are written.
	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		
		if (!StringUtils.areEqual(this.menuTitle, "<Product  Menu Title>")) {
		    writer.writeShort((short)0xBD98);
		    writer.writeString(this.menuTitle);
		}
		if (!StringUtils.areEqual(this.menuStatus, "<Product Menu Status>")) {
		    writer.writeShort((short)0x1C86);
		    writer.writeString(this.menuStatus);
		}
		if (!StringUtils.areEqual(this.queueStatus, "<Queue Status>")) {
		    writer.writeShort((short)0x2073);
		    writer.writeString(this.queueStatus);
		}
		if (!StringUtils.areEqual(this.menuNote, "")) {
		    writer.writeShort((short)0xEA9);
		    writer.writeString(this.menuNote);
		}
		// menuVisible is written only when it is true. A false value is absent from the stream,
		// and a reader that starts from setDefaults gets false back.
		if (this.menuVisible != false) {
		    writer.writeShort((short)0x1DAA);
		    writer.writeBoolean(this.menuVisible);
		}
		if (!StringUtils.areEqual(this.extraInfo, "")) {
		    writer.writeShort((short)0xBA23);
		    writer.writeString(this.extraInfo);
		}
		if (!StringUtils.areEqual(this.extraNote, "")) {
		    writer.writeShort((short)0xA38E);
		    writer.writeString(this.extraNote);
		}
		if (!StringUtils.areEqual(this.footer, "")) {
		    writer.writeShort((short)0xD924);
		    writer.writeString(this.footer);
		}
	}
	/**
	 * No field of this class contributes, so the result is exactly the BaseMessage value.
	 */
	@Override
	public int computeSize() {
		return 0
	    + super.computeSize();

	}
	/**
	 * Mirrors writeFields test for test. The header count written before the fields must equal the
	 * number of fields that actually follow.
	 */
	@Override
	public int countFields() {
	    int count = super.countFields();
	    if (!StringUtils.areEqual(this.menuTitle, "<Product  Menu Title>")) count++;
	    if (!StringUtils.areEqual(this.menuStatus, "<Product Menu Status>")) count++;
	    if (!StringUtils.areEqual(this.queueStatus, "<Queue Status>")) count++;
	    if (!StringUtils.areEqual(this.menuNote, "")) count++;
	    if (this.menuVisible != false) count++;
	    if (!StringUtils.areEqual(this.extraInfo, "")) count++;
	    if (!StringUtils.areEqual(this.extraNote, "")) count++;
	    if (!StringUtils.areEqual(this.footer, "")) count++;
	    return count;
	}
}

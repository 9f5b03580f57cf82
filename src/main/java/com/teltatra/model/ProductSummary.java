/*
 * Carries an id, a name, a subtitle, a quantity and a label for a product. It uses the same stream
 * ids as ProductInfo for productName, subtitle, quantity and label. Fields are written only when
 * they differ from the setDefaults values, and countFields counts the same cases for the header
 * that writeHeader writes.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ProductSummary extends BaseMessage {
    public int productId;
    public String productName;
    public String subtitle;
    public int quantity;
    public String label;
    public int classId = -47863478;
    public static ProductSummary create() { 
    	return new ProductSummary().setDefaults();
    }
    public static ProductSummary of(int name, String order, String count, int cost, String total) { 
    	return new ProductSummary().assign(name, order, count, cost, total);
    }
    /**
     * The parameters map by position: name goes to productId, order to productName, count to
     * subtitle, cost to quantity and total to label. Every field is assigned, so productName is
     * whatever the caller passes rather than the placeholder.
     */
    public final ProductSummary assign(int name, String order, String count, int cost, String total) {
    	resetBase();
		this.productId = name;
		this.productName = order;
		this.subtitle = count;
		this.quantity = cost;
		this.label = total;
	    return this;
    }
    @Override
	public void readField(ValueReader r, short fieldId) {
        // A field that is absent from the stream keeps its existing value. Ids that are not listed
        // are handed to BaseMessage.
        switch (fieldId) {
            case 4837:
                this.productId = r.readInt();
                break;
            case 12073:
                this.productName = r.readString();
                break;
            case -4263:
                this.subtitle = r.readString();
                break;
            case -29102:
                this.quantity = r.readInt();
                break;
            case 12539:
                this.label = r.readString();
                break;
            default:
                super.readField(r, fieldId);
                break;
        }    	
    }
    @Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(523443301);
		writer.writeInt(countFields());
		writeFields(writer);
	}
    public final ProductSummary setDefaults() {
    	resetBase();
		this.productId = 0;
		this.productName = "<Product Name>";
		this.subtitle = "";
		this.quantity = 0;
		this.label = "";
	    return this;
    }
	// Only fields that differ from their defaults are written.
	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		
		if (this.productId != 0) {
		    writer.writeShort((short)0x12E5);
		    writer.writeInt(this.productId);
		}
		if (!StringUtils.areEqual(this.productName, "<Product Name>")) {
		    writer.writeShort((short)0x2F29);
		    writer.writeString(this.productName);
		}
		if (!StringUtils.areEqual(this.subtitle, "")) {
		    writer.writeShort((short)0xEF59);
		    writer.writeString(this.subtitle);
		}
		if (this.quantity != 0) {
		    writer.writeShort((short)0x8E52);
		    writer.writeInt(this.quantity);
		}
		if (!StringUtils.areEqual(this.label, "")) {
		    writer.writeShort((short)0x30FB);
		    writer.writeString(this.label);
		}
	}
	/**
	 * productId and quantity each add their value, or value >> 4 when the absolute value exceeds
	 * 100000. An id of 123456 adds 7716, and a quantity of 3 adds 3.
	 */
	@Override
	public int computeSize() {
		return 0
	    + (MathUtil.absInt(this.productId) > 100000 ? this.productId >> 4 : this.productId)
	    + (MathUtil.absInt(this.quantity) > 100000 ? this.quantity >> 4 : this.quantity)
	    + super.computeSize();

	}
	/**
	 * Uses the same five tests as writeFields, so the count in the header matches the fields
	 * written after it.
	 */
	@Override
	public int countFields() {
	    int count = super.countFields();
	    if (this.productId != 0) count++;
	    if (!StringUtils.areEqual(this.productName, "<Product Name>")) count++;
	    if (!StringUtils.areEqual(this.subtitle, "")) count++;
	    if (this.quantity != 0) count++;
	    if (!StringUtils.areEqual(this.label, "")) count++;
	    return count;
	}
}

/*
 * Carries the display text, cost lines, wait time and option list of one product entry, filled
 * either from a Bundle through fillFrom or from a tagged-field stream through readField. fillFrom
 * joins the non-zero extra amounts into productCost, takes waitTime from an upgrade item and
 * allocates a fresh options array. writeFields then emits only fields that differ from the
 * setDefaults values, and countFields counts the same conditions for the header that writeHeader
 * writes before them. The option list travels as a length followed by one ProductOption object per
 * element.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.cache.Bundle;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TextUtil;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.util.ArrayList;

public class ProductInfo extends BaseMessage {
    public String productName;
    public String productDesc;
    public String productCost;
    public String productTime;
    public String subtitle;
    public int quantity;
    public String hint;
    public ProductOption[] options;
    public boolean optional;
    public boolean required;
    public int waitTime;
    public String label;
    public String footer;
    public int classId = -47863478;
    public static ProductInfo create() { 
    	return new ProductInfo().setDefaults();
    }
    /**
     * Only productName, productTime, subtitle, productCost, quantity, waitTime and options are
     * assigned. productDesc, hint, optional, required, label and footer keep their previous
     * values, and resetBase is not called.
     */
    public final void fillFrom(Bundle deadDrop, String empty, String subtitle, int modifiers, int nextSessionId) {
        int i;
        
        this.productName = empty;
        this.productTime = DurationFormat.formatParts(deadDrop.getPrice(), 2);
        this.subtitle = subtitle;
        this.productCost = "";
        this.quantity = modifiers;
        this.waitTime = 0;
        
        // One cost line per non-zero extra amount; the first such item also sets the wait time.
        for (i = 0; i < deadDrop.getExtraItemCount(); i++) {
            PersistentDataScreen.getInstance().getSaveState().getItem(deadDrop.getExtraItemId(i));
            if (deadDrop.getExtraAmount(i) != 0) {
                // The separator is added only once productCost already holds text. With amounts 0,
                // 1500 and 20 the result is the formatted 1500 and 20 on two lines, with no
                // leading or trailing newline.
                if (this.productCost.length() > 0) {
                    this.productCost = StringUtils.concat(this.productCost, "\n");
                }

                this.productCost = StringUtils.concat(this.productCost, TextUtil.formatThousands(deadDrop.getExtraAmount(i)));

                // The test is on the current waitTime, not on a found flag. If the first non-zero
                // item has a levelBonus of 0, the next such item gets to set it. The cast throws
                // ClassCastException when the save-state item is not a UnitUpgrade.
                if (this.waitTime == 0) {
                    this.waitTime = ((UnitUpgrade)PersistentDataScreen.getInstance().getSaveState().getItem(deadDrop.getExtraItemId(i))).levelBonus;
                }
            }
        }

        // The array has nextSessionId + 1 slots: 0 gives one option, -1 gives an empty array, and
        // anything below -1 throws NegativeArraySizeException. Each slot gets a new ProductOption
        // whose value is overwritten with the same fixed constant.
        this.options = new ProductOption[nextSessionId + 1];

        for (i = 0; i < this.options.length; ++i) {
            this.options[i] = ProductOption.create();
            this.options[i].value = -1446361022;
        }

    }
    
    @Override
	public void readField(ValueReader r, short fieldId) {
        // Several ids are shared with other messages. productName (12073) and quantity (-29102)
        // also appear in ProductSummary, subtitle (-4263) in ProductOrder and ProductSummary, and
        // label (12539) in ProductSummary.
        switch (fieldId) {
            case 12073:
                this.productName = r.readString();
                break;
            case 9353:
                this.productDesc = r.readString();
                break;
            case -31786:
                this.productCost = r.readString();
                break;
            case -1827:
                this.productTime = r.readString();
                break;
            case -4263:
                this.subtitle = r.readString();
                break;
            case -29102:
                this.quantity = r.readInt();
                break;
            case -30607:
                this.hint = r.readString();
                break;
            case 23760:
            	// A negative length sets options to null, and zero yields an empty array. Each
            	// element comes from readObject and is cast, so an element of another type throws
            	// ClassCastException.
            	int i0_size = r.readInt();
            	if (i0_size < 0) this.options = null;
                else {
	            	ArrayList<ProductOption> i0_list = new ArrayList<ProductOption>();
                    for (int i0 = 0; i0 < i0_size; ++i0) {
	                    i0_list.add((ProductOption) r.readObject());
	                }
	            	this.options = i0_list.toArray(new ProductOption[i0_list.size()]);
                }
                break;
            case 344:
                this.optional = r.readBoolean();
                break;
            case -29230:
                this.required = r.readBoolean();
                break;
            case 13265:
                this.waitTime = r.readInt();
                break;
            case 12539:
                this.label = r.readString();
                break;
            case -12124:
                this.footer = r.readString();
                break;
            default:
                super.readField(r, fieldId);
                break;
        }    	
    }
    @Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(-1877268515);
		writer.writeInt(countFields());
		writeFields(writer);
	}
    public final ProductInfo setDefaults() {
    	resetBase();
		// The cost and time placeholders contain two spaces. writeFields and countFields compare
		// against these exact strings, so changing one literal here without the others makes the
		// default get written out.
		this.productName = "<Product Name>";
		this.productDesc = "<Product Desc>";
		this.productCost = "<Product  Cost>";
		this.productTime = "<Product  Time>";
		this.subtitle = "";
		this.quantity = 0;
		this.hint = "";
		this.options = null;
		this.optional = false;
		this.required = false;
		this.waitTime = 0;
		this.label = "";
		this.footer = "";
	    return this;
    }
	// Only fields that differ from their defaults are written.
	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		
		if (!StringUtils.areEqual(this.productName, "<Product Name>")) {
		    writer.writeShort((short)0x2F29);
		    writer.writeString(this.productName);
		}
		if (!StringUtils.areEqual(this.productDesc, "<Product Desc>")) {
		    writer.writeShort((short)0x2489);
		    writer.writeString(this.productDesc);
		}
		if (!StringUtils.areEqual(this.productCost, "<Product  Cost>")) {
		    writer.writeShort((short)0x83D6);
		    writer.writeString(this.productCost);
		}
		if (!StringUtils.areEqual(this.productTime, "<Product  Time>")) {
		    writer.writeShort((short)0xF8DD);
		    writer.writeString(this.productTime);
		}
		if (!StringUtils.areEqual(this.subtitle, "")) {
		    writer.writeShort((short)0xEF59);
		    writer.writeString(this.subtitle);
		}
		if (this.quantity != 0) {
		    writer.writeShort((short)0x8E52);
		    writer.writeInt(this.quantity);
		}
		if (!StringUtils.areEqual(this.hint, "")) {
		    writer.writeShort((short)0x8871);
		    writer.writeString(this.hint);
		}
		// A null list writes nothing at all, so it never produces a negative length. A non-null
		// array, even one of length 0, is written as its length followed by each element through
		// writeObject.
		if (this.options != null) {
		    writer.writeShort((short)0x5CD0);
		    writer.writeInt(this.options.length);
            for (int i0 = 0; i0 < this.options.length; ++i0) {
	            writer.writeObject(this.options[i0]);
	        }
		}
		if (this.optional != false) {
		    writer.writeShort((short)0x158);
		    writer.writeBoolean(this.optional);
		}
		if (this.required != false) {
		    writer.writeShort((short)0x8DD2);
		    writer.writeBoolean(this.required);
		}
		if (this.waitTime != 0) {
		    writer.writeShort((short)0x33D1);
		    writer.writeInt(this.waitTime);
		}
		if (!StringUtils.areEqual(this.label, "")) {
		    writer.writeShort((short)0x30FB);
		    writer.writeString(this.label);
		}
		if (!StringUtils.areEqual(this.footer, "")) {
		    writer.writeShort((short)0xD0A4);
		    writer.writeString(this.footer);
		}
	}
	/**
	 * Each int whose absolute value exceeds 100000 is shifted right by 4 before summing. A
	 * quantity of 200000 adds 12500, 5000 adds 5000, and -300000 adds -18750. Strings, flags and
	 * options add nothing.
	 */
	@Override
	public int computeSize() {
		return 0
	    + (MathUtil.absInt(this.quantity) > 100000 ? this.quantity >> 4 : this.quantity)
	    + (MathUtil.absInt(this.waitTime) > 100000 ? this.waitTime >> 4 : this.waitTime)
	    + super.computeSize();

	}
	@Override
	public int countFields() {
	    int count = super.countFields();
	    if (!StringUtils.areEqual(this.productName, "<Product Name>")) count++;
	    if (!StringUtils.areEqual(this.productDesc, "<Product Desc>")) count++;
	    if (!StringUtils.areEqual(this.productCost, "<Product  Cost>")) count++;
	    if (!StringUtils.areEqual(this.productTime, "<Product  Time>")) count++;
	    if (!StringUtils.areEqual(this.subtitle, "")) count++;
	    if (this.quantity != 0) count++;
	    if (!StringUtils.areEqual(this.hint, "")) count++;
	    if (this.options != null) count++;
	    if (this.optional != false) count++;
	    if (this.required != false) count++;
	    if (this.waitTime != 0) count++;
	    if (!StringUtils.areEqual(this.label, "")) count++;
	    if (!StringUtils.areEqual(this.footer, "")) count++;
	    return count;
	}
}

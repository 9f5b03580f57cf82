/*
 * Describes a quantity and a level with their display labels, a unit and an optional array of
 * ProductOption entries, and carries them through BaseMessage's tagged field protocol. reset sets
 * the defaults, including the labels "Qty" and "Lvl", and both countFields and writeFields leave
 * out each field equal to its default. writeHeader sends a class marker, the field count, then the
 * fields. readField restores them by tag and reads the entries as a length followed by that many
 * objects.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemStack extends BaseMessage {

    public static ItemStack createDefault() {
        return new ItemStack().reset();
    }

    public static ItemStack of(int quantity, String quantityLabel, String levelLabel, String unit, ProductOption[] entries, int level) {
        return new ItemStack().assign(quantity, quantityLabel, levelLabel, unit, entries, level);
    }

    /**
     * Stores the caller's entries array reference itself, so later changes to that array show up
     * in this object.
     */
    public final ItemStack assign(int _quantity, String _quantityLabel, String _levelLabel, String _unit, ProductOption[] _entries, int _level) {
        resetBase();
        this.quantity = _quantity;
        this.quantityLabel = _quantityLabel;
        this.levelLabel = _levelLabel;
        this.unit = _unit;
        this.entries = _entries;
        this.level = _level;
        return this;
    }

    public final ItemStack reset() {
        resetBase();
        quantity = 0;
        quantityLabel = "Qty";
        levelLabel = "Lvl";
        unit = "";
        entries = null;
        level = 0;
        return this;
    }

    public int quantity;
    public String quantityLabel;
    public String levelLabel;
    public String unit;
    public ProductOption[] entries;
    public int level;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            // These constants are plain int literals matched against a short tag, so each must fit
            // in the short range, as all of them here do.
            case 12199:
                this.quantity = reader.readInt();
                break;
            case 19568:
                this.quantityLabel = reader.readString();
                break;

            case 17165:
                this.levelLabel = reader.readString();
                break;
            case -4263:
                this.unit = reader.readString();
                break;

            case 23760: {
                int count = reader.readInt();
                // a count of -1 marks a null array
                if (count == -1) {
                    this.entries = null;
                } else if (count < 0) {
                    // Any negative length other than -1 is rejected before it can reach the
                    // ArrayList constructor.
                    throw new IllegalArgumentException("Invalid array length: " + count);
                } else {
                    // Capping the initial capacity at 16 keeps a large declared length from
                    // reserving memory before any entry has been read; the list still grows to
                    // hold all count entries.
                    List<ProductOption> list = new ArrayList<ProductOption>(Math.min(count, 16));
                    for (int i = 0; i < count; ++i) {
                        // Each element is cast to ProductOption, so an object of another type in
                        // the stream throws ClassCastException.
                        list.add((ProductOption) reader.readObject());
                    }
                    this.entries = list.toArray(new ProductOption[list.size()]);
                }
                break;
            }
            case 24524:
                this.level = reader.readInt();
                break;

            default:
                super.readField(reader, tag);
        }
    }


    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(848205585);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    /**
     * Only quantity and level count toward the size; the labels, the unit and the entries add
     * nothing here.
     */
    @Override
    public int computeSize() {
        int size = 0;
        if (MathUtil.absInt(quantity) > 100000)
            size += this.quantity >> 4;
        else
            size += this.quantity;

        if (MathUtil.absInt(level) > 100000)
            size += this.level >> 4;
        else
            size += this.level;
        return size + super.computeSize() + 0;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (this.quantity != 0)
            ++count;
        if (!StringUtils.areEqual(this.quantityLabel, "Qty"))
            ++count;
        if (!StringUtils.areEqual(this.levelLabel, "Lvl"))
            ++count;
        if (!StringUtils.areEqual(this.unit, ""))
            ++count;
        if (this.entries != null)
            ++count;
        if (this.level != 0)
            ++count;
        return count;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.quantity != 0) {
            writer.writeShort((short) 12199);
            writer.writeInt(this.quantity);
        }
        if (!StringUtils.areEqual(this.quantityLabel, "Qty")) {
            writer.writeShort((short) 19568);
            writer.writeString(this.quantityLabel);
        }
        if (!StringUtils.areEqual(this.levelLabel, "Lvl")) {
            writer.writeShort((short) 17165);
            writer.writeString(this.levelLabel);
        }
        if (!StringUtils.areEqual(this.unit, "")) {
            writer.writeShort((short) -4263);
            writer.writeString(this.unit);
        }
        // A null array skips the field entirely, so writeFields never emits the -1 length that
        // readField accepts. An empty array is still written with length 0 and reads back as an
        // empty array, not null.
        if (this.entries != null) {
            writer.writeShort((short) 23760);
            writer.writeInt(this.entries.length);

            for (int i = 0; i < this.entries.length; i++) {
                writer.writeObject(this.entries[i]);
            }
        }
        if (this.level != 0) {
            writer.writeShort((short) 24524);
            writer.writeInt(this.level);
        }
    }
}

/*
 * Holds four title strings whose defaults, set by reset, are their own field names, and carries
 * them through BaseMessage's tagged field protocol. A title is written with its tag, and counted
 * by countFields, only when it differs from that default. A set left at its defaults therefore
 * sends only the base fields. writeHeader puts a class marker and the count before calling
 * writeFields, and readField sets titles by tag and passes unknown tags to the base class.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TitleSet extends BaseMessage {

    public static TitleSet createDefault() {
        return new TitleSet().reset();
    }

    public final TitleSet reset() {
        resetBase();
        equipmentTitle = "EquipmentTitle";
        potionTitle = "PotionTitle";
        battleCardTitle = "BattleCardTitle";
        embassyTitle = "EmbassyTitle";
        return this;
    }

    public String equipmentTitle;
    public String potionTitle;
    public String battleCardTitle;
    public String embassyTitle;
    public int typeId = -47863478;

    /**
     * A title whose tag is absent keeps its current value, so reading into a reset instance is
     * what restores the default names.
     */
    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case (short) -12648:
                this.equipmentTitle = reader.readString();
                break;
            case (short) -9533:
                this.potionTitle = reader.readString();
                break;
            case (short) -10055:
                this.battleCardTitle = reader.readString();
                break;
            case (short) 5468:
                this.embassyTitle = reader.readString();
                break;

            default:
                super.readField(reader, tag);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(964347063);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }


    /**
     * No title feeds the size, so the result is the base class's size.
     */
    @Override
    public int computeSize() {
        int size = 0;


        return size + super.computeSize() + 0;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(this.equipmentTitle, "EquipmentTitle"))
            count++;
        if (!StringUtils.areEqual(this.potionTitle, "PotionTitle"))
            count++;
        if (!StringUtils.areEqual(this.battleCardTitle, "BattleCardTitle"))
            count++;
        if (!StringUtils.areEqual(this.embassyTitle, "EmbassyTitle"))
            count++;

        return count;
    }

    /**
     * A title set to the empty string differs from its default, so it is written as an empty
     * string rather than skipped.
     */
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);

        if (!StringUtils.areEqual(this.equipmentTitle, "EquipmentTitle")) {
            writer.writeShort((short) -12648);
            writer.writeString(this.equipmentTitle);
        }
        if (!StringUtils.areEqual(this.potionTitle, "PotionTitle")) {
            writer.writeShort((short) -9533);
            writer.writeString(this.potionTitle);
        }
        if (!StringUtils.areEqual(this.battleCardTitle, "BattleCardTitle")) {
            writer.writeShort((short) -10055);
            writer.writeString(this.battleCardTitle);
        }
        if (!StringUtils.areEqual(this.embassyTitle, "EmbassyTitle")) {
            writer.writeShort((short) 5468);
            writer.writeString(this.embassyTitle);
        }
    }
}

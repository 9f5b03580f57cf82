/*
 * Holds a user's name, level, guild, region, country, email, title and avatar, and carries them
 * through BaseMessage's tagged field protocol. writeFields emits a tag and a value for each field
 * that differs from its reset default: empty for strings, zero for the level. countFields applies
 * the same tests, so writeHeader can put the right count ahead of the fields. readField accepts
 * the tags in any order and passes unknown ones to the base class, so the write order need not
 * match the declaration order.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UserProfile extends BaseMessage {

    public static UserProfile createDefault() {
        return new UserProfile().reset();
    }

    public final UserProfile reset() {
        resetBase();
        this.name = "";
        this.level = 0;
        this.guild = "";
        this.region = "";
        this.country = "";
        this.email = "";
        this.title = "";
        this.avatar = "";
        return this;
    }

    public String avatar;
    public int level;
    public String name;
    public String guild;
    public String region;
    public String country;
    public String email;
    public String title;
    public int typeId = -47863478;

    /**
     * Only tags present in the stream are assigned. A field the writer left out keeps its prior
     * value, which is its default when reading into a createDefault instance.
     */
    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {

            case (short) -25680:
                this.avatar = reader.readString();
                break;
            case (short) 28560:
                this.level = reader.readInt();
                break;

            case (short) 27141:
                this.name = reader.readString();
                break;
            case (short) 22004:
                this.guild = reader.readString();
                break;

            case (short) -2491:
                this.region = reader.readString();
                break;
            case (short) -8422:
                this.country = reader.readString();
                break;
            case (short) -11846:
                this.email = reader.readString();
                break;
            case (short) -32617:
                this.title = reader.readString();
                break;
            default:
                super.readField(reader, tag);
        }
    }


    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-958374589);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        // Base class fields go out first, then this class's fields in a fixed order from name to
        // avatar, which differs from the order of the declarations above.
        super.writeFields(writer);

        if (!StringUtils.areEqual(this.name, "")) {
            writer.writeShort((short) 27141);
            writer.writeString(this.name);
        }

        if (this.level != 0) {
            writer.writeShort((short) 28560);
            writer.writeInt(this.level);
        }

        if (!StringUtils.areEqual(this.guild, "")) {
            writer.writeShort((short) 22004);
            writer.writeString(this.guild);
        }

        if (!StringUtils.areEqual(this.region, "")) {
            writer.writeShort((short) -2491);
            writer.writeString(this.region);
        }

        if (!StringUtils.areEqual(this.country, "")) {
            writer.writeShort((short) -8422);
            writer.writeString(this.country);
        }
        if (!StringUtils.areEqual(this.email, "")) {
            writer.writeShort((short) -11846);
            writer.writeString(this.email);
        }

        if (!StringUtils.areEqual(this.title, "")) {
            writer.writeShort((short) -32617);
            writer.writeString(this.title);
        }

        if (!StringUtils.areEqual(this.avatar, "")) {
            writer.writeShort((short) -25680);
            writer.writeString(this.avatar);
        }
    }

    /**
     * Must test the same eight conditions as writeFields; with only name and level set, the result
     * is the base count plus two.
     */
    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(this.name, ""))
            ++count;
        if (this.level != 0)
            ++count;
        if (!StringUtils.areEqual(this.guild, ""))
            ++count;
        if (!StringUtils.areEqual(this.region, ""))
            ++count;
        if (!StringUtils.areEqual(this.country, ""))
            ++count;
        if (!StringUtils.areEqual(this.email, ""))
            ++count;
        if (!StringUtils.areEqual(this.title, ""))
            ++count;
        if (!StringUtils.areEqual(this.avatar, ""))
            ++count;
        return count;
    }

    /**
     * Only level feeds the size: a level of 40 adds 40, and a level of 1600000 adds 1600000 >> 4 =
     * 100000.
     */
    @Override
    public int computeSize() {
        int size = 0;
        if (MathUtil.absInt(level) > 100000)
            size += this.level >> 4;
        else
            size += this.level;

        return size + super.computeSize() + 0;
    }
}

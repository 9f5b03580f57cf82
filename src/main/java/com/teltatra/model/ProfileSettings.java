/*
 * Holds twelve settings fields as a tagged message on DialogTemplate, placing its own fields after
 * the inherited ones at each step. writeHeader writes a fixed int, then the total from
 * countFields, then writeFields. Each setting is written as a short id and value only when it
 * differs from the default set by resetSettings. readField matches the twelve ids and passes any
 * other id to DialogTemplate. computeSize adds the four int settings, each scaled down when large,
 * to DialogTemplate's size.
 */
package com.teltatra.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ProfileSettings extends DialogTemplate
{
    public boolean enabled;
    public int retryCount;
    public boolean verified;
    public int limit;
    public String locale;
    public boolean premium;
    public String timezone;
    public String avatarUrl;
    /**
     * notify is the only setting whose default is true. writeFields and countFields test !notify,
     * so it is written only as false.
     */
    public boolean notify;
    public boolean hidden;
    public int priority;
    public int version;

    public int typeHash = -47863478;

    /**
     * Goes through resetSettings, which runs DialogTemplate's reset first and then assigns this
     * class's defaults.
     */
    public static ProfileSettings create()
    {
        ProfileSettings d = new ProfileSettings();
        return d.resetSettings();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case -29311:
                this.enabled = reader.readBoolean();
                return;
            case -27325:
                this.verified = reader.readBoolean();
                return;
            case -19934:
                this.avatarUrl = reader.readString();
                return;
            case -13746:
                this.version = reader.readInt();
                return;
            case -11846:
                this.priority = reader.readInt();
                return;
            case -5031:
                this.locale = reader.readString();
                return;
            case -2007:
                this.notify = reader.readBoolean();
                return;
            case -455:
                this.retryCount = reader.readInt();
                return;
            case 8151:
                this.hidden = reader.readBoolean();
                return;
            case 17352:
                this.premium = reader.readBoolean();
                return;
            case 18521:
                this.timezone = reader.readString();
                return;
            case 31954:
                this.limit = reader.readInt();
                return;
        }

        // Ids not listed above are left to DialogTemplate.readField; settings whose ids never
        // arrive keep their current values.
        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-3861339);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    /**
     * Any default changed here must also change the matching test in writeFields and countFields.
     * Otherwise the default would be written, or a changed value would be skipped.
     */
    public final ProfileSettings resetSettings()
    {
        super.reset();
        this.enabled = false;
        this.retryCount = 0;
        this.verified = false;
        this.limit = 0;
        this.locale = "";
        this.premium = false;
        this.timezone = "";
        this.avatarUrl = "";
        this.notify = true;
        this.hidden = false;
        this.priority = 0;
        this.version = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        // DialogTemplate's fields are written first, then these in declaration order, not in the
        // numeric order of their ids.
        super.writeFields(writer);
        if( this.enabled )
        {
            writer.writeShort((short)-29311 );
            writer.writeBoolean(this.enabled);
        }

        if( this.retryCount != 0 )
        {
            writer.writeShort((short)-455 );
            writer.writeInt(this.retryCount);
        }

        if( this.verified )
        {
            writer.writeShort((short)-27325 );
            writer.writeBoolean(this.verified);
        }

        if( this.limit != 0 )
        {
            writer.writeShort((short)31954 );
            writer.writeInt(this.limit);
        }

        // A string counts as unset when it equals the empty string, which is the value
        // resetSettings assigns.
        if( !StringUtils.areEqual(this.locale, "") )
        {
            writer.writeShort((short)-5031 );
            writer.writeString(this.locale);
        }

        if( this.premium )
        {
            writer.writeShort((short)17352 );
            writer.writeBoolean(this.premium);
        }

        if( !StringUtils.areEqual(this.timezone, "") )
        {
            writer.writeShort((short)18521 );
            writer.writeString(this.timezone);
        }

        if( !StringUtils.areEqual(this.avatarUrl, "") )
        {
            writer.writeShort((short)-19934 );
            writer.writeString(this.avatarUrl);
        }

        // The test is inverted: notify is written only when false. An instance decoded from
        // resetSettings therefore reads back true when this id is absent.
        if( !this.notify )
        {
            writer.writeShort((short)-2007 );
            writer.writeBoolean(this.notify);
        }

        if( this.hidden )
        {
            writer.writeShort((short)8151 );
            writer.writeBoolean(this.hidden);
        }

        if( this.priority != 0 )
        {
            writer.writeShort((short)-11846 );
            writer.writeInt(this.priority);
        }

        if( this.version != 0 )
        {
            writer.writeShort((short)-13746 );
            writer.writeInt(this.version);
        }

    }

    @Override
    public int computeSize()
    {
        // values above 100000 in magnitude count only a sixteenth
        int size = 0;
        // Example: retryCount 3, limit 200000, priority -5 and version 1 give 3 + 12500 - 5 + 1 =
        // 12499 before DialogTemplate's size is added. Booleans and strings add nothing.
        if( MathUtil.absInt(this.retryCount) > 100000 )
        {
            size += this.retryCount >> 4;
        }
        else
        {
            size += this.retryCount;
        }

        if( MathUtil.absInt(this.limit) > 100000 )
        {
            size += this.limit >> 4;
        }
        else
        {
            size += this.limit;
        }

        if( MathUtil.absInt(this.priority) > 100000 )
        {
            size += this.priority >> 4;
        }
        else
        {
            size += this.priority;
        }

        if( MathUtil.absInt(this.version) > 100000 )
        {
            size += this.version >> 4;
        }
        else
        {
            size += this.version;
        }

        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        // The twelve checks, one per setting, mirror writeFields. With every setting at its
        // default, this returns DialogTemplate's count unchanged.
        int fc = super.countFields();
        if( this.enabled )
        {
            ++fc;
        }

        if( this.retryCount != 0 )
        {
            ++fc;
        }

        if( this.verified )
        {
            ++fc;
        }

        if( this.limit != 0 )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.locale, "") )
        {
            ++fc;
        }

        if( this.premium )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.timezone, "") )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.avatarUrl, "") )
        {
            ++fc;
        }

        if( !this.notify )
        {
            ++fc;
        }

        if( this.hidden )
        {
            ++fc;
        }

        if( this.priority != 0 )
        {
            ++fc;
        }

        if( this.version != 0 )
        {
            ++fc;
        }

        return fc;
    }
}

/*
 * Carries user, session, access-token and device strings as a tagged message over BaseMessage.
 * writeHeader writes a fixed int, then the count from countFields, then the fields from
 * writeFields. Every field here is a string and is written only when non-empty, so a freshly reset
 * instance adds no fields of its own. readField sets one string per id and passes other ids to
 * BaseMessage.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoginRequest extends BaseMessage
{
    public String userId;
    public String sessionKey;
    public String accessToken;
    public String deviceId;

    public int typeHash = -47863478;

    public static LoginRequest create()
    {
        LoginRequest d = new LoginRequest();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            // The cases are listed in numeric order, while writeFields uses its own order.
            // Matching is by id alone, so the two orders need not agree.
            case -27696:
                this.accessToken = reader.readString();
                return;
            case -11794:
                this.deviceId = reader.readString();
                return;
            case 2866:
                this.userId = reader.readString();
                return;
            case 26612:
                this.sessionKey = reader.readString();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-1526179630);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final LoginRequest reset()
    {
        super.resetBase();
        this.userId = "";
        this.accessToken = "";
        this.sessionKey = "";
        this.deviceId = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        if( !StringUtils.areEqual(this.userId, "") )
        {
            writer.writeShort((short)2866 );
            writer.writeString(this.userId);
        }

        // accessToken is written before sessionKey, which differs from the declaration order, and
        // that is the order of the output. countFields follows the same order.
        if( !StringUtils.areEqual(this.accessToken, "") )
        {
            writer.writeShort((short)-27696 );
            writer.writeString(this.accessToken);
        }

        if( !StringUtils.areEqual(this.sessionKey, "") )
        {
            writer.writeShort((short)26612 );
            writer.writeString(this.sessionKey);
        }

        if( !StringUtils.areEqual(this.deviceId, "") )
        {
            writer.writeShort((short)-11794 );
            writer.writeString(this.deviceId);
        }

    }

    /**
     * No field here adds to the size, so the result equals BaseMessage.computeSize.
     */
    @Override
    public int computeSize()
    {
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int fc = super.countFields();
        if( !StringUtils.areEqual(this.userId, "") )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.accessToken, "") )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.sessionKey, "") )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.deviceId, "") )
        {
            ++fc;
        }

        return fc;
    }
}

/*
 * record carrying an alliance id and an invite id, serialised as tagged binary fields and as XML.
 * writeHeader writes the type number, the count from countFields and then writeFields, which skip
 * the same zero ids; readField and handleResult read the binary and XML forms back into the two
 * ids and the base recordId and flags.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public
class JoinAlliance extends Record
{
    /**
     * both ids reset to 0, which the binary writer treats as absent.
     */
    public final JoinAlliance resetFields()
    {
        reset ();
        AllianceId = 0;
        InviteId = 0;
        return this;
    }

    public static JoinAlliance create()
    {
        return new JoinAlliance ().resetFields ();
    }

    public int AllianceId;
    public int InviteId;
    public int typeTag = -47863478;

    /**
     * the two id tags each read an int; other tags go to Record.
     */
    @Override
    public void readField (ValueReader reader, short fieldType)
    {
        switch (fieldType)
        {
        case -25526:
            AllianceId = reader.readInt ();
            break;
        case -16807:
            InviteId = reader.readInt ();
            break;
        default:
            super.readField (reader, fieldType);
        }
    }

    @Override
    public void writeHeader (DataWriter writer)
    {
        writer.writeInt (-1980984808);
        writer.writeInt (countFields ());
        writeFields (writer);
    }

    /**
     * XML element names are spelled AllianceID and InviteID with an uppercase D, which is what
     * handleResult matches; both ids are always written, while RecordId and CreatorId, the latter
     * holding flags, appear only when nonzero.
     */
    @Override
    public void appendXml (CharBuilder sb)
    {
        sb.appendString ("<JoinAlliance>");
        sb.appendString ("<AllianceID>");
        sb.appendString (StringUtil.intToString (AllianceId));
        sb.appendString ("</AllianceID>");
        sb.appendString ("<InviteID>");
        sb.appendString (StringUtil.intToString (InviteId));
        sb.appendString ("</InviteID>");
        if (recordId != 0)
        {
            sb.appendString ("<RecordId>");
            sb.appendString (StringUtil.intToString (recordId));
            sb.appendString ("</RecordId>");
        }
        if (flags != 0)
        {
            sb.appendString ("<CreatorId>");
            sb.appendString (StringUtil.intToString (flags));
            sb.appendString ("</CreatorId>");
        }
        sb.appendString ("</JoinAlliance>");
    }

    /**
     * after the base fields, AllianceId then InviteId are written as tag plus int, each only when
     * nonzero.
     */
    @Override
    public void writeFields (DataWriter writer)
    {
        super.writeFields (writer);
        if (AllianceId != 0)
        {
            writer.writeShort ((short) -25526);
            writer.writeInt (AllianceId);
        }
        if (InviteId != 0)
        {
            writer.writeShort ((short) -16807);
            writer.writeInt (InviteId);
        }
    }

    /**
     * tag names are compared case-sensitively with equals, so only the AllianceID and InviteID
     * spellings fill the ids.
     */
    @Override
    public void handleResult (SimpleXmlParser xmlParser)
    {
        while (xmlParser.parseNextTag ())
        {
            String tagName = xmlParser.getTagName ();
            if (tagName.equals ("AllianceID"))
            {
                AllianceId = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
            else if (tagName.equals ("InviteID"))
            {
                InviteId = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
            else if (tagName.equals ("RecordId"))
            {
                recordId = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
            else if (tagName.equals ("CreatorId"))
            {
                flags = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
        }
    }

    /**
     * adds both ids, each shifted right by 4 when MathUtil.absInt of it exceeds 100000: ids 42 and
     * 160000 add 42 + 10000 = 10042.
     */
    @Override
    public int computeSize ()
    {
        int size = 0;
        if (MathUtil.absInt (AllianceId) > 100000)
            size += AllianceId >> 4;
        else
            size += AllianceId;
        if (MathUtil.absInt (InviteId) > 100000)
            size += InviteId >> 4;
        else
            size += InviteId;
        return size + super.computeSize ();
    }

    /**
     * one per nonzero id on top of the base count, matching writeFields.
     */
    @Override
    public int countFields ()
    {
        int count = super.countFields ();
        if (AllianceId != 0)
            ++count;
        if (InviteId != 0)
            ++count;
        return count;
    }
}

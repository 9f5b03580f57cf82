/*
 * record that pairs an instruction number with its text and converts to and from a tagged binary
 * form and an XML form. writeHeader emits a type number, then the count from countFields, then
 * writeFields, so those two methods must skip exactly the same zero or empty fields. readField and
 * handleResult fill the fields back from binary and XML, and create returns an instance already
 * passed through resetFields.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.TextUtil;

public
class HugoNewGameSetupInstructions extends Record
{
    /**
     * clears the base record state through reset, then sets both own fields to their defaults,
     * which are the values writeFields and countFields leave out.
     */
    public final HugoNewGameSetupInstructions resetFields()
    {
        reset ();
        InstructionIndex = 0;
        InstructionString = "";
        return this;
    }

    public static HugoNewGameSetupInstructions create()
    {
        return new HugoNewGameSetupInstructions ().resetFields ();
    }

    public int InstructionIndex;
    public String InstructionString;
    public int typeTag = -47863478;

    /**
     * called with a field tag that has already been read; each known tag reads its own value type,
     * and any other tag goes to Record so base fields still decode.
     */
    @Override
    public void readField (ValueReader reader, short fieldType)
    {
        switch (fieldType)
        {
        case -25098:
            InstructionIndex = reader.readInt ();
            break;
        case -8268:
            InstructionString = reader.readString ();
            break;
        default:
            super.readField (reader, fieldType);
        }
    }

    @Override
    public void writeHeader (DataWriter writer)
    {
        writer.writeInt (1193588312);
        writer.writeInt (countFields ());
        writeFields (writer);
    }

    /**
     * both own elements are always written, even when zero or empty, while RecordId and CreatorId
     * appear only when nonzero; flags goes out under the CreatorId tag, which handleResult reads
     * back into flags.
     */
    @Override
    public void appendXml (CharBuilder sb)
    {
        sb.appendString ("<Hugo_NewGame_SetupInstructions>");
        sb.appendString ("<Hugo_NewGame_InstructionIndex>");
        sb.appendString (StringUtil.intToString (InstructionIndex));
        sb.appendString ("</Hugo_NewGame_InstructionIndex>");
        sb.appendString ("<Hugo_NewGame_InstructionString>");
        sb.appendString (XmlEscaper.escapeXml (InstructionString));
        sb.appendString ("</Hugo_NewGame_InstructionString>");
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
        sb.appendString ("</Hugo_NewGame_SetupInstructions>");
    }

    /**
     * base fields come first; an own field is written as its short tag and value only when it
     * differs from its default, so a freshly reset record adds nothing here.
     */
    @Override
    public void writeFields (DataWriter writer)
    {
        super.writeFields (writer);
        if (InstructionIndex != 0)
        {
            writer.writeShort ((short) -25098);
            writer.writeInt (InstructionIndex);
        }
        if (!TextUtil.areEqual (InstructionString, ""))
        {
            writer.writeShort ((short) -8268);
            writer.writeString (InstructionString);
        }
    }

    /**
     * reads tags until the parser runs out; unknown tags are skipped, and a repeated tag
     * overwrites the earlier value.
     */
    @Override
    public void handleResult (SimpleXmlParser xmlParser)
    {
        while (xmlParser.parseNextTag ())
        {
            String tagName = xmlParser.getTagName ();
            if (tagName.equals ("Hugo_NewGame_InstructionIndex"))
            {
                InstructionIndex = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
            else if (tagName.equals ("Hugo_NewGame_InstructionString"))
            {
                InstructionString = XmlEscaper.unescapeXml (xmlParser.getContentAt (1));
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
     * the index adds to the size, divided by 16 through a right shift once MathUtil.absInt of it
     * exceeds 100000: an index of 500 adds 500, while 200000 adds 12500.
     */
    @Override
    public int computeSize ()
    {
        int size = 0;
        if (MathUtil.absInt (InstructionIndex) > 100000)
            size += InstructionIndex >> 4;
        else
            size += InstructionIndex;
        return size + super.computeSize ();
    }

    @Override
    public int countFields ()
    {
        int count = super.countFields ();
        if (InstructionIndex != 0)
            ++count;
        if (!TextUtil.areEqual (InstructionString, ""))
            ++count;
        return count;
    }
}

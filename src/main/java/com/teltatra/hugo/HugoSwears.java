/*
 * record holding one word, with a binary form keyed by a short tag and an XML form; createRequest
 * builds the paged query that lists these records. writeHeader writes the type number, the count
 * from countFields and then writeFields, so the count and the written fields must agree.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.TextUtil;

public
class HugoSwears extends Record
{
    /**
     * pageIndex, rowsPerPage and rowOffset are passed unchanged to HugoSwearsRequest.of.
     */
    public static HugoSwearsRequest createRequest (int pageIndex, int rowsPerPage, int rowOffset)
    {
        return HugoSwearsRequest.of (pageIndex, rowsPerPage, rowOffset);
    }
    
    /**
     * CurseWord starts as the empty string, the value writeFields and countFields treat as absent.
     */
    public final HugoSwears resetFields()
    {
        reset ();
        CurseWord = "";
        return this;
    }

    public static HugoSwears create()
    {
        return new HugoSwears ().resetFields ();
    }

    public String CurseWord;
    public int typeTag = -47863478;

    /**
     * tags other than the CurseWord tag fall through to Record.
     */
    @Override
    public void readField (ValueReader reader, short fieldType)
    {
        switch (fieldType)
        {
        case -2231:
            CurseWord = reader.readString ();
            break;
        default:
            super.readField (reader, fieldType);
        }
    }

    @Override
    public void writeHeader (DataWriter writer)
    {
        writer.writeInt (951123407);
        writer.writeInt (countFields ());
        writeFields (writer);
    }

    /**
     * CurseWord is escaped and always written; RecordId and CreatorId, the latter taken from
     * flags, appear only when nonzero.
     */
    @Override
    public void appendXml (CharBuilder sb)
    {
        sb.appendString ("<Hugo_Swears>");
        sb.appendString ("<CurseWord>");
        sb.appendString (XmlEscaper.escapeXml (CurseWord));
        sb.appendString ("</CurseWord>");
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
        sb.appendString ("</Hugo_Swears>");
    }

    /**
     * the word is written after the base fields, and only when it is not empty.
     */
    @Override
    public void writeFields (DataWriter writer)
    {
        super.writeFields (writer);
        if (!TextUtil.areEqual (CurseWord, ""))
        {
            writer.writeShort ((short) -2231);
            writer.writeString (CurseWord);
        }
    }

    /**
     * CurseWord is unescaped on the way in; tags the loop does not know are ignored, and a later
     * duplicate wins.
     */
    @Override
    public void handleResult (SimpleXmlParser xmlParser)
    {
        while (xmlParser.parseNextTag ())
        {
            String tagName = xmlParser.getTagName ();
            if (tagName.equals ("CurseWord"))
            {
                CurseWord = XmlEscaper.unescapeXml (xmlParser.getContentAt (1));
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
     * with no numeric fields of its own, the size is exactly the base record's size.
     */
    @Override
    public int computeSize ()
    {
        int size = 0;
        return size + super.computeSize ();
    }

    @Override
    public int countFields ()
    {
        int count = super.countFields ();
        if (!TextUtil.areEqual (CurseWord, ""))
            ++count;
        return count;
    }
}

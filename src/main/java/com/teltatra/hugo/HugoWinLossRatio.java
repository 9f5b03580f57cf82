/*
 * record of four win and loss counters, two for Hugo and two for Sculla, with a binary form keyed
 * by short field tags and an XML form. createRequest builds the paged query for these records.
 * writeHeader writes the type number, the count from countFields and then writeFields; both skip
 * each counter that is zero, so they must change together when a counter is added.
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
class HugoWinLossRatio extends Record
{
    /**
     * arguments pass straight through to HugoWinLossRatioRequest.of.
     */
    public static HugoWinLossRatioRequest createRequest (int pageIndex, int rowsPerPage, int rowOffset)
    {
        return HugoWinLossRatioRequest.of (pageIndex, rowsPerPage, rowOffset);
    }
    
    /**
     * all four counters reset to zero, so a new record writes none of them in binary form.
     */
    public final HugoWinLossRatio resetFields()
    {
        reset ();
        HugoLosses = 0;
        HugoWins = 0;
        ScullaLosses = 0;
        ScullaWins = 0;
        return this;
    }

    public static HugoWinLossRatio create()
    {
        return new HugoWinLossRatio ().resetFields ();
    }

    public int HugoLosses;
    public int HugoWins;
    public int ScullaLosses;
    public int ScullaWins;
    public int typeTag = -47863478;

    /**
     * each of the four tags reads an int; anything else goes to Record.
     */
    @Override
    public void readField (ValueReader reader, short fieldType)
    {
        switch (fieldType)
        {
        case -24894:
            HugoLosses = reader.readInt ();
            break;
        case -29713:
            HugoWins = reader.readInt ();
            break;
        case 22528:
            ScullaLosses = reader.readInt ();
            break;
        case -6699:
            ScullaWins = reader.readInt ();
            break;
        default:
            super.readField (reader, fieldType);
        }
    }

    @Override
    public void writeHeader (DataWriter writer)
    {
        writer.writeInt (2062845658);
        writer.writeInt (countFields ());
        writeFields (writer);
    }

    /**
     * all four counters are always written, zero included, losses before wins for each side;
     * RecordId and CreatorId, which carries flags, appear only when nonzero.
     */
    @Override
    public void appendXml (CharBuilder sb)
    {
        sb.appendString ("<HugoWinLossRatio>");
        sb.appendString ("<HugoLosses>");
        sb.appendString (StringUtil.intToString (HugoLosses));
        sb.appendString ("</HugoLosses>");
        sb.appendString ("<HugoWins>");
        sb.appendString (StringUtil.intToString (HugoWins));
        sb.appendString ("</HugoWins>");
        sb.appendString ("<ScullaLosses>");
        sb.appendString (StringUtil.intToString (ScullaLosses));
        sb.appendString ("</ScullaLosses>");
        sb.appendString ("<ScullaWins>");
        sb.appendString (StringUtil.intToString (ScullaWins));
        sb.appendString ("</ScullaWins>");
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
        sb.appendString ("</HugoWinLossRatio>");
    }

    /**
     * counters follow the base fields in a fixed order, each as its tag then its int, and only
     * when nonzero: a record with 3 Hugo wins and nothing else adds one tag and one int.
     */
    @Override
    public void writeFields (DataWriter writer)
    {
        super.writeFields (writer);
        if (HugoLosses != 0)
        {
            writer.writeShort ((short) -24894);
            writer.writeInt (HugoLosses);
        }
        if (HugoWins != 0)
        {
            writer.writeShort ((short) -29713);
            writer.writeInt (HugoWins);
        }
        if (ScullaLosses != 0)
        {
            writer.writeShort ((short) 22528);
            writer.writeInt (ScullaLosses);
        }
        if (ScullaWins != 0)
        {
            writer.writeShort ((short) -6699);
            writer.writeInt (ScullaWins);
        }
    }

    /**
     * every counter and id is parsed as an int from content index 0; unknown tags are skipped, and
     * repeated tags keep the last value.
     */
    @Override
    public void handleResult (SimpleXmlParser xmlParser)
    {
        while (xmlParser.parseNextTag ())
        {
            String tagName = xmlParser.getTagName ();
            if (tagName.equals ("HugoLosses"))
            {
                HugoLosses = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
            else if (tagName.equals ("HugoWins"))
            {
                HugoWins = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
            else if (tagName.equals ("ScullaLosses"))
            {
                ScullaLosses = StringUtil.parseInt (xmlParser.getContentAt (0));
            }
            else if (tagName.equals ("ScullaWins"))
            {
                ScullaWins = StringUtil.parseInt (xmlParser.getContentAt (0));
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
     * sums the four counters, each divided by 16 through a right shift when MathUtil.absInt of it
     * exceeds 100000: counters of 10, 20, 200000 and 0 give 10 + 20 + 12500 + 0 = 12530 before the
     * base size is added. The shift keeps the sign, so -200000 contributes -12500.
     */
    @Override
    public int computeSize ()
    {
        int size = 0;
        if (MathUtil.absInt (HugoLosses) > 100000)
            size += HugoLosses >> 4;
        else
            size += HugoLosses;
        if (MathUtil.absInt (HugoWins) > 100000)
            size += HugoWins >> 4;
        else
            size += HugoWins;
        if (MathUtil.absInt (ScullaLosses) > 100000)
            size += ScullaLosses >> 4;
        else
            size += ScullaLosses;
        if (MathUtil.absInt (ScullaWins) > 100000)
            size += ScullaWins >> 4;
        else
            size += ScullaWins;
        return size + super.computeSize ();
    }

    /**
     * counts the base fields plus one per nonzero counter, matching what writeFields emits.
     */
    @Override
    public int countFields ()
    {
        int count = super.countFields ();
        if (HugoLosses != 0)
            ++count;
        if (HugoWins != 0)
            ++count;
        if (ScullaLosses != 0)
            ++count;
        if (ScullaWins != 0)
            ++count;
        return count;
    }
}

/*
 * argument-less request record that send places on the shared GameScreen.taskQueue, with the
 * caller's BonusStreakCallback wrapped so it hears the task's result once. It uses the same record
 * layout as the other records here: writeHeader emits a type number, countFields and then
 * writeFields, and readField and handleResult read the binary and XML forms back.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public
class IncrementBonusStreak extends Record
{
    /**
     * builds a reset request, so NoArgs is 0 and adds no binary field of its own; the task handed
     * to enqueueTask is the one wrapped with the listener, not the bare task, so the callback
     * travels with it.
     */
    public static void send (BonusStreakCallback callback)
    {
        IncrementBonusStreak request = IncrementBonusStreak.create ();
        LiveTaskQueue queue = GameScreen.taskQueue;
        BonusStreakCallbackWrapper listener = BonusStreakCallbackWrapper.of (callback);
        queue.enqueueTask (queue.createTask (request).wrapWithListener (listener, null));
    }
    
    /**
     * NoArgs defaults to 0, the value writeFields leaves out.
     */
    public final IncrementBonusStreak resetFields()
    {
        reset ();
        NoArgs = 0;
        return this;
    }

    public static IncrementBonusStreak create()
    {
        return new IncrementBonusStreak().resetFields ();
    }

    public int NoArgs;
    public int typeTag = -47863478;

    /**
     * only the NoArgs tag is read here; other tags decode as base fields.
     */
    @Override
    public void readField (ValueReader reader, short fieldType)
    {
        switch (fieldType)
        {
        case 31804:
            NoArgs = reader.readInt ();
            break;
        default:
            super.readField (reader, fieldType);
        }
    }

    @Override
    public void writeHeader (DataWriter writer)
    {
        writer.writeInt (948724882);
        writer.writeInt (countFields ());
        writeFields (writer);
    }

    /**
     * NoArgs is always written in XML, even at 0, unlike the binary form; flags is emitted under
     * CreatorId when nonzero.
     */
    @Override
    public void appendXml (CharBuilder sb)
    {
        sb.appendString ("<IncrementBonusStreak>");
        sb.appendString ("<NoArgs>");
        sb.appendString (StringUtil.intToString (NoArgs));
        sb.appendString ("</NoArgs>");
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
        sb.appendString ("</IncrementBonusStreak>");
    }

    @Override
    public void writeFields (DataWriter writer)
    {
        super.writeFields (writer);
        if (NoArgs != 0)
        {
            writer.writeShort ((short) 31804);
            writer.writeInt (NoArgs);
        }
    }

    /**
     * unknown tags are ignored; the last NoArgs, RecordId or CreatorId seen wins.
     */
    @Override
    public void handleResult (SimpleXmlParser xmlParser)
    {
        while (xmlParser.parseNextTag ())
        {
            String tagName = xmlParser.getTagName ();
            if (tagName.equals ("NoArgs"))
            {
                NoArgs = StringUtil.parseInt (xmlParser.getContentAt (0));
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
     * NoArgs adds itself to the size, or its value shifted right by 4 once MathUtil.absInt of it
     * exceeds 100000; the default 0 adds nothing.
     */
    @Override
    public int computeSize ()
    {
        int size = 0;
        if (MathUtil.absInt (NoArgs) > 100000)
            size += NoArgs >> 4;
        else
            size += NoArgs;
        return size + super.computeSize ();
    }

    @Override
    public int countFields ()
    {
        int count = super.countFields ();
        if (NoArgs != 0)
            ++count;
        return count;
    }
}

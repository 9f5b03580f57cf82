package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.Task;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * A record of the HugoInvites table. It is written either as tagged binary fields or as XML, and
 * read back from XML results.
 */
public class AllianceInvite extends Record
{
    public int allianceId;

    public String allianceName;

    public String inviteMessage;

    public int inviterRank;

    public int inviterRelics;

    public int inviteStartTime;

    public int inviteType;

    public int maximumEq;

    public int recipientId;

    public int typeMarker = -47863478;

    /** Field tags */
    private static final short TAG_Hugo_AllianceID = 1651;
    private static final short TAG_Hugo_AllianceName = -7779;
    private static final short TAG_Hugo_InviteMessage = 11911;
    private static final short TAG_Hugo_InviterRank = 5283;
    private static final short TAG_Hugo_InviterRelics = -2550;
    private static final short TAG_Hugo_InviteStartTime = 4557;
    private static final short TAG_Hugo_InviteType = 10383;
    private static final short TAG_Hugo_MaximumEQ = 31796;
    private static final short TAG_Hugo_To = 9220;

    /** Message type */
    private static final int MESSAGE_TYPE = -327011507;

    public static AllianceInviteRequest newRequest(int arg, int arg1, int arg2)
    {
        return AllianceInviteRequest.newInviteRequest(arg, arg1, arg2);
    }

    public static Task deleteRecord(OsaoSession arg, int arg1)
    {
        Task result;

        // A record id of zero yields a failed status task straight away, without a call to
        // Record.deleteRecord.
        if (arg1 == 0)
        {
            result = FlagStatusResult.create(false, 0, "Failed to delete item, no record ID.");
        }
        else
        {
            result = Record.deleteRecord(arg, arg1, "HugoInvites");
        }

        return result;
    }

    public static AllianceInvite create()
    {
        return new AllianceInvite().initialize();
    }

    @Override
    public void readField(ValueReader arg, short arg1)
    {
        // Fields are matched by tag, not by position. Tags not listed here fall through to
        // Record's own fields.
        switch (arg1)
        {
            case TAG_Hugo_AllianceID :
                allianceId = arg.readInt();
                break;
            case TAG_Hugo_AllianceName :
                allianceName = arg.readString();
                break;
            case TAG_Hugo_InviteMessage :
                inviteMessage = arg.readString();
                break;
            case TAG_Hugo_InviterRank :
                inviterRank = arg.readInt();
                break;
            case TAG_Hugo_InviterRelics :
                inviterRelics = arg.readInt();
                break;
			case TAG_Hugo_InviteStartTime :
				inviteStartTime = arg.readInt();
				break;
			case TAG_Hugo_InviteType :
				inviteType = arg.readInt();
				break;
            case TAG_Hugo_MaximumEQ :
				maximumEq = arg.readInt();
				break;
			case TAG_Hugo_To :
				recipientId = arg.readInt();
				break;
            default :
                super.readField(arg, arg1);
        }
    }

    @Override
    public void writeHeader(DataWriter arg)
    {
		// The header is the message type, then the field count, then the fields. The count must
		// equal the number of tagged fields that writeFields emits, so countFields and writeFields
		// must skip exactly the same values.
		arg.writeInt(MESSAGE_TYPE);
        arg.writeInt(countFields());
        writeFields(arg);
    }

    @Override
    public void appendXml(CharBuilder arg)
    {
        arg.appendString("<HugoInvites>");
        arg.appendString("<Hugo_AllianceID>");
        arg.appendString(StringUtil.intToString(allianceId));
        arg.appendString("</Hugo_AllianceID>");
        arg.appendString("<Hugo_AllianceName>");
        // Strings are escaped here and unescaped in handleResult. Names or messages containing
        // markup characters therefore round-trip unchanged.
        arg.appendString(XmlEscaper.escapeXml(allianceName));
        arg.appendString("</Hugo_AllianceName>");
        arg.appendString("<Hugo_InviteMessage>");
        arg.appendString(XmlEscaper.escapeXml(inviteMessage));
        arg.appendString("</Hugo_InviteMessage>");
        arg.appendString("<Hugo_InviterRank>");
        arg.appendString(StringUtil.intToString(inviterRank));
        arg.appendString("</Hugo_InviterRank>");
        arg.appendString("<Hugo_InviterRelics>");
        arg.appendString(StringUtil.intToString(inviterRelics));
        arg.appendString("</Hugo_InviterRelics>");
        arg.appendString("<Hugo_InviteStartTime>");
		arg.appendString(StringUtil.intToString(inviteStartTime));
		arg.appendString("</Hugo_InviteStartTime>");
		arg.appendString("<Hugo_InviteType>");
		arg.appendString(StringUtil.intToString(inviteType));
		arg.appendString("</Hugo_InviteType>");
		arg.appendString("<Hugo_MaximumEQ>");
		arg.appendString(StringUtil.intToString(maximumEq));
		arg.appendString("</Hugo_MaximumEQ>");
		arg.appendString("<Hugo_To>");
		arg.appendString(StringUtil.intToString(recipientId));
		arg.appendString("</Hugo_To>");
        // RecordId and CreatorId appear only when nonzero. CreatorId carries the flags field.
        if (recordId != 0)
        {
            arg.appendString("<RecordId>");
            arg.appendString(StringUtil.intToString(recordId));
            arg.appendString("</RecordId>");
        }
        if (flags != 0)
        {
            arg.appendString("<CreatorId>");
            arg.appendString(StringUtil.intToString(flags));
            arg.appendString("</CreatorId>");
        }
        arg.appendString("</HugoInvites>");
    }

    @Override
    public void writeFields(DataWriter arg)
    {
        super.writeFields(arg);
        // Zero ints and empty strings are left out. A reader gets the same values back from
        // initialize's defaults, provided it starts from an initialized record.
        if (allianceId != 0)
        {
            arg.writeShort(TAG_Hugo_AllianceID);
            arg.writeInt(allianceId);
        }
        if (!StringUtils.areEqual(allianceName, ""))
        {
            arg.writeShort(TAG_Hugo_AllianceName);
            arg.writeString(allianceName);
        }
        if (!StringUtils.areEqual(inviteMessage, ""))
        {
            arg.writeShort(TAG_Hugo_InviteMessage);
            arg.writeString(inviteMessage);
        }
        if (inviterRank != 0)
        {
            arg.writeShort(TAG_Hugo_InviterRank);
            arg.writeInt(inviterRank);
        }
        if (inviterRelics != 0)
        {
            arg.writeShort(TAG_Hugo_InviterRelics);
            arg.writeInt(inviterRelics);
		}
		if (inviteStartTime != 0)
		{
			arg.writeShort(TAG_Hugo_InviteStartTime);
			arg.writeInt(inviteStartTime);
		}
		if (inviteType != 0)
		{
			arg.writeShort(TAG_Hugo_InviteType);
			arg.writeInt(inviteType);
		}
		if (maximumEq != 0)
		{
			arg.writeShort(TAG_Hugo_MaximumEQ);
			arg.writeInt(maximumEq);
		}
		if (recipientId != 0)
		{
			arg.writeShort(TAG_Hugo_To);
			arg.writeInt(recipientId);
		}
    }

    @Override
    public void handleResult(SimpleXmlParser arg)
    {
        // Unknown elements are ignored. Fields absent from the response keep their current values.
        while (arg.nextElement())
        {
            String tag = arg.getTagName();
            if (tag.equals("Hugo_AllianceID"))
            {
                allianceId = StringUtil.parseInt(arg.getContentAt(0));
            }
            else if (tag.equals("Hugo_AllianceName"))
            {
                allianceName = XmlEscaper.unescapeXml(arg.getContentAt(1));
            }
            else if (tag.equals("Hugo_InviteMessage"))
            {
                inviteMessage = XmlEscaper.unescapeXml(arg.getContentAt(1));
            }
            else if (tag.equals("Hugo_InviterRank"))
            {
                inviterRank = StringUtil.parseInt(arg.getContentAt(0));
            }
            else if (tag.equals("Hugo_InviterRelics"))
            {
                inviterRelics = StringUtil.parseInt(arg.getContentAt(0));
			}
            else if (tag.equals("Hugo_InviteStartTime"))
            {
				inviteStartTime = StringUtil.parseInt(arg.getContentAt(0));
			}
            else if (tag.equals("Hugo_InviteType"))
            {
				inviteType = StringUtil.parseInt(arg.getContentAt(0));
			}
            else if (tag.equals("Hugo_MaximumEQ"))
            {
				maximumEq = StringUtil.parseInt(arg.getContentAt(0));
			}
            else if (tag.equals("Hugo_To"))
            {
				recipientId = StringUtil.parseInt(arg.getContentAt(0));
			}
            else if (tag.equals("RecordId"))
            {
                recordId = StringUtil.parseInt(arg.getContentAt(0));
            }
            else if (tag.equals("CreatorId"))
            {
                flags = StringUtil.parseInt(arg.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize()
    {
        int size = 0;
        // Values whose magnitude exceeds 100000 are shifted right by 4 before summing. For
        // example, 200000 adds 12500 and 50000 adds 50000. A negative value such as -200000 adds
        // -12500.
        size += (MathUtil.absInt(allianceId) > 100000 ? (allianceId >> 4) : allianceId);
        size += (MathUtil.absInt(inviterRank) > 100000 ? (inviterRank >> 4) : inviterRank);
        size += (MathUtil.absInt(inviterRelics) > 100000 ? (inviterRelics >> 4) : inviterRelics);
		size += (MathUtil.absInt(inviteStartTime) > 100000 ? (inviteStartTime >> 4) : inviteStartTime);
		size += (MathUtil.absInt(inviteType) > 100000 ? (inviteType >> 4) : inviteType);
		size += (MathUtil.absInt(maximumEq) > 100000 ? (maximumEq >> 4) : maximumEq);
		size += (MathUtil.absInt(recipientId) > 100000 ? (recipientId >> 4) : recipientId);

        return size += super.computeSize();
    }

    @Override
    public int countFields()
    {
        // Each check must mirror writeFields, otherwise the count written in writeHeader disagrees
        // with the fields that follow it.
        int fields = super.countFields();
        if (allianceId != 0)
        {
            fields++;
        }
        if (!StringUtils.areEqual(allianceName, ""))
        {
            fields++;
        }
        if (!StringUtils.areEqual(inviteMessage, ""))
        {
            fields++;
        }
        if (inviterRank != 0)
        {
            fields++;
        }
        if (inviterRelics != 0)
        {
            fields++;
        }
		if (inviteStartTime != 0)
		{
			fields++;
		}
		if (inviteType != 0)
		{
			fields++;
		}
		if (maximumEq != 0)
		{
			fields++;
		}
		if (recipientId != 0)
		{
			fields++;
		}

        return fields;
    }

    public final AllianceInvite initialize()
    {
        // The string defaults are "" so that writeFields and countFields treat an unset name or
        // message as absent.
        reset();
        allianceId = 0;
        allianceName = "";
        inviteMessage = "";
        inviterRank = 0;
        inviterRelics = 0;
		inviteStartTime = 0;
		inviteType = 0;
		maximumEq = 0;
		recipientId = 0;

        return this;
    }
}

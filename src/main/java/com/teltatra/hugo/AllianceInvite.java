/*
 * Models one alliance invite record and moves it between three forms. In the tagged binary stream,
 * writeHeader emits the message type, a field count from countFields and then writeFields, and
 * readField decodes one tag at a time. In the XML form, appendXml builds a HugoInvites element and
 * handleResult reads one back. Queries start through newRequest. create and initialize give a
 * zeroed instance whose empty fields are left out of the binary form, deleteRecord removes a
 * stored invite by record id under the same HugoInvites name, and recordId and flags come from
 * Record.
 */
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

    /**
     * Set only here; initialize, the binary and XML methods and computeSize never read or change
     * it.
     */
    public int typeMarker = -47863478;

    /** Field tags */
    private static final short TAG_Hugo_AllianceID = 1651;
    /**
     * Each tag precedes its value in the binary stream; readField switches on it and writeFields
     * emits it, so a tag must stay unique here and distinct from tags the base class decodes,
     * because a tag matched in this switch never reaches super.readField.
     */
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

    /**
     * Starts a query over HugoInvites records; the three ints pass unchanged to
     * AllianceInviteRequest.newInviteRequest, which hands them to QueryBuilder.setRange.
     */
    public static AllianceInviteRequest newRequest(int limit, int startIndex, int endIndex)
    {
        return AllianceInviteRequest.newInviteRequest(limit, startIndex, endIndex);
    }

    public static Task deleteRecord(OsaoSession session, int recordId)
    {
        Task result;

        // A record id of zero yields a failed status task straight away, without a call to
        // Record.deleteRecord.
        if (recordId == 0)
        {
            result = FlagStatusResult.create(false, 0, "Failed to delete item, no record ID.");
        }
        else
        {
            // The name HugoInvites is the same one used for the XML root and for the query range.
            result = Record.deleteRecord(session, recordId, "HugoInvites");
        }

        return result;
    }

    public static AllianceInvite create()
    {
        // initialize resets the base record and sets every field, so a created invite writes no
        // fields of its own until one is set.
        return new AllianceInvite().initialize();
    }

    @Override
    public void readField(ValueReader in, short fieldNumber)
    {
        // Tags outside this switch go to super.readField; each case consumes exactly one value of
        // the type writeFields wrote for that tag.
        switch (fieldNumber)
        {
            case TAG_Hugo_AllianceID :
                allianceId = in.readInt();
                break;
            case TAG_Hugo_AllianceName :
                allianceName = in.readString();
                break;
            case TAG_Hugo_InviteMessage :
                inviteMessage = in.readString();
                break;
            case TAG_Hugo_InviterRank :
                inviterRank = in.readInt();
                break;
            case TAG_Hugo_InviterRelics :
                inviterRelics = in.readInt();
                break;
			case TAG_Hugo_InviteStartTime :
				inviteStartTime = in.readInt();
				break;
			case TAG_Hugo_InviteType :
				inviteType = in.readInt();
				break;
            case TAG_Hugo_MaximumEQ :
				maximumEq = in.readInt();
				break;
			case TAG_Hugo_To :
				recipientId = in.readInt();
				break;
            default :
                super.readField(in, fieldNumber);
        }
    }

    @Override
    public void writeHeader(DataWriter out)
    {
		// Order matters to the reader: message type, then the count of tagged fields, then the
		// fields; the count comes from countFields and must equal what writeFields emits.
		out.writeInt(MESSAGE_TYPE);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder xml)
    {
        // Unlike the binary form, every invite field is written here even when zero or empty, and
        // strings pass through XmlEscaper; only RecordId and CreatorId are skipped when zero.
        xml.appendString("<HugoInvites>");
        xml.appendString("<Hugo_AllianceID>");
        xml.appendString(StringUtil.intToString(allianceId));
        xml.appendString("</Hugo_AllianceID>");
        xml.appendString("<Hugo_AllianceName>");
        xml.appendString(XmlEscaper.escapeXml(allianceName));
        xml.appendString("</Hugo_AllianceName>");
        xml.appendString("<Hugo_InviteMessage>");
        xml.appendString(XmlEscaper.escapeXml(inviteMessage));
        xml.appendString("</Hugo_InviteMessage>");
        xml.appendString("<Hugo_InviterRank>");
        xml.appendString(StringUtil.intToString(inviterRank));
        xml.appendString("</Hugo_InviterRank>");
        xml.appendString("<Hugo_InviterRelics>");
        xml.appendString(StringUtil.intToString(inviterRelics));
        xml.appendString("</Hugo_InviterRelics>");
        xml.appendString("<Hugo_InviteStartTime>");
		xml.appendString(StringUtil.intToString(inviteStartTime));
		xml.appendString("</Hugo_InviteStartTime>");
		xml.appendString("<Hugo_InviteType>");
		xml.appendString(StringUtil.intToString(inviteType));
		xml.appendString("</Hugo_InviteType>");
		xml.appendString("<Hugo_MaximumEQ>");
		xml.appendString(StringUtil.intToString(maximumEq));
		xml.appendString("</Hugo_MaximumEQ>");
		xml.appendString("<Hugo_To>");
		xml.appendString(StringUtil.intToString(recipientId));
		xml.appendString("</Hugo_To>");
        if (recordId != 0)
        {
            xml.appendString("<RecordId>");
            xml.appendString(StringUtil.intToString(recordId));
            xml.appendString("</RecordId>");
        }
        if (flags != 0)
        {
            // The base flags value is written under the CreatorId element, and handleResult reads
            // CreatorId back into flags.
            xml.appendString("<CreatorId>");
            xml.appendString(StringUtil.intToString(flags));
            xml.appendString("</CreatorId>");
        }
        xml.appendString("</HugoInvites>");
    }

    @Override
    public void writeFields(DataWriter out)
    {
        // Base fields are written first, then each invite field as a short tag and its value,
        // skipped when zero or equal to the empty string, so a reader that starts from create
        // keeps its zero or empty default for them.
        super.writeFields(out);
        if (allianceId != 0)
        {
            out.writeShort(TAG_Hugo_AllianceID);
            out.writeInt(allianceId);
        }
        // StringUtils.areEqual compares against the empty string, so a string left at the "" set
        // by initialize is not sent.
        if (!StringUtils.areEqual(allianceName, ""))
        {
            out.writeShort(TAG_Hugo_AllianceName);
            out.writeString(allianceName);
        }
        if (!StringUtils.areEqual(inviteMessage, ""))
        {
            out.writeShort(TAG_Hugo_InviteMessage);
            out.writeString(inviteMessage);
        }
        if (inviterRank != 0)
        {
            out.writeShort(TAG_Hugo_InviterRank);
            out.writeInt(inviterRank);
        }
        if (inviterRelics != 0)
        {
            out.writeShort(TAG_Hugo_InviterRelics);
            out.writeInt(inviterRelics);
		}
		if (inviteStartTime != 0)
		{
			out.writeShort(TAG_Hugo_InviteStartTime);
			out.writeInt(inviteStartTime);
		}
		if (inviteType != 0)
		{
			out.writeShort(TAG_Hugo_InviteType);
			out.writeInt(inviteType);
		}
		if (maximumEq != 0)
		{
			out.writeShort(TAG_Hugo_MaximumEQ);
			out.writeInt(maximumEq);
		}
		if (recipientId != 0)
		{
			out.writeShort(TAG_Hugo_To);
			out.writeInt(recipientId);
		}
    }

    @Override
    public void handleResult(SimpleXmlParser parser)
    {
        // Walks the parser's elements matching tag names; unknown tags are ignored and absent ones
        // leave the current value, so fields missing from the reply keep what they held before.
        while (parser.nextElement())
        {
            String tag = parser.getTagName();
            if (tag.equals("Hugo_AllianceID"))
            {
                allianceId = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (tag.equals("Hugo_AllianceName"))
            {
                // Text fields read content index 1 and are unescaped, while numeric fields read
                // index 0 and go through StringUtil.parseInt.
                allianceName = XmlEscaper.unescapeXml(parser.getContentAt(1));
            }
            else if (tag.equals("Hugo_InviteMessage"))
            {
                inviteMessage = XmlEscaper.unescapeXml(parser.getContentAt(1));
            }
            else if (tag.equals("Hugo_InviterRank"))
            {
                inviterRank = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (tag.equals("Hugo_InviterRelics"))
            {
                inviterRelics = StringUtil.parseInt(parser.getContentAt(0));
			}
            else if (tag.equals("Hugo_InviteStartTime"))
            {
				inviteStartTime = StringUtil.parseInt(parser.getContentAt(0));
			}
            else if (tag.equals("Hugo_InviteType"))
            {
				inviteType = StringUtil.parseInt(parser.getContentAt(0));
			}
            else if (tag.equals("Hugo_MaximumEQ"))
            {
				maximumEq = StringUtil.parseInt(parser.getContentAt(0));
			}
            else if (tag.equals("Hugo_To"))
            {
				recipientId = StringUtil.parseInt(parser.getContentAt(0));
			}
            else if (tag.equals("RecordId"))
            {
                recordId = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (tag.equals("CreatorId"))
            {
                flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize()
    {
        // Sums the int fields, where a value whose MathUtil.absInt exceeds 100000 counts as the
        // value shifted right by four; for example allianceId 200000 adds 12500 and inviterRank 5
        // adds 5, giving 12505 before the base size is added. The two string fields do not
        // contribute.
        int size = 0;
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
        // Must test exactly the same conditions as writeFields, field for field, since writeHeader
        // sends this number ahead of the tags it counts.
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
        // reset runs first so the base record's own state is cleared before the invite fields;
        // returning this lets create chain the call.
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

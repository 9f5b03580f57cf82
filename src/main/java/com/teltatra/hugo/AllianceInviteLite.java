/*
 * Holds a shorter form of an alliance invite: the same fields as AllianceInvite without the invite
 * message, with its own message type and XML root HugoInvites2. writeHeader sends the message
 * type, the countFields total and the writeFields output, while readField decodes one tag at a
 * time. appendXml and handleResult cover the XML form, and create and initialize give an instance
 * whose zero and empty fields are left out of the binary stream.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AllianceInviteLite extends Record
{
    public int allianceId;

    public String allianceName;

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
	 * Tag numbers equal those in AllianceInvite for the same fields; with no invite message tag
	 * here, that tag reaching readField goes to super.readField.
	 */
	private static final short TAG_Hugo_InviterRelics = -2550;
	private static final short TAG_Hugo_InviterRank = 5283;
    private static final short TAG_Hugo_AllianceName = -7779;
	private static final short TAG_Hugo_InviteStartTime = 4557;
	private static final short TAG_Hugo_InviteType = 10383;
	private static final short TAG_Hugo_MaximumEQ = 31796;
	private static final short TAG_Hugo_To = 9220;

    /** Message type */
    private static final int MESSAGE_TYPE = 307495187;

    public static AllianceInviteLite create()
    {
        return new AllianceInviteLite().initialize();
    }

    @Override
    public void readField(ValueReader in, short fieldNumber)
    {
        // Case order differs from the declaration and write order, which the switch does not
        // depend on; each case reads the same type writeFields writes for that tag.
        switch (fieldNumber)
        {
            case TAG_Hugo_AllianceID :
                allianceId = in.readInt();
                break;
            case TAG_Hugo_InviterRelics :
                inviterRelics = in.readInt();
                break;
			case TAG_Hugo_InviterRank :
				inviterRank = in.readInt();
				break;
			case TAG_Hugo_AllianceName :
				allianceName = in.readString();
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
		// The message type goes first and differs from AllianceInvite's, so the two forms share
		// field tags but not this leading value; the count and the fields follow.
		out.writeInt(MESSAGE_TYPE);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder xml)
    {
        // Every field is written even when zero or empty, text through XmlEscaper; RecordId and
        // the base flags, under CreatorId, appear only when nonzero.
        xml.appendString("<HugoInvites2>");
        xml.appendString("<Hugo_AllianceID>");
        xml.appendString(StringUtil.intToString(allianceId));
        xml.appendString("</Hugo_AllianceID>");
		xml.appendString("<Hugo_AllianceName>");
		xml.appendString(XmlEscaper.escapeXml(allianceName));
		xml.appendString("</Hugo_AllianceName>");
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
            xml.appendString("<CreatorId>");
            xml.appendString(StringUtil.intToString(flags));
            xml.appendString("</CreatorId>");
        }
        xml.appendString("</HugoInvites2>");
    }

    @Override
    public void writeFields(DataWriter out)
    {
        // Base fields come first, then each field as a short tag and value, skipped when zero or
        // the empty string; the same tests appear in countFields and must stay identical, since
        // writeHeader sends that count ahead of these tags.
        super.writeFields(out);
        if (allianceId != 0)
        {
            out.writeShort(TAG_Hugo_AllianceID);
            out.writeInt(allianceId);
        }
        // StringUtils.areEqual against "" means the empty default from initialize is not sent.
        if (!StringUtils.areEqual(allianceName, ""))
        {
            out.writeShort(TAG_Hugo_AllianceName);
            out.writeString(allianceName);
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
        // Matches elements by tag name, leaving fields for absent tags untouched and ignoring
        // unknown ones; text reads content index 1 with unescaping, numbers index 0 through
        // StringUtil.parseInt.
        while (parser.nextElement())
        {
            String tag = parser.getTagName();
			if (tag.equals("Hugo_AllianceID"))
			{
				allianceId = StringUtil.parseInt(parser.getContentAt(0));
			}
			else if (tag.equals("Hugo_AllianceName"))
			{
				allianceName = XmlEscaper.unescapeXml(parser.getContentAt(1));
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
        // Adds each int field, taking the value shifted right by four when its MathUtil.absInt
        // exceeds 100000: inviteStartTime 1600000 adds 100000 and maximumEq 30 adds 30, total
        // 100030, then the base size. allianceName is not counted.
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
        // Counts one per field that writeFields will emit, starting from the base count.
        int fields = super.countFields();
        if (allianceId != 0)
        {
            fields++;
        }
        if (!StringUtils.areEqual(allianceName, ""))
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

    public final AllianceInviteLite initialize()
    {
        // Base state is reset first, then every field is zeroed or emptied so nothing of this
        // class is written until set; returns this for chaining from create.
        reset();
        allianceId = 0;
        allianceName = "";
        inviterRank = 0;
        inviterRelics = 0;
		inviteStartTime = 0;
		inviteType = 0;
		maximumEq = 0;
		recipientId = 0;

        return this;
    }
}

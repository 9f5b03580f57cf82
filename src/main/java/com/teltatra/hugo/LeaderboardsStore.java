/*
 * Holds one leaderboard row (alliance, faction, level, rank, relics, troop counts, names, country,
 * position and rank change) and converts it to and from a tagged binary stream and XML. Binary
 * output runs writeHeader, then countFields, then writeFields. writeFields writes each field that
 * differs from its reset default as a short id followed by the value. readField decodes one such
 * entry per call using the same ids. appendXml and handleResult do the same job with tag names.
 * create() returns an instance whose fields all start at those defaults, and the omitted-field
 * rule depends on that.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

public class LeaderboardsStore extends Record {
	public int typeId;
	public int allianceId;
	public int faction;
	public int level;
	public int rank;
	public int relics;
	public boolean requestedTroops;
	public int troopsDonated;
	public int troopsReceived;
	public int troopsRequestedTime;
	public String userName;
	public String countryCode;
	public int countryCodeNumeric;
	public int position;
	public int leaderboardType;
	public String rankAllianceName;
	public int rankChange;
	public int rankUserId;

	
	{
		// Runs on every construction, before create() calls resetFields. resetFields never touches
		// typeId, so the object keeps this value unless something else assigns it.
		typeId = -47863478;
	}
	

	public static LeaderboardsStore create()
	{
		// Use create() rather than a bare constructor. A bare constructor leaves the three String
		// fields null. resetFields sets them to "", which is the value writeFields and countFields
		// treat as absent.
		LeaderboardsStore m = new LeaderboardsStore();
		return m.resetFields();
	}

    @Override
	public void readField(ValueReader reader, short name) {
        switch (name) {
		case (short) 1955:
			leaderboardType = reader.readInt();
			return;
		case (short) 19675:
			rankAllianceName = reader.readString();
			return;
		case (short) -29089:
			troopsReceived = reader.readInt();
			return;
		case (short) 28991:
			countryCodeNumeric = reader.readInt();
			return;
		case (short) -3672:
			requestedTroops = reader.readBoolean();
			return;
		case (short) 18032:
			rank = reader.readInt();
			return;
		case (short) -271:
			troopsDonated = reader.readInt();
			return;
		case (short) -32276:
			level = reader.readInt();
			return;
		case (short) 30966:
			rankUserId = reader.readInt();
			return;
		case (short) -12044:
			userName = reader.readString();
			return;
		case (short) -2979:
			rankChange = reader.readInt();
			return;
		case (short) 1651:
			allianceId = reader.readInt();
			return;
		case (short) 9617:
			countryCode = reader.readString();
			return;
		case (short) -1647:
			troopsRequestedTime = reader.readInt();
			return;
		case (short) 25359:
			relics = reader.readInt();
			return;
		case (short) -8446:
			position = reader.readInt();
			return;
		case (short) 2889:
			faction = reader.readInt();
			return;
		default:
            super.readField(reader, name);
            return;
        }
    }

	@Override
	public void writeHeader(DataWriter writer) {
		// The fixed message id goes first, then the entry count. A reader uses that count to know
		// how many id/value pairs follow, so countFields must count exactly the entries
		// writeFields emits.
		writer.writeInt(-1888146355);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override
	public void appendXml(CharBuilder xb) {
		xb.appendString("<LeaderboardsStore>");
		xb.appendString("<Hugo_AllianceID>");
		xb.appendString(StringUtil.intToString(allianceId));
		xb.appendString("</Hugo_AllianceID>");
		xb.appendString("<Hugo_Faction>");
		xb.appendString(StringUtil.intToString(faction));
		xb.appendString("</Hugo_Faction>");
		xb.appendString("<Hugo_Level>");
		xb.appendString(StringUtil.intToString(level));
		xb.appendString("</Hugo_Level>");
		xb.appendString("<Hugo_Rank>");
		xb.appendString(StringUtil.intToString(rank));
		xb.appendString("</Hugo_Rank>");
		xb.appendString("<Hugo_Relics>");
		xb.appendString(StringUtil.intToString(relics));
		xb.appendString("</Hugo_Relics>");
		xb.appendString("<Hugo_RequestedTroops>");
		xb.appendString(StringUtil.boolToString(requestedTroops));
		xb.appendString("</Hugo_RequestedTroops>");
		xb.appendString("<Hugo_TroopsDonated>");
		xb.appendString(StringUtil.intToString(troopsDonated));
		xb.appendString("</Hugo_TroopsDonated>");
		// handleResult looks for this exact tag spelling. Change both places together, or
		// troopsReceived stops surviving an XML round trip.
		xb.appendString("<Hugo_TroopsRecieved>");
		xb.appendString(StringUtil.intToString(troopsReceived));
		xb.appendString("</Hugo_TroopsRecieved>");
		xb.appendString("<Hugo_TroopsRequestedTime>");
		xb.appendString(StringUtil.intToString(troopsRequestedTime));
		xb.appendString("</Hugo_TroopsRequestedTime>");
		xb.appendString("<Hugo_UserName>");
		xb.appendString(XmlEscaper.escapeXml(userName));
		xb.appendString("</Hugo_UserName>");
		xb.appendString("<LeaderboardCountryCode>");
		xb.appendString(XmlEscaper.escapeXml(countryCode));
		xb.appendString("</LeaderboardCountryCode>");
		xb.appendString("<LeaderboardCountryCodeNumeric>");
		xb.appendString(StringUtil.intToString(countryCodeNumeric));
		xb.appendString("</LeaderboardCountryCodeNumeric>");
		xb.appendString("<LeaderboardPosition>");
		xb.appendString(StringUtil.intToString(position));
		xb.appendString("</LeaderboardPosition>");
		xb.appendString("<LeaderboardType>");
		xb.appendString(StringUtil.intToString(leaderboardType));
		xb.appendString("</LeaderboardType>");
		xb.appendString("<RankAllianceName>");
		xb.appendString(XmlEscaper.escapeXml(rankAllianceName));
		xb.appendString("</RankAllianceName>");
		xb.appendString("<RankChange>");
		xb.appendString(StringUtil.intToString(rankChange));
		xb.appendString("</RankChange>");
		xb.appendString("<RankUserID>");
		xb.appendString(StringUtil.intToString(rankUserId));
		xb.appendString("</RankUserID>");
		if (super.recordId != 0) {
			xb.appendString("<RecordId>");
			xb.appendString(StringUtil.intToString(super.recordId));
			xb.appendString("</RecordId>");
		}
		if (super.flags != 0) {
			// The base flags value is written under the CreatorId tag, and handleResult reads
			// CreatorId back into flags.
			xb.appendString("<CreatorId>");
			xb.appendString(StringUtil.intToString(super.flags));
			xb.appendString("</CreatorId>");
		}
		xb.appendString("</LeaderboardsStore>");
	}

	@Override
	public void writeFields(DataWriter writer) {
		// Base fields go first. Then each own field is written as a short id plus its value,
		// skipped when it equals its reset default (0, false or empty string). A reader that never
		// sees an id keeps the value the object already had. Decoding into a create() instance
		// therefore restores the omitted defaults.
		super.writeFields(writer);
		if (allianceId != 0) {
			writer.writeShort((short) 1651);
			writer.writeInt(allianceId);
		}
		if (faction != 0) {
			writer.writeShort((short) 2889);
			writer.writeInt(faction);
		}
		if (level != 0) {
			writer.writeShort((short) -32276);
			writer.writeInt(level);
		}
		if (rank != 0) {
			writer.writeShort((short) 18032);
			writer.writeInt(rank);
		}
		if (relics != 0) {
			writer.writeShort((short) 25359);
			writer.writeInt(relics);
		}
		// The boolean is written only when true, so the value on the wire is always true and false
		// is conveyed by absence.
		if (requestedTroops) {
			writer.writeShort((short) -3672);
			writer.writeBoolean(requestedTroops);
		}
		if (troopsDonated != 0) {
			writer.writeShort((short) -271);
			writer.writeInt(troopsDonated);
		}
		if (troopsReceived != 0) {
			writer.writeShort((short) -29089);
			writer.writeInt(troopsReceived);
		}
		if (troopsRequestedTime != 0) {
			writer.writeShort((short) -1647);
			writer.writeInt(troopsRequestedTime);
		}
		// A string is sent only when it is not equal to "". The reset default is therefore never
		// written.
		if (!StringUtils.isEqual(userName, "")) {
			writer.writeShort((short) -12044);
			writer.writeString(userName);
		}
		if (!StringUtils.isEqual(countryCode, "")) {
			writer.writeShort((short) 9617);
			writer.writeString(countryCode);
		}
		if (countryCodeNumeric != 0) {
			writer.writeShort((short) 28991);
			writer.writeInt(countryCodeNumeric);
		}
		if (position != 0) {
			writer.writeShort((short) -8446);
			writer.writeInt(position);
		}
		if (leaderboardType != 0) {
			writer.writeShort((short) 1955);
			writer.writeInt(leaderboardType);
		}
		if (!StringUtils.isEqual(rankAllianceName, "")) {
			writer.writeShort((short) 19675);
			writer.writeString(rankAllianceName);
		}
		if (rankChange != 0) {
			writer.writeShort((short) -2979);
			writer.writeInt(rankChange);
		}
		if (rankUserId != 0) {
			writer.writeShort((short) 30966);
			writer.writeInt(rankUserId);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser xs) {
		String tag;
		while (xs.parseNextTag()) {
			tag = xs.getTagName();
			if (tag.equals("Hugo_AllianceID")) {
				allianceId = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_Faction")) {
				faction = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_Level")) {
				level = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_Rank")) {
				rank = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_Relics")) {
				relics = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_RequestedTroops")) {
				requestedTroops = StringUtil.parseBool(xs.getContentAt(0));
			} else if (tag.equals("Hugo_TroopsDonated")) {
				troopsDonated = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_TroopsRecieved")) {
				troopsReceived = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_TroopsRequestedTime")) {
				troopsRequestedTime = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("Hugo_UserName")) {
				userName = XmlEscaper.unescapeXml(xs.getContentAt(1));
			} else if (tag.equals("LeaderboardCountryCode")) {
				countryCode = XmlEscaper.unescapeXml(xs.getContentAt(1));
			} else if (tag.equals("LeaderboardCountryCodeNumeric")) {
				countryCodeNumeric = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("LeaderboardPosition")) {
				position = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("LeaderboardType")) {
				leaderboardType = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("RankAllianceName")) {
				rankAllianceName = XmlEscaper.unescapeXml(xs.getContentAt(1));
			} else if (tag.equals("RankChange")) {
				rankChange = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("RankUserID")) {
				rankUserId = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("RecordId")) {
				super.recordId = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("CreatorId")) {
				super.flags = StringUtil.parseInt(xs.getContentAt(0));
			}
		}
	}

    @Override
	public int computeSize() {
		int count = 0;
		if (MathUtil.absInt(allianceId) > 0x186a0) {
			count += allianceId >> 4;
		} else {
			count += allianceId;
		}
		if (MathUtil.absInt(faction) > 0x186a0) {
			count += faction >> 4;
		} else {
			count += faction;
		}
		if (MathUtil.absInt(level) > 0x186a0) {
			count += level >> 4;
		} else {
			count += level;
		}
		if (MathUtil.absInt(rank) > 0x186a0) {
			count += rank >> 4;
		} else {
			count += rank;
		}
		if (MathUtil.absInt(relics) > 0x186a0) {
			count += relics >> 4;
		} else {
			count += relics;
		}
		if (MathUtil.absInt(troopsDonated) > 0x186a0) {
			count += troopsDonated >> 4;
		} else {
			count += troopsDonated;
		}
		if (MathUtil.absInt(troopsReceived) > 0x186a0) {
			count += troopsReceived >> 4;
		} else {
			count += troopsReceived;
		}
		if (MathUtil.absInt(troopsRequestedTime) > 0x186a0) {
			count += troopsRequestedTime >> 4;
		} else {
			count += troopsRequestedTime;
		}
		if (MathUtil.absInt(countryCodeNumeric) > 0x186a0) {
			count += countryCodeNumeric >> 4;
		} else {
			count += countryCodeNumeric;
		}
		if (MathUtil.absInt(position) > 0x186a0) {
			count += position >> 4;
		} else {
			count += position;
		}
		if (MathUtil.absInt(leaderboardType) > 0x186a0) {
			count += leaderboardType >> 4;
		} else {
			count += leaderboardType;
		}
		if (MathUtil.absInt(rankChange) > 0x186a0) {
			count += rankChange >> 4;
		} else {
			count += rankChange;
		}
		if (MathUtil.absInt(rankUserId) > 0x186a0) {
			count += rankUserId >> 4;
		} else {
			count += rankUserId;
		}
		return count + super.computeSize();
	}

	@Override
	public int countFields() {
		int count = super.countFields();
		if (allianceId != 0) {
			count++;
		}
		if (faction != 0) {
			count++;
		}
		if (level != 0) {
			count++;
		}
		if (rank != 0) {
			count++;
		}
		if (relics != 0) {
			count++;
		}
		if (requestedTroops) {
			count++;
		}
		if (troopsDonated != 0) {
			count++;
		}
		if (troopsReceived != 0) {
			count++;
		}
		if (troopsRequestedTime != 0) {
			count++;
		}
		if (!StringUtils.isEqual(userName, "")) {
			count++;
		}
		if (!StringUtils.isEqual(countryCode, "")) {
			count++;
		}
		if (countryCodeNumeric != 0) {
			count++;
		}
		if (position != 0) {
			count++;
		}
		if (leaderboardType != 0) {
			count++;
		}
		if (!StringUtils.isEqual(rankAllianceName, "")) {
			count++;
		}
		if (rankChange != 0) {
			count++;
		}
		if (rankUserId != 0) {
			count++;
		}
		return count;
	}


	/**
	 * Calls Record.reset() for the base state first, then restores every own field to the default
	 * that writeFields and countFields treat as absent. It returns this so create() can chain it.
	 * Reusing an instance for another decode needs this call, because readField only overwrites
	 * fields present in the stream.
	 */
	public final LeaderboardsStore resetFields() {
		reset();
		allianceId = 0;
		faction = 0;
		level = 0;
		rank = 0;
		relics = 0;
		requestedTroops = false;
		troopsDonated = 0;
		troopsReceived = 0;
		troopsRequestedTime = 0;
		userName = "";
		countryCode = "";
		countryCodeNumeric = 0;
		position = 0;
		leaderboardType = 0;
		rankAllianceName = "";
		rankChange = 0;
		rankUserId = 0;
		return this;
	}
}

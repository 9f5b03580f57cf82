/*
 * Holds one player's ranking row and converts it to and from two formats. The binary form is read
 * through readField, keyed by a short hash per field. It is written by writeHeader and
 * writeFields, which emit only non-default values, with a count from countFields. The XML form is
 * written by appendXml and parsed by handleResult using property tag names. clearFields sets every
 * field to its default and gives newInstance its starting state, and computeSize derives a number
 * from the integer fields; a new property needs matching changes in all of these methods.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HugoUserRanking
	extends Record
{

	/**
	 * Starts a ranking query through HugoUserRankingBuilder, whose getResult supplies fresh
	 * instances of this class.
	 */
	public static HugoUserRankingBuilder create(int startIndex, int totalSize, int criteria)
	{
		return HugoUserRankingBuilder.create(startIndex, totalSize, criteria);
	}

	public static HugoUserRanking newInstance()
	{
		// Running clearFields gives the three text fields empty strings instead of leaving them
		// null.
		return new HugoUserRanking()
			.clearFields();
	}
	
	@Override
	public void readField(ValueReader input, short fieldHash)
	{
		// Each case reads one value of the field's own type and returns, and a hash not listed is
		// handed to the base. Cases can come in any order because lookup is by hash, but each hash
		// must match the one writeFields emits for the same field.
		switch (fieldHash)
		{
			case 28715:
				rankChangeFaction = input.readInt();
				return;
			case -29089:
				troopsReceived = input.readInt();
				return;
			case -1647:
				troopsRequestedTime = input.readInt();
				return;
			case -8530:
				factionRank = input.readInt();
				return;
			case 25024:
				countryCode = input.readString();
				return;
			case 2889:
				faction = input.readInt();
				return;
			case -31102:
				winCounter = input.readInt();
				return;
			case -12044:
				userName = input.readString();
				return;
			case 19675:
				rankAllianceName = input.readString();
				return;
			case -32276:
				level = input.readInt();
				return;
			case 18032:
				rank = input.readInt();
				return;
			case 25359:
				relics = input.readInt();
				return;
			case -12019:
				donateLog = input.readInt();
				return;
			case 29758:
				cacheUpdate = input.readInt();
				return;
			case 1651:
				allianceId = input.readInt();
				return;
			case -271:
				troopsDonated = input.readInt();
				return;
			case -3672:
				requestedTroops = input.readBoolean();
				return;
			case 30966:
				rankUserId = input.readInt();
				return;
			case -2979:
				rankChange = input.readInt();
				return;
			default:
				super.readField(input, fieldHash);
		}
	}
	
	@Override
	public void writeHeader(DataWriter destination)
	{
		// The layout is a fixed int, then the field count, then the fields. countFields and
		// writeFields test the same conditions, so this class's fields add to the count exactly
		// the number of pairs they write.
		destination.writeInt(540766414);
		destination.writeInt(countFields());
		writeFields(destination);
	}
	@Override
	public void writeFields(DataWriter destination)
	{
		// Base fields go first. Each of this class's fields is then written as its short hash
		// followed by its value, but only when it differs from the clearFields default: 0 for
		// numbers, false for the boolean, the empty string for text. A record with level 3 and all
		// else at default writes just the pair -32276, 3 after the base fields.
		super.writeFields(destination);
		if (cacheUpdate != 0) 
		{
		destination.writeShort((short)29758);
		destination.writeInt(cacheUpdate);
		}
		if (allianceId != 0) 
		{
		destination.writeShort((short)1651);
		destination.writeInt(allianceId);
		}
		// Text is compared with textEquals against the empty string, so a zero-length name or code
		// is left out just like a zero number.
		if (!StringUtils.textEquals(countryCode, "")) 
		{
		destination.writeShort((short)25024);
		destination.writeString(countryCode);
		}
		if (donateLog != 0) 
		{
		destination.writeShort((short)-12019);
		destination.writeInt(donateLog);
		}
		if (faction != 0) 
		{
		destination.writeShort((short)2889);
		destination.writeInt(faction);
		}
		if (factionRank != 0) 
		{
		destination.writeShort((short)-8530);
		destination.writeInt(factionRank);
		}
		if (level != 0) 
		{
		destination.writeShort((short)-32276);
		destination.writeInt(level);
		}
		if (rank != 0) 
		{
		destination.writeShort((short)18032);
		destination.writeInt(rank);
		}
		if (relics != 0) 
		{
		destination.writeShort((short)25359);
		destination.writeInt(relics);
		}
		// Written only when true, so the value after this hash is always true; false is expressed
		// by leaving the pair out.
		if (requestedTroops) 
		{
		destination.writeShort((short)-3672);
		destination.writeBoolean(requestedTroops);
		}
		if (troopsDonated != 0) 
		{
		destination.writeShort((short)-271);
		destination.writeInt(troopsDonated);
		}
		if (troopsReceived != 0) 
		{
		destination.writeShort((short)-29089);
		destination.writeInt(troopsReceived);
		}
		if (troopsRequestedTime != 0) 
		{
		destination.writeShort((short)-1647);
		destination.writeInt(troopsRequestedTime);
		}
		if (!StringUtils.textEquals(userName, "")) 
		{
		destination.writeShort((short)-12044);
		destination.writeString(userName);
		}
		if (winCounter != 0) 
		{
		destination.writeShort((short)-31102);
		destination.writeInt(winCounter);
		}
		if (!StringUtils.textEquals(rankAllianceName, "")) 
		{
		destination.writeShort((short)19675);
		destination.writeString(rankAllianceName);
		}
		if (rankChange != 0) 
		{
		destination.writeShort((short)-2979);
		destination.writeInt(rankChange);
		}
		if (rankChangeFaction != 0) 
		{
		destination.writeShort((short)28715);
		destination.writeInt(rankChangeFaction);
		}
		if (rankUserId != 0) 
		{
		destination.writeShort((short)30966);
		destination.writeInt(rankUserId);
		}
	}
	
	@Override
	public void appendXml(CharBuilder out)
	{
			// Unlike the binary form, every property is written even at its default and text is
			// escaped. Only RecordId and the base flags value are skipped when zero, and flags
			// goes under the CreatorId tag, which handleResult reads back into flags.
			out.appendString("<HugoUserRanking>");
				out.appendString("<FCacheUpdate>");
					out.appendString(StringUtil.intToString(cacheUpdate));
				out.appendString("</FCacheUpdate>");
				out.appendString("<Hugo_AllianceID>");
					out.appendString(StringUtil.intToString(allianceId));
				out.appendString("</Hugo_AllianceID>");
				out.appendString("<Hugo_CountryCode>");
					out.appendString(XmlEscaper.escapeXml(countryCode));
				out.appendString("</Hugo_CountryCode>");
				out.appendString("<Hugo_DonateLog>");
					out.appendString(StringUtil.intToString(donateLog));
				out.appendString("</Hugo_DonateLog>");
				out.appendString("<Hugo_Faction>");
					out.appendString(StringUtil.intToString(faction));
				out.appendString("</Hugo_Faction>");
				out.appendString("<Hugo_FactionRank2>");
					out.appendString(StringUtil.intToString(factionRank));
				out.appendString("</Hugo_FactionRank2>");
				out.appendString("<Hugo_Level>");
					out.appendString(StringUtil.intToString(level));
				out.appendString("</Hugo_Level>");
				out.appendString("<Hugo_Rank>");
					out.appendString(StringUtil.intToString(rank));
				out.appendString("</Hugo_Rank>");
				out.appendString("<Hugo_Relics>");
					out.appendString(StringUtil.intToString(relics));
				out.appendString("</Hugo_Relics>");
				out.appendString("<Hugo_RequestedTroops>");
					out.appendString(StringUtil.boolToString(requestedTroops));
				out.appendString("</Hugo_RequestedTroops>");
				out.appendString("<Hugo_TroopsDonated>");
					out.appendString(StringUtil.intToString(troopsDonated));
				out.appendString("</Hugo_TroopsDonated>");
				out.appendString("<Hugo_TroopsRecieved>");
					out.appendString(StringUtil.intToString(troopsReceived));
				out.appendString("</Hugo_TroopsRecieved>");
				out.appendString("<Hugo_TroopsRequestedTime>");
					out.appendString(StringUtil.intToString(troopsRequestedTime));
				out.appendString("</Hugo_TroopsRequestedTime>");
				out.appendString("<Hugo_UserName>");
					out.appendString(XmlEscaper.escapeXml(userName));
				out.appendString("</Hugo_UserName>");
				out.appendString("<Hugo_WinCounter>");
					out.appendString(StringUtil.intToString(winCounter));
				out.appendString("</Hugo_WinCounter>");
				out.appendString("<RankAllianceName>");
					out.appendString(XmlEscaper.escapeXml(rankAllianceName));
				out.appendString("</RankAllianceName>");
				out.appendString("<RankChange>");
					out.appendString(StringUtil.intToString(rankChange));
				out.appendString("</RankChange>");
				out.appendString("<RankChangeFaction>");
					out.appendString(StringUtil.intToString(rankChangeFaction));
				out.appendString("</RankChangeFaction>");
				out.appendString("<RankUserID>");
					out.appendString(StringUtil.intToString(rankUserId));
				out.appendString("</RankUserID>");
				if (recordId != 0)
				{
					out.appendString("<RecordId>");
						out.appendString(StringUtil.intToString(recordId));
					out.appendString("</RecordId>");
				}
				if (flags != 0)
				{
					out.appendString("<CreatorId>");
						out.appendString(StringUtil.intToString(flags));
					out.appendString("</CreatorId>");
				}
			out.appendString("</HugoUserRanking>");
	}

	@Override
	public void handleResult(SimpleXmlParser input)
	{
		// Tags are matched by name one at a time, and a tag matching none of the names is passed
		// over. Fields whose tags are absent keep the values they already had.
		while (input.parseNextTag())
		{
			final String name = input.getTagName();
			
			if (name.equals("FCacheUpdate")) 
			{
				cacheUpdate = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_AllianceID")) 
			{
				allianceId = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_CountryCode")) 
			{
				// Text properties take content index 1 and are unescaped, mirroring appendXml,
				// while numbers and the boolean take index 0.
				countryCode = XmlEscaper.unescapeXml(input.getContentAt(1));
				continue;
			}
			if (name.equals("Hugo_DonateLog")) 
			{
				donateLog = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_Faction")) 
			{
				faction = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_FactionRank2")) 
			{
				factionRank = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_Level")) 
			{
				level = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_Rank")) 
			{
				rank = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_Relics")) 
			{
				relics = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_RequestedTroops")) 
			{
				// parseBool turns the tag text into the boolean; appendXml writes false as well as
				// true, unlike writeFields.
				requestedTroops = StringUtil.parseBool(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_TroopsDonated")) 
			{
				troopsDonated = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_TroopsRecieved")) 
			{
				troopsReceived = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_TroopsRequestedTime")) 
			{
				troopsRequestedTime = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_UserName")) 
			{
				userName = XmlEscaper.unescapeXml(input.getContentAt(1));
				continue;
			}
			if (name.equals("Hugo_WinCounter")) 
			{
				winCounter = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("RankAllianceName")) 
			{
				rankAllianceName = XmlEscaper.unescapeXml(input.getContentAt(1));
				continue;
			}
			if (name.equals("RankChange")) 
			{
				rankChange = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("RankChangeFaction")) 
			{
				rankChangeFaction = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("RankUserID")) 
			{
				rankUserId = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			if (name.equals("RecordId")) 
			{
				recordId = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
			// CreatorId fills flags, the reverse of appendXml's mapping.
			if (name.equals("CreatorId")) 
			{
				flags = StringUtil.parseInt(input.getContentAt(0));
				continue;
			}
		}
	}
	
	@Override
	public int computeSize()
	{
		// Adds every integer field, shifting right by 4 any field whose magnitude exceeds 100000,
		// then adds the base's size; the text fields and the boolean do not count. For example
		// level 12 adds 12, relics 200000 adds 12500, and allianceId -200000 adds -12500 because
		// the arithmetic shift keeps the sign.
		int size =
			((com.teltatra.rfnative.rflib.MathUtil.absInt(cacheUpdate) > 100000) ? (0 + (cacheUpdate >> 4)) : (0 + cacheUpdate)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(allianceId) > 100000) ? (0 + (allianceId >> 4)) : (0 + allianceId)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(donateLog) > 100000) ? (0 + (donateLog >> 4)) : (0 + donateLog)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(faction) > 100000) ? (0 + (faction >> 4)) : (0 + faction)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(factionRank) > 100000) ? (0 + (factionRank >> 4)) : (0 + factionRank)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(level) > 100000) ? (0 + (level >> 4)) : (0 + level)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(rank) > 100000) ? (0 + (rank >> 4)) : (0 + rank)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(relics) > 100000) ? (0 + (relics >> 4)) : (0 + relics)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(troopsDonated) > 100000) ? (0 + (troopsDonated >> 4)) : (0 + troopsDonated)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(troopsReceived) > 100000) ? (0 + (troopsReceived >> 4)) : (0 + troopsReceived)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(troopsRequestedTime) > 100000) ? (0 + (troopsRequestedTime >> 4)) : (0 + troopsRequestedTime)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(winCounter) > 100000) ? (0 + (winCounter >> 4)) : (0 + winCounter)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(rankChange) > 100000) ? (0 + (rankChange >> 4)) : (0 + rankChange)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(rankChangeFaction) > 100000) ? (0 + (rankChangeFaction >> 4)) : (0 + rankChangeFaction)) +
			((com.teltatra.rfnative.rflib.MathUtil.absInt(rankUserId) > 100000) ? (0 + (rankUserId >> 4)) : (0 + rankUserId)) +
			super.computeSize();
		return size;		
	}	

	@Override
	public int countFields()
	{
		// One term per field, with exactly the tests used in writeFields, so the count matches the
		// pairs written; with only level and userName set, this class adds 2. The two lists must
		// change together.
		int count = super.countFields()
			+ ((cacheUpdate != 0) ? 1 : 0)
			+ ((allianceId != 0) ? 1 : 0)
			+ ((!StringUtils.textEquals(countryCode, "")) ? 1 : 0)
			+ ((donateLog != 0) ? 1 : 0)
			+ ((faction != 0) ? 1 : 0)
			+ ((factionRank != 0) ? 1 : 0)
			+ ((level != 0) ? 1 : 0)
			+ ((rank != 0) ? 1 : 0)
			+ ((relics != 0) ? 1 : 0)
			+ ((requestedTroops) ? 1 : 0)
			+ ((troopsDonated != 0) ? 1 : 0)
			+ ((troopsReceived != 0) ? 1 : 0)
			+ ((troopsRequestedTime != 0) ? 1 : 0)
			+ ((!StringUtils.textEquals(userName, "")) ? 1 : 0)
			+ ((winCounter != 0) ? 1 : 0)
			+ ((!StringUtils.textEquals(rankAllianceName, "")) ? 1 : 0)
			+ ((rankChange != 0) ? 1 : 0)
			+ ((rankChangeFaction != 0) ? 1 : 0)
			+ ((rankUserId != 0) ? 1 : 0)
			;
		return count;
	}
	public final HugoUserRanking clearFields()
	{
		
		// reset() runs first so the base state is cleared too. The defaults set after it are
		// exactly the values that writeFields and countFields treat as absent.
		reset();
		cacheUpdate = 0;
		allianceId = 0;
		countryCode = "";
		donateLog = 0;
		faction = 0;
		factionRank = 0;
		level = 0;
		rank = 0;
		relics = 0;
		requestedTroops = false;
		troopsDonated = 0;
		troopsReceived = 0;
		troopsRequestedTime = 0;
		userName = "";
		winCounter = 0;
		rankAllianceName = "";
		rankChange = 0;
		rankChangeFaction = 0;
		rankUserId = 0;
		return this;
	}
	//	FIELDS
	public int cacheUpdate;
	/**
	 * Sent in XML as Hugo_AllianceID, and also usable as a query condition in
	 * HugoUserRankingBuilder.
	 */
	public int allianceId;
	public String countryCode;
	public int donateLog;
	public int faction;
	/**
	 * Carried in XML under the tag Hugo_FactionRank2.
	 */
	public int factionRank;
	public int level;
	public int rank;
	public int relics;
	/**
	 * The only boolean field, so it uses readBoolean, writeBoolean and parseBool instead of the
	 * int calls.
	 */
	public boolean requestedTroops;
	public int troopsDonated;
	/**
	 * Its XML tag is spelled Hugo_TroopsRecieved in both appendXml and handleResult, and the two
	 * must keep the same spelling to round-trip.
	 */
	public int troopsReceived;
	public int troopsRequestedTime;
	public String userName;
	public int winCounter;
	public String rankAllianceName;
	public int rankChange;
	public int rankChangeFaction;
	public int rankUserId;
	public int typeCode = -47863478;
}

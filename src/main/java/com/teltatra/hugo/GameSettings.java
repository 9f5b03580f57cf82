/*
 * Carries game-wide settings (costs, co-op percentages, boost timings, version lists and two
 * flags) as a Record and converts them between a binary field format, XML and an Attributes
 * object. Binary output runs through writeHeader, which writes a fixed type tag, then the
 * countFields total, then writeFields. Both countFields and writeFields skip zero numbers, false
 * booleans and null arrays, so a cleared record writes only inherited fields. readField restores
 * members by field id, and handleResult restores them by XML tag name. newRequest builds the
 * GameSettingsRequest whose getResult returns a new GameSettings from create.
 */
package com.teltatra.hugo;

import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.unit.Attributes;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Each settings member has its own binary field id, XML tag and Attributes slot. Adding a member
 * means updating readField, writeFields, countFields, appendXml, handleResult and clear together,
 * and also copyTo and computeSize if it should appear there.
 */
public class GameSettings
	extends Record
{
	// Public/Protected fields:
    public int[] builderCosts;
    public int coopMeq;
    /**
     * Float members count as absent in binary output only when they compare equal to 0.
     * computeSize truncates them to int.
     */
    public float coopDonatorPercentage;
    public float coopLeaderPercentage;
    public float coopDonatorPercentageTotal;
    public float coopDrMod;
    public int inviteReward;
    public int[] xpLevelTable;
    public float allianceBoost;
    public int[] randomMatchCost;
    /**
     * Exchanged in XML under the tag RequiedDonatePercentage. appendXml and handleResult must keep
     * that exact spelling for the value to round-trip.
     */
    public float requiredDonatePercentage;
    public float requiredLeaderPercentage;
    public int productionSkipCost;
    public int productionSkipTime;
    /**
     * Booleans are written to the binary stream only when true. A false value is conveyed by
     * leaving it out, so a reader depends on clear having set false.
     */
    public boolean mountainCampaignEnabled;
    public boolean serverIsGoingDown;
    /**
     * Spelled headbeatTime here, but it is written and read in XML under the tag HeartbeatTime.
     */
    public int headbeatTime;
    public int whitelistMinVersion;
    public int[] softUpdateVersion;
    public int[] forceUpdateVersion;
    public int levelCap;
    public int hugoProductionBoostMultiplier;
    public int hugoProductionBoostLengthSeconds;
    public int maxDr;
    public int pirateshipBattleCardCapacity;
    public int pirateshipMinimumTownHallLevel;
    public int pirateshipDebugDayLengthInSeconds;

	/**
	 * Starts with the same constant as FlushStaticData.typeId. clear does not reset it.
	 */
	public int typeId = -47863478;

	/**
	 * Passes its three arguments unchanged to GameSettingsRequest.create, which stores them under
	 * the name GameSettings through setRange.
	 */
	public static GameSettingsRequest newRequest(int sequence, int sortFlags, int skip)
	{
		return GameSettingsRequest.create(sequence, sortFlags, skip);
	}
	

	public static GameSettings create()
	{
		// clear runs reset and zeroes every settings member, so the new record starts with only
		// default values.
		return new GameSettings().clear();
	}
	
	/**
	 * Copies by plain assignment, so the five arrays are shared by reference: a later change to an
	 * element through either object shows in both. All 27 settings members are copied, but the
	 * inherited recordId and flags are not. A null target returns null and nothing is written.
	 */
	public final Attributes copyTo(Attributes target)
	{
		if (target == null)
			return null;

		// The target slots do not follow the source names. For example, productionSkipCost goes to
		// power and maxDr goes to intellect, so code reading the Attributes must follow this
		// table.
		target.power = productionSkipCost;
		target.armor = productionSkipTime;
		target.reserve = whitelistMinVersion;
		target.perks = softUpdateVersion;
		target.ids = forceUpdateVersion;
		target.strength = inviteReward;
		target.reach = allianceBoost;
		target.rank = hugoProductionBoostMultiplier;
		target.slot = hugoProductionBoostLengthSeconds;
		target.tagIds = xpLevelTable;
		target.endurance = levelCap;
		target.traitIds = randomMatchCost;
		target.skills = builderCosts;
		target.flagHidden = serverIsGoingDown;
		target.flagEnabled = mountainCampaignEnabled;
		target.vitality = headbeatTime;
		target.fatigue = coopDonatorPercentage;
		target.decay = coopDonatorPercentageTotal;
		target.weightFactor = coopLeaderPercentage;
		target.critRate = requiredDonatePercentage;
		target.dodge = requiredLeaderPercentage;
		target.charges = coopMeq;
		target.ratio = coopDrMod;
		target.agility = pirateshipMinimumTownHallLevel;
		target.luck = pirateshipBattleCardCapacity;
		target.wisdom = pirateshipDebugDayLengthInSeconds;
		target.intellect = maxDr;

		return target;
	}

	/**
	 * Each call allocates a new Attributes through newCopyTarget, so the results of separate calls
	 * are distinct objects, although their array members are shared.
	 */
	public final Attributes copyToNewTarget()
	{
		return copyTo(newCopyTarget());
	}

	/**
	 * Returns the same as copyToNewTarget, including a new Attributes on every call.
	 */
	public final Attributes getLayout()
	{
		return copyToNewTarget();
	}

	public final Attributes newCopyTarget()
	{
		return Attributes.create();
	}

	@Override
	public void readField(ValueReader reader, final short fieldId)
	{
		// Each case id must equal the short that writeFields writes for the same member. Each case
		// reads the value with the reader method that matches the writer method used there, such
		// as readIntArray for writeIntArray. Ids not listed go to Record.readField, so inherited
		// fields still load.
		switch (fieldId)
		{
		case -32237:
			productionSkipTime = reader.readInt();
			return;
		case 5686:
			mountainCampaignEnabled = reader.readBoolean();
			return;
		case -7820:
			xpLevelTable = reader.readIntArray();
			return;
		case 3316:
			randomMatchCost = reader.readIntArray();
			return;
		case 4190:
			coopDonatorPercentageTotal = reader.readFloat();
			return;
		case -27230:
			coopDrMod = reader.readFloat();
			return;
		case 7292:
			allianceBoost = reader.readFloat();
			return;
		case -17698:
			pirateshipMinimumTownHallLevel = reader.readInt();
			return;
		case -9127:
			pirateshipDebugDayLengthInSeconds = reader.readInt();
			return;
		case -22031:
			hugoProductionBoostMultiplier = reader.readInt();
			return;
		case -15074:
			coopLeaderPercentage = reader.readFloat();
			return;
		case 15070:
			hugoProductionBoostLengthSeconds = reader.readInt();
			return;
		case 19560:
			levelCap = reader.readInt();
			return;
		case 29677:
			whitelistMinVersion = reader.readInt();
			return;
		case 14247:
			requiredLeaderPercentage = reader.readFloat();
			return;
		case -9423:
			headbeatTime = reader.readInt();
			return;
		case 26385:
			serverIsGoingDown = reader.readBoolean();
			return;
		case -3707:
			pirateshipBattleCardCapacity = reader.readInt();
			return;
		case -1768:
			productionSkipCost = reader.readInt();
			return;
		case 21895:
			softUpdateVersion = reader.readIntArray();
			return;
		case -14081:
			inviteReward = reader.readInt();
			return;
		case -10501:
			maxDr = reader.readInt();
			return;
		case -1355:
			requiredDonatePercentage = reader.readFloat();
			return;
		case 500:
			coopMeq = reader.readInt();
			return;
		case -5462:
			forceUpdateVersion = reader.readIntArray();
			return;
		case 32421:
			builderCosts = reader.readIntArray();
			return;
		case 20201:
			coopDonatorPercentage = reader.readFloat();
			return;
		default:
			super.readField(reader, fieldId);
			return;
		}
	}

	@Override
	public void writeHeader(DataWriter writer)
	{
		// The type tag differs from FlushStaticData's. The count is written before the fields, so
		// no member may change between countFields and writeFields, or the count will not match
		// the entries that follow.
		writer.writeInt(1198816941);
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public void appendXml(CharBuilder sb)
	{
		// Unlike writeFields, every settings tag is written here unconditionally, including zeros,
		// false and null arrays. Only RecordId and CreatorId are conditional, and CreatorId
		// carries the inherited flags value.
		sb.appendString("<GameSettings>");
		sb.appendString("<AllianceBoost>");
		sb.appendString(StringUtil.formatFloat(allianceBoost));

		sb.appendString("</AllianceBoost>");
		sb.appendString("<BuilderCosts>");
		sb.appendString(IntArrayCodec.intArrayToString(builderCosts));

		sb.appendString("</BuilderCosts>");
		sb.appendString("<CoopDonatorPercentage>");
		sb.appendString(StringUtil.formatFloat(coopDonatorPercentage));

		sb.appendString("</CoopDonatorPercentage>");
		sb.appendString("<CoopDonatorPercentageTotal>");
		sb.appendString(StringUtil.formatFloat(coopDonatorPercentageTotal));

		sb.appendString("</CoopDonatorPercentageTotal>");
		sb.appendString("<CoopDRMOD>");
		sb.appendString(StringUtil.formatFloat(coopDrMod));

		sb.appendString("</CoopDRMOD>");
		sb.appendString("<CoopLeaderPercentage>");
		sb.appendString(StringUtil.formatFloat(coopLeaderPercentage));

		sb.appendString("</CoopLeaderPercentage>");
		sb.appendString("<CoopMEQ>");
		sb.appendString(StringUtil.intToString(coopMeq));

		sb.appendString("</CoopMEQ>");
		sb.appendString("<ForceUpdateVersion>");
		sb.appendString(IntArrayCodec.intArrayToString(forceUpdateVersion));

		sb.appendString("</ForceUpdateVersion>");
		// The tag is HeartbeatTime while the member is headbeatTime. handleResult matches on the
		// tag, so the two must stay the same.
		sb.appendString("<HeartbeatTime>");
		sb.appendString(StringUtil.intToString(headbeatTime));

		sb.appendString("</HeartbeatTime>");
		sb.appendString("<Hugo_ProductionBoostLengthSeconds>");
		sb.appendString(StringUtil.intToString(hugoProductionBoostLengthSeconds));

		sb.appendString("</Hugo_ProductionBoostLengthSeconds>");
		sb.appendString("<Hugo_ProductionBoostMultiplier>");
		sb.appendString(StringUtil.intToString(hugoProductionBoostMultiplier));

		sb.appendString("</Hugo_ProductionBoostMultiplier>");
		sb.appendString("<InviteReward>");
		sb.appendString(StringUtil.intToString(inviteReward));

		sb.appendString("</InviteReward>");
		sb.appendString("<LevelCap>");
		sb.appendString(StringUtil.intToString(levelCap));

		sb.appendString("</LevelCap>");
		sb.appendString("<MaxDR>");
		sb.appendString(StringUtil.intToString(maxDr));

		sb.appendString("</MaxDR>");
		sb.appendString("<MountainCampaignEnabled>");
		sb.appendString(StringUtil.boolToString(mountainCampaignEnabled));

		sb.appendString("</MountainCampaignEnabled>");
		sb.appendString("<Pirateship_BattleCardCapacity>");
		sb.appendString(StringUtil.intToString(pirateshipBattleCardCapacity));

		sb.appendString("</Pirateship_BattleCardCapacity>");
		sb.appendString("<Pirateship_Debug_DayLengthInSeconds>");
		sb.appendString(StringUtil.intToString(pirateshipDebugDayLengthInSeconds));

		sb.appendString("</Pirateship_Debug_DayLengthInSeconds>");
		sb.appendString("<Pirateship_MinimumTownHallLevel>");
		sb.appendString(StringUtil.intToString(pirateshipMinimumTownHallLevel));

		sb.appendString("</Pirateship_MinimumTownHallLevel>");
		sb.appendString("<ProductionSkipCost>");
		sb.appendString(StringUtil.intToString(productionSkipCost));

		sb.appendString("</ProductionSkipCost>");
		sb.appendString("<ProductionSkipTime>");
		sb.appendString(StringUtil.intToString(productionSkipTime));

		sb.appendString("</ProductionSkipTime>");
		sb.appendString("<RandomMatchCost>");
		sb.appendString(IntArrayCodec.intArrayToString(randomMatchCost));

		sb.appendString("</RandomMatchCost>");
		// handleResult matches this exact text, so changing it only here would stop
		// requiredDonatePercentage from being read back.
		sb.appendString("<RequiedDonatePercentage>");
		sb.appendString(StringUtil.formatFloat(requiredDonatePercentage));

		sb.appendString("</RequiedDonatePercentage>");
		sb.appendString("<RequiredLeaderPercentage>");
		sb.appendString(StringUtil.formatFloat(requiredLeaderPercentage));

		sb.appendString("</RequiredLeaderPercentage>");
		sb.appendString("<ServerIsGoingDown>");
		sb.appendString(StringUtil.boolToString(serverIsGoingDown));

		sb.appendString("</ServerIsGoingDown>");
		sb.appendString("<SoftUpdateVersion>");
		sb.appendString(IntArrayCodec.intArrayToString(softUpdateVersion));

		sb.appendString("</SoftUpdateVersion>");
		sb.appendString("<WhitelistMinVersion>");
		sb.appendString(StringUtil.intToString(whitelistMinVersion));

		sb.appendString("</WhitelistMinVersion>");
		sb.appendString("<XPLevelTable>");
		sb.appendString(IntArrayCodec.intArrayToString(xpLevelTable));

		sb.appendString("</XPLevelTable>");
		// At 0 these tags are left out, and a handleResult reading this XML then keeps whatever
		// recordId and flags it already had.
		if (recordId != 0)
		{
			sb.appendString("<RecordId>");
			sb.appendString(StringUtil.intToString(recordId));

			sb.appendString("</RecordId>");
		}
		if (flags != 0)
		{
			sb.appendString("<CreatorId>");
			sb.appendString(StringUtil.intToString(flags));

			sb.appendString("</CreatorId>");
		}

		sb.appendString("</GameSettings>");
	}

	@Override
	public void writeFields(DataWriter writer)
	{
		// Inherited fields go first, then each set member as a short id followed by its value. For
		// example, a record with only levelCap = 50 set writes the inherited fields, then the
		// short 19560, then the int 50, and countFields returns the inherited count plus 1.
		super.writeFields(writer);
		
		// The float test is numeric, so 0.0f and -0.0f are both left out, while NaN is not equal
		// to 0 and is written.
		if (allianceBoost != 0)
		{
			writer.writeShort((short)7292);
			writer.writeFloat(allianceBoost);
		}
		
		// Only null counts as absent, so a non-null empty array is still written with its id.
		if (builderCosts != null)
		{
			writer.writeShort((short)32421);
			writer.writeIntArray(builderCosts);
		}
		
		if (coopDonatorPercentage != 0)
		{
			writer.writeShort((short)20201);
			writer.writeFloat(coopDonatorPercentage);
		}
		
		if (coopDonatorPercentageTotal != 0)
		{
			writer.writeShort((short)4190);
			writer.writeFloat(coopDonatorPercentageTotal);
		}
		
		if (coopDrMod != 0)
		{
			writer.writeShort((short)-27230);
			writer.writeFloat(coopDrMod);
		}
		
		if (coopLeaderPercentage != 0)
		{
			writer.writeShort((short)-15074);
			writer.writeFloat(coopLeaderPercentage);
		}
		
		if (coopMeq != 0)
		{
			writer.writeShort((short)500);
			writer.writeInt(coopMeq);
		}
		
		if (forceUpdateVersion != null)
		{
			writer.writeShort((short)-5462);
			writer.writeIntArray(forceUpdateVersion);
		}
		
		if (headbeatTime != 0)
		{
			writer.writeShort((short)-9423);
			writer.writeInt(headbeatTime);
		}
		
		if (hugoProductionBoostLengthSeconds != 0)
		{
			writer.writeShort((short)15070);
			writer.writeInt(hugoProductionBoostLengthSeconds);
		}
		
		if (hugoProductionBoostMultiplier != 0)
		{
			writer.writeShort((short)-22031);
			writer.writeInt(hugoProductionBoostMultiplier);
		}
		
		if (inviteReward != 0)
		{
			writer.writeShort((short)-14081);
			writer.writeInt(inviteReward);
		}
		
		if (levelCap != 0)
		{
			writer.writeShort((short)19560);
			writer.writeInt(levelCap);
		}
		
		if (maxDr != 0)
		{
			writer.writeShort((short)-10501);
			writer.writeInt(maxDr);
		}
		
		// The value written here is always true, because false never reaches this branch.
		if (mountainCampaignEnabled)
		{
			writer.writeShort((short)5686);
			writer.writeBoolean(mountainCampaignEnabled);
		}
		
		if (pirateshipBattleCardCapacity != 0)
		{
			writer.writeShort((short)-3707);
			writer.writeInt(pirateshipBattleCardCapacity);
		}
		
		if (pirateshipDebugDayLengthInSeconds != 0)
		{
			writer.writeShort((short)-9127);
			writer.writeInt(pirateshipDebugDayLengthInSeconds);
		}
		
		if (pirateshipMinimumTownHallLevel != 0)
		{
			writer.writeShort((short)-17698);
			writer.writeInt(pirateshipMinimumTownHallLevel);
		}
		
		if (productionSkipCost != 0)
		{
			writer.writeShort((short)-1768);
			writer.writeInt(productionSkipCost);
		}
		
		if (productionSkipTime != 0)
		{
			writer.writeShort((short)-32237);
			writer.writeInt(productionSkipTime);
		}
		
		if (randomMatchCost != null)
		{
			writer.writeShort((short)3316);
			writer.writeIntArray(randomMatchCost);
		}
		
		if (requiredDonatePercentage != 0)
		{
			writer.writeShort((short)-1355);
			writer.writeFloat(requiredDonatePercentage);
		}
		
		if (requiredLeaderPercentage != 0)
		{
			writer.writeShort((short)14247);
			writer.writeFloat(requiredLeaderPercentage);
		}
		
		if (serverIsGoingDown)
		{
			writer.writeShort((short)26385);
			writer.writeBoolean(serverIsGoingDown);
		}
		
		if (softUpdateVersion != null)
		{
			writer.writeShort((short)21895);
			writer.writeIntArray(softUpdateVersion);
		}
		
		if (whitelistMinVersion != 0)
		{
			writer.writeShort((short)29677);
			writer.writeInt(whitelistMinVersion);
		}
		
		if (xpLevelTable != null)
		{
			writer.writeShort((short)-7820);
			writer.writeIntArray(xpLevelTable);
		}
		
	}

	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		String tagName;

		// Walks every tag the parser returns and assigns the member with the matching name.
		// Unknown tags are ignored, and members whose tag is missing keep their earlier values. If
		// a tag appears twice, the later value overwrites the earlier one.
		while (parser.parseNextTag())
		{
			tagName = parser.getTagName();

			// Each if-else branch parses its content with the parser that matches how appendXml
			// formatted it: parseFloat for formatFloat, parseBool for boolToString and
			// stringToIntArray for intArrayToString.
			if (tagName.equals("AllianceBoost"))
				allianceBoost = StringUtil.parseFloat(parser.getContentAt(0));
			else if (tagName.equals("BuilderCosts"))
				builderCosts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
			else if (tagName.equals("CoopDonatorPercentage"))
				coopDonatorPercentage = StringUtil.parseFloat(parser.getContentAt(0));
			else if (tagName.equals("CoopDonatorPercentageTotal"))
				coopDonatorPercentageTotal = StringUtil.parseFloat(parser.getContentAt(0));
			else if (tagName.equals("CoopDRMOD"))
				coopDrMod = StringUtil.parseFloat(parser.getContentAt(0));
			else if (tagName.equals("CoopLeaderPercentage"))
				coopLeaderPercentage = StringUtil.parseFloat(parser.getContentAt(0));
			else if (tagName.equals("CoopMEQ"))
				coopMeq = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("ForceUpdateVersion"))
				forceUpdateVersion = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
			else if (tagName.equals("HeartbeatTime"))
				headbeatTime = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("Hugo_ProductionBoostLengthSeconds"))
				hugoProductionBoostLengthSeconds = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("Hugo_ProductionBoostMultiplier"))
				hugoProductionBoostMultiplier = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("InviteReward"))
				inviteReward = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("LevelCap"))
				levelCap = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("MaxDR"))
				maxDr = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("MountainCampaignEnabled"))
				mountainCampaignEnabled = StringUtil.parseBool(parser.getContentAt(0));
			else if (tagName.equals("Pirateship_BattleCardCapacity"))
				pirateshipBattleCardCapacity = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("Pirateship_Debug_DayLengthInSeconds"))
				pirateshipDebugDayLengthInSeconds = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("Pirateship_MinimumTownHallLevel"))
				pirateshipMinimumTownHallLevel = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("ProductionSkipCost"))
				productionSkipCost = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("ProductionSkipTime"))
				productionSkipTime = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("RandomMatchCost"))
				randomMatchCost = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
			else if (tagName.equals("RequiedDonatePercentage"))
				requiredDonatePercentage = StringUtil.parseFloat(parser.getContentAt(0));
			else if (tagName.equals("RequiredLeaderPercentage"))
				requiredLeaderPercentage = StringUtil.parseFloat(parser.getContentAt(0));
			else if (tagName.equals("ServerIsGoingDown"))
				serverIsGoingDown = StringUtil.parseBool(parser.getContentAt(0));
			else if (tagName.equals("SoftUpdateVersion"))
				softUpdateVersion = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
			else if (tagName.equals("WhitelistMinVersion"))
				whitelistMinVersion = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("XPLevelTable"))
				xpLevelTable = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
			else if (tagName.equals("RecordId"))
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("CreatorId"))
				flags = StringUtil.parseInt(parser.getContentAt(0));
		}
	}

	@Override
	public int computeSize()
	{
		// Sums the int and float settings into one number. The five arrays and the two booleans
		// add nothing. The int cast truncates floats toward zero, so 0.75f adds 0 and -2.9f adds
		// -2. The additions are plain int arithmetic and wrap silently past Integer.MAX_VALUE.
		int size = 0;
		
		// Values above 100000 in magnitude are added scaled down by 16
		size = size + (int)allianceBoost;
		size = size + (int)coopDonatorPercentage;
		size = size + (int)coopDonatorPercentageTotal;
		size = size + (int)coopDrMod;
		size = size + (int)coopLeaderPercentage;
		// The test uses the magnitude, and >> 4 is an arithmetic shift that keeps the sign.
		// coopMeq = 160000 adds 10000, coopMeq = -160000 adds -10000, and coopMeq = 100000 is not
		// above the limit, so it adds the full 100000.
		if (MathUtil.absInt(coopMeq) > 100000)
			size = size + (coopMeq >> 4);
		else
			size = size + coopMeq;
		if (MathUtil.absInt(headbeatTime) > 100000)
			size = size + (headbeatTime >> 4);
		else
			size = size + headbeatTime;
		if (MathUtil.absInt(hugoProductionBoostLengthSeconds) > 100000)
			size = size + (hugoProductionBoostLengthSeconds >> 4);
		else
			size = size + hugoProductionBoostLengthSeconds;
		if (MathUtil.absInt(hugoProductionBoostMultiplier) > 100000)
			size = size + (hugoProductionBoostMultiplier >> 4);
		else
			size = size + hugoProductionBoostMultiplier;
		if (MathUtil.absInt(inviteReward) > 100000)
			size = size + (inviteReward >> 4);
		else
			size = size + inviteReward;
		if (MathUtil.absInt(levelCap) > 100000)
			size = size + (levelCap >> 4);
		else
			size = size + levelCap;
		if (MathUtil.absInt(maxDr) > 100000)
			size = size + (maxDr >> 4);
		else
			size = size + maxDr;
		if (MathUtil.absInt(pirateshipBattleCardCapacity) > 100000)
			size = size + (pirateshipBattleCardCapacity >> 4);
		else
			size = size + pirateshipBattleCardCapacity;
		if (MathUtil.absInt(pirateshipDebugDayLengthInSeconds) > 100000)
			size = size + (pirateshipDebugDayLengthInSeconds >> 4);
		else
			size = size + pirateshipDebugDayLengthInSeconds;
		if (MathUtil.absInt(pirateshipMinimumTownHallLevel) > 100000)
			size = size + (pirateshipMinimumTownHallLevel >> 4);
		else
			size = size + pirateshipMinimumTownHallLevel;
		if (MathUtil.absInt(productionSkipCost) > 100000)
			size = size + (productionSkipCost >> 4);
		else
			size = size + productionSkipCost;
		if (MathUtil.absInt(productionSkipTime) > 100000)
			size = size + (productionSkipTime >> 4);
		else
			size = size + productionSkipTime;
		size = size + (int)requiredDonatePercentage;
		size = size + (int)requiredLeaderPercentage;
		if (MathUtil.absInt(whitelistMinVersion) > 100000)
			size = size + (whitelistMinVersion >> 4);
		else
			size = size + whitelistMinVersion;
		
		// The inherited recordId and flags contribute only through this call.
		size = size + super.computeSize();
		
		return size;
	}

	@Override
	public int countFields()
	{
		// Each test repeats the condition that guards the same member in writeFields. If one
		// changes without the other, the count that writeHeader writes stops matching the fields
		// that follow it.
		int addFields = super.countFields();
		
		if (allianceBoost != 0)
			addFields++;
		if (builderCosts != null)
			addFields++;
		if (coopDonatorPercentage != 0)
			addFields++;
		if (coopDonatorPercentageTotal != 0)
			addFields++;
		if (coopDrMod != 0)
			addFields++;
		if (coopLeaderPercentage != 0)
			addFields++;
		if (coopMeq != 0)
			addFields++;
		if (forceUpdateVersion != null)
			addFields++;
		if (headbeatTime != 0)
			addFields++;
		if (hugoProductionBoostLengthSeconds != 0)
			addFields++;
		if (hugoProductionBoostMultiplier != 0)
			addFields++;
		if (inviteReward != 0)
			addFields++;
		if (levelCap != 0)
			addFields++;
		if (maxDr != 0)
			addFields++;
		if (mountainCampaignEnabled)
			addFields++;
		if (pirateshipBattleCardCapacity != 0)
			addFields++;
		if (pirateshipDebugDayLengthInSeconds != 0)
			addFields++;
		if (pirateshipMinimumTownHallLevel != 0)
			addFields++;
		if (productionSkipCost != 0)
			addFields++;
		if (productionSkipTime != 0)
			addFields++;
		if (randomMatchCost != null)
			addFields++;
		if (requiredDonatePercentage != 0)
			addFields++;
		if (requiredLeaderPercentage != 0)
			addFields++;
		if (serverIsGoingDown)
			addFields++;
		if (softUpdateVersion != null)
			addFields++;
		if (whitelistMinVersion != 0)
			addFields++;
		if (xpLevelTable != null)
			addFields++;
		
		return addFields;
	}
	
    public final GameSettings clear()
    {
        // After reset handles the inherited state, every settings member returns to the value that
        // writeFields treats as absent (0, false or null). Returns this so that create can chain
        // the call.
        reset();

        allianceBoost = 0.0f;
        builderCosts = null;
        coopDonatorPercentage = 0.0f;
        coopDonatorPercentageTotal = 0.0f;
        coopDrMod = 0.0f;
        coopLeaderPercentage = 0.0f;
        coopMeq = 0;
        forceUpdateVersion = null;
        headbeatTime = 0;
        hugoProductionBoostLengthSeconds = 0;
        hugoProductionBoostMultiplier = 0;
        inviteReward = 0;
        levelCap = 0;
        maxDr = 0;
        mountainCampaignEnabled = false;
        pirateshipBattleCardCapacity = 0;
        pirateshipDebugDayLengthInSeconds = 0;
        pirateshipMinimumTownHallLevel = 0;
        productionSkipCost = 0;
        productionSkipTime = 0;
        randomMatchCost = null;
        requiredDonatePercentage = 0.0f;
        requiredLeaderPercentage = 0.0f;
        serverIsGoingDown = false;
        softUpdateVersion = null;
        whitelistMinVersion = 0;
        xpLevelTable = null;

        return this;
    }

}

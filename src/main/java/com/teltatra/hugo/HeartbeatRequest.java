/*
 * Holds six heartbeat counters and a serverIsGoingDown flag, and converts them between tagged
 * binary, XML and a size estimate like the other records. sendInOwnBase builds a HeartbeatBuilder
 * query with an InOwnBase condition and sends it on the game screen's task queue. It binds a
 * HeartbeatResponseHandler, which reads the first returned HeartbeatRequest and forwards it to the
 * listener.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.spriter.GameScreen;

public class HeartbeatRequest extends Record
{
	public int typeId = -47863478;
	public int allianceRequests;
	public int battleLogNotifications;
	public int clanInviteAlliance;
	public int clanInviteAllianceRequests;
	public int clanInviteCoop;
	public int coopDonations;
	public boolean serverIsGoingDown;
	
	public HeartbeatRequest(){}
	
	/**
	 * Returns the started task; the listener is called later through HeartbeatResponseHandler, at
	 * most once.
	 */
	public static Task sendInOwnBase(HeartbeatListener listener, boolean inOwnBase)
	{
		createDefault();
		// GameScreen.taskQueue is passed to send as its session, so the request runs on that
		// shared queue.
		LiveTaskQueue taskQueue = GameScreen.taskQueue;
		HeartbeatResponseHandler handler = HeartbeatResponseHandler.of(listener);
		// Requests range 1, 0, 0 and adds an InOwnBase bool condition with 3 as its second
		// argument. The cast lets HeartbeatBuilder.send be called on the result of
		// addBoolCondition. bindLong attaches the handler, and start launches the task.
		return ((HeartbeatBuilder) newHeartbeatRequest(1, 0, 0).addBoolCondition("InOwnBase", 3, inOwnBase)).send(taskQueue).bindLong(handler, null).start();
	}
	
	/**
	 * gateway, maxResults and skipCount are passed on, in that order, as from, to and maxRow of
	 * HeartbeatBuilder.create.
	 */
	public static HeartbeatBuilder newHeartbeatRequest(int gateway, int maxResults, int skipCount)
	{ return HeartbeatBuilder.create(gateway, maxResults, skipCount); }
	
	public static HeartbeatRequest createDefault()
	{ return new HeartbeatRequest().clearFields(); }
	
	@Override
	public void readField(ValueReader r, short tag) 
	{
		// Seven tags, one per field; only serverIsGoingDown is read as a boolean, and unmatched
		// tags go to the base class.
		switch (tag)
		{
			case -27789:  clanInviteAllianceRequests = r.readInt();
				break;
			case -25512:  battleLogNotifications = r.readInt();
				break;
			case -21589:  serverIsGoingDown = r.readBoolean();
				break;
			case -20290:  clanInviteCoop = r.readInt();
				break;
			case -2766:  allianceRequests = r.readInt();
				break;
			case 7705:  clanInviteAlliance = r.readInt();
				break;
			case 0x2f25:  coopDonations = r.readInt();
				break;
			default:
				super.readField(r, tag);
		}
	}

	@Override
	public void writeHeader(DataWriter dw)
	{
		dw.writeInt(-806516293);
		dw.writeInt(countFields());
		writeFields(dw);
	}

	@Override
	public void appendXml(CharBuilder cb)
	{
		// Every counter and the flag are written even when zero or false, under element names with
		// an out_ prefix. RecordId and CreatorId, taken from flags, appear only when nonzero.
		cb.appendString("<Heartbeat>");
		cb.appendString("<out_AllianceRequests>");
		cb.appendString(StringUtil.intToString(allianceRequests));
		cb.appendString("</out_AllianceRequests>");
		cb.appendString("<out_BattleLogNotifications>");
		cb.appendString(StringUtil.intToString(battleLogNotifications));
		cb.appendString("</out_BattleLogNotifications>");
		cb.appendString("<out_ClanInviteNotifications_Alliance>");
		cb.appendString(StringUtil.intToString(clanInviteAlliance));
		cb.appendString("</out_ClanInviteNotifications_Alliance>");
		cb.appendString("<out_ClanInviteNotifications_AllianceRequests>");
		cb.appendString(StringUtil.intToString(clanInviteAllianceRequests));
		cb.appendString("</out_ClanInviteNotifications_AllianceRequests>");
		cb.appendString("<out_ClanInviteNotifications_Coop>");
		cb.appendString(StringUtil.intToString(clanInviteCoop));
		cb.appendString("</out_ClanInviteNotifications_Coop>");
		cb.appendString("<out_CoopDonations>");
		cb.appendString(StringUtil.intToString(coopDonations));
		cb.appendString("</out_CoopDonations>");
		cb.appendString("<out_ServerIsGoingDown>");
		cb.appendString(StringUtil.boolToString(serverIsGoingDown));
		cb.appendString("</out_ServerIsGoingDown>");
		if (recordId != 0){cb.appendString("<RecordId>");cb.appendString(StringUtil.intToString(recordId));cb.appendString("</RecordId>");}
		if (flags != 0){cb.appendString("<CreatorId>");cb.appendString(StringUtil.intToString(flags));cb.appendString("</CreatorId>");}
		cb.appendString("</Heartbeat>");
	}

	@Override
	public void writeFields(DataWriter dw)
	{
		super.writeFields(dw);
		// Zero counters and a false flag are omitted. With only coopDonations = 2 and the flag
		// set, two pairs follow the base fields: tag 0x2f25 with 2, then tag -21589 with a
		// boolean.
		if (0 != allianceRequests){
			dw.writeShort((short)-2766);
			dw.writeInt(allianceRequests);
		}
		if (0 != battleLogNotifications){
			dw.writeShort((short)-25512);
			dw.writeInt(battleLogNotifications);
		}
		if (0 != clanInviteAlliance){
			dw.writeShort((short)7705);
			dw.writeInt(clanInviteAlliance);
		}
		if (0 != clanInviteAllianceRequests){
			dw.writeShort((short)-27789);
			dw.writeInt(clanInviteAllianceRequests);
		}
		if (0 != clanInviteCoop){
			dw.writeShort((short)-20290);
			dw.writeInt(clanInviteCoop);
		}
		if (0 != coopDonations){
			dw.writeShort((short)0x2f25);
			dw.writeInt(coopDonations);
		}
		if (false != serverIsGoingDown){
			dw.writeShort((short)-21589);
			dw.writeBoolean(serverIsGoingDown);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		String tag;
		// Elements match only by their full out_ names; others are skipped, and absent elements
		// keep the current value.
		while (parser.parseNextTag())
		{
			tag = parser.getTagName();
			if (tag.equals("out_AllianceRequests")){
				allianceRequests = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("out_BattleLogNotifications")){
				battleLogNotifications = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("out_ClanInviteNotifications_Alliance")){
				clanInviteAlliance = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("out_ClanInviteNotifications_AllianceRequests")){
				clanInviteAllianceRequests = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("out_ClanInviteNotifications_Coop")){
				clanInviteCoop = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("out_CoopDonations")){
				coopDonations = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("out_ServerIsGoingDown")){
				serverIsGoingDown = StringUtil.parseBool(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("RecordId")){
				recordId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("CreatorId")){
				flags = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}	
		}
	}

	@Override
	public int computeSize()
	{
		int size = 0;

		// The flag does not count toward the size. Each counter adds itself, or itself >> 4 once
		// it exceeds 100000, so battleLogNotifications 160000 adds 10000.
		if (MathUtil.absInt(allianceRequests) > 100000)
			size += allianceRequests >> 4;
		else
			size += allianceRequests;
		if (MathUtil.absInt(battleLogNotifications) > 100000)
			size += battleLogNotifications >> 4;
		else
			size += battleLogNotifications;
		if (MathUtil.absInt(clanInviteAlliance) > 100000)
			size += clanInviteAlliance >> 4;
		else
			size += clanInviteAlliance;
		if (MathUtil.absInt(clanInviteAllianceRequests) > 100000)
			size += clanInviteAllianceRequests >> 4;
		else
			size += clanInviteAllianceRequests;
		if (MathUtil.absInt(clanInviteCoop) > 100000)
			size += clanInviteCoop >> 4;
		else
			size += clanInviteCoop;
		if (MathUtil.absInt(coopDonations) > 100000)
			size += coopDonations >> 4;
		else
			size += coopDonations;
		size += super.computeSize();
		return size;
	}

	@Override
	public int countFields()
	{
		// serverIsGoingDown counts only when true, matching writeFields, so all-zero counters with
		// a false flag give just the base count.
		int count = super.countFields();

		if (allianceRequests != 0) count++;
		if (battleLogNotifications != 0) count++;
		if (clanInviteAlliance != 0) count++;
		if (clanInviteAllianceRequests != 0) count++;
		if (clanInviteCoop != 0) count++;
		if (coopDonations != 0) count++;
		if (serverIsGoingDown) count++;

		return count;
	}

	public final HeartbeatRequest clearFields()
	{
		// After reset, every counter returns to zero and the flag to false; the same instance is
		// returned so createDefault can chain.
		reset();

		allianceRequests = 0;
		battleLogNotifications = 0;
		clanInviteAlliance = 0;
		clanInviteAllianceRequests = 0;
		clanInviteCoop = 0;
		coopDonations = 0;
		serverIsGoingDown = false;

		return this;
	}
}

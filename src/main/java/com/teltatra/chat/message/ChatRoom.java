/*
 * Holds one chat room record (member user ids, group, locale, capacity and member count) and moves
 * it between memory and two formats: a tagged binary stream and an XML fragment. Binary output
 * runs writeHeader, then countFields, then writeFields, and each step first delegates to Record.
 * readField takes tags back one at a time and passes unknown ones to Record. XML goes out through
 * appendXml and returns through handleResult. A zero or null field is left out of the binary form,
 * so a reader keeps whatever the object already held, which resetFields sets to zero and null.
 */
package com.teltatra.chat.message;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;

public class ChatRoom
extends Record {
	/**
	 * The array given to init or create is stored as is; ChatRoomManager.updateRoom later swaps in
	 * a longer copy.
	 */
	public int[] clientUserIds;
	public int groupId;
	public int localeId;
	public int maxClients;
	public int numClients;
	public int typeId = -47863478;

	/**
	 * ChatRoomQuery.getResult hands out one of these, with all five fields cleared.
	 */
	public static ChatRoom newEmpty()
	{
		return new ChatRoom().resetFields();
	}
	
	public static ChatRoomQuery queryChatRooms(int range1, int range2, int orderRowIdx)
	{
		return ChatRoomQuery.create(range1, range2, orderRowIdx);
	}

	public static ChatRoom create(int[] clientUserIds, int groupId, int localeId, int maxClients, int numClients)
	{
		return new ChatRoom().init(clientUserIds, groupId, localeId, maxClients, numClients);
	}
	
	public final ChatRoom init(int[] clientUserIds, int groupId, int localeId, int maxClients, int numClients)
	{
		reset();
		this.clientUserIds = clientUserIds;
		this.groupId = groupId;
		this.localeId = localeId;
		this.maxClients = maxClients;
		this.numClients = numClients;
		return this;
	}
	
	@Override
	public void readField(ValueReader reader, short fieldType)
	{
		
		// Each tag here must equal the one writeFields writes for the same field; any other tag
		// falls to Record.readField.
		switch (fieldType)
		{
			case -8888: 
				maxClients = reader.readInt();
				break;
				
			case 28778: 
				clientUserIds = reader.readIntArray();
				break;
				
			case 8167: 
				localeId = reader.readInt();
				break;
				
			case -27888: 
				groupId = reader.readInt();
				break;
				
			case 25657: 
				numClients = reader.readInt();
				break;
				
			default: 
				super.readField(reader, fieldType);
		}
	}

	@Override
	public void writeHeader(DataWriter writer) {
		// The constant goes out unchanged ahead of the count, and countFields uses the same null
		// and zero tests as writeFields so the count equals the number of tagged fields that
		// follow.
		writer.writeInt(1831934914);
		int fieldCount = countFields();
		writer.writeInt(fieldCount);
		writeFields(writer);
	}

	@Override
	public void appendXml(CharBuilder builder) {
		builder.appendString("<ChatRoom>");
		builder.appendString("<ClientUserIds>");
		builder.appendString(IntArrayCodec.intArrayToString(this.clientUserIds));
		builder.appendString("</ClientUserIds>");
		
		builder.appendString("<GroupId>");
		builder.appendString(StringUtil.intToString(this.groupId));
		builder.appendString("</GroupId>");
		
		builder.appendString("<LocaleId>");
		builder.appendString(StringUtil.intToString(this.localeId));
		builder.appendString("</LocaleId>");
		
		builder.appendString("<MaxClients>");
		builder.appendString(StringUtil.intToString(this.maxClients));
		builder.appendString("</MaxClients>");
		
		builder.appendString("<NumClients>");
		builder.appendString(StringUtil.intToString(this.numClients));
		builder.appendString("</NumClients>");
		// recordId and flags appear only when nonzero; flags goes out under the CreatorId tag,
		// which handleResult reads back into flags.
		if (this.recordId != 0)
		{
			builder.appendString("<RecordId>");
			builder.appendString(StringUtil.intToString(this.recordId));
			builder.appendString("</RecordId>");
		}
		if (this.flags != 0)
		{
			builder.appendString("<CreatorId>");
			builder.appendString(StringUtil.intToString(this.flags));
			builder.appendString("</CreatorId>");
		}
		builder.appendString("</ChatRoom>");
	}

	public final ChatRoom resetFields()
	{
		reset();
		clientUserIds = null;
		groupId = 0;
		localeId = 0;
		maxClients = 0;
		numClients = 0;
		return this;
	}

	
	@Override
	public void writeFields(DataWriter writer)
	{
		// Record's fields come first, then each non-null or nonzero field as a short tag and its
		// value, so a zero value writes nothing and reading it back leaves the field as it was.
		super.writeFields(writer);
		if (this.clientUserIds != null)
		{
			writer.writeShort((short)28778);
			writer.writeIntArray(this.clientUserIds);
		}
		if (this.groupId != 0)
		{
			writer.writeShort((short)-27888);
			writer.writeInt(this.groupId);
		}
		if (this.localeId != 0)
		{
			writer.writeShort((short)8167);
			writer.writeInt(this.localeId);
		}
		if (this.maxClients != 0)
		{
			writer.writeShort((short)-8888);
			writer.writeInt(this.maxClients);
		}
		if (this.numClients != 0)
		{
			writer.writeShort((short)25657);
			writer.writeInt(this.numClients);
		}
	}

	
	@Override
	public void handleResult(SimpleXmlParser pattern)
	{
		// Tags may come in any order; an unrecognised tag is skipped, and each known tag takes its
		// first content item.
		while (pattern.parseNextTag())
		{
			String tagName = pattern.getTagName();
			if (tagName.equals("ClientUserIds"))
			{
				this.clientUserIds = IntArrayCodec.stringToIntArray(pattern.getContentAt(0));
			}
			else if (tagName.equals("GroupId"))
			{
				this.groupId = StringUtil.parseInt(pattern.getContentAt(0));
			}
			else if (tagName.equals("LocaleId"))
			{
				this.localeId = StringUtil.parseInt(pattern.getContentAt(0));
			}
			else if (tagName.equals("MaxClients"))
			{
				this.maxClients = StringUtil.parseInt(pattern.getContentAt(0));
			}
			else if (tagName.equals("NumClients"))
			{
				this.numClients = StringUtil.parseInt(pattern.getContentAt(0));
			}
			else if (tagName.equals("RecordId"))
			{
				this.recordId = StringUtil.parseInt(pattern.getContentAt(0));
			}
			else if (tagName.equals("CreatorId"))
			{
				this.flags = StringUtil.parseInt(pattern.getContentAt(0));
			}
		}
	}


	@Override
	public int computeSize()
	{
		// Sums the four int fields, but a value whose absolute value exceeds 100000 adds only its
		// value shifted right by 4 bits. Example: groupId 200000, localeId 5, maxClients 10,
		// numClients 3 give 12500 + 5 + 10 + 3 = 12518, plus Record's size; clientUserIds adds
		// nothing.
		int size = 0;
		if (MathUtil.absInt(this.groupId) > 100000) {
			size += (this.groupId >> 4);
		}
		else {
			size += this.groupId;
		}
		if (MathUtil.absInt(this.localeId) > 100000) {
			size += (this.localeId >> 4);
		}
		else {
			size += this.localeId;
		}
		if (MathUtil.absInt(this.maxClients) > 100000) {
			size += (this.maxClients >> 4);
		}
		else {
			size += this.maxClients;
		}
		if (MathUtil.absInt(this.numClients) > 100000) {
			size += (this.numClients >> 4);
		}
		else {
			size += this.numClients;
		}
		size += super.computeSize();
		return size;
	}


	@Override
	public int countFields()
	{
		// Adds one per field that writeFields will emit, under the same tests.
		int count = super.countFields();
		if (this.clientUserIds != null) count++;
		if (this.groupId != 0) count++;
		if (this.localeId != 0) count++;
		if (this.maxClients != 0) count++;
		if (this.numClients != 0) count++;
		return count;
	}
}

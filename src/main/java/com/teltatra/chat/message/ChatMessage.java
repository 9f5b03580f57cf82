/*
 * Holds a chat message record with a room id, content, receiver id, five integer parameters and a
 * user name. It is converted to and from two forms. The binary form is written as a header, a
 * field count, then short tag and value pairs, and read back one tag at a time through readField.
 * The XML form is built by appendXml and parsed by handleResult. writeFields and countFields test
 * the same conditions, so the count in the header matches the fields that follow, and the two must
 * be changed together.
 */
package com.teltatra.chat.message;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

public class ChatMessage extends Record {
  public int chatRoomId;
  public String messageContent;
  public int receiverUserId;
  public int userIntParam;
  public int userIntParam2;
  public int userIntParam3;
  public int userIntParam4;
  public int userIntParam5;
  public String userName;
  /**
   * Starts at a fixed constant; no method here changes it.
   */
  public int typeTag = -47863478;
  
  public ChatMessage() {}
  
  public static ChatMessage createEmpty() {
    // Strings start as "" rather than null, which is the value writeFields and countFields treat
    // as empty.
    return new ChatMessage().resetFields();
  }
  
  public static ChatMessageBuilder newBuilder(int limit, int startIndex, int endIndex)
  {
    return ChatMessageBuilder.create(limit, startIndex, endIndex);
  }
  
  public static ChatMessage of(int chatRoomId, String messageContent, int receiverUserId, int userIntParam, int userIntParam2, int userIntParam3, int userIntParam4, int userIntParam5, String userName)
  {
    return new ChatMessage().init(chatRoomId, messageContent, receiverUserId, userIntParam, userIntParam2, userIntParam3, userIntParam4, userIntParam5, userName);
  }
  
  public final ChatMessage init(int chatRoomId, String messageContent, int receiverUserId, int userIntParam, int userIntParam2, int userIntParam3, int userIntParam4, int userIntParam5, String userName)
  {
    // The inherited reset runs before the assignments, so nothing it resets can overwrite the new
    // values.
    reset();
    this.chatRoomId = chatRoomId;
    this.messageContent = messageContent;
    this.receiverUserId = receiverUserId;
    this.userIntParam = userIntParam;
    this.userIntParam2 = userIntParam2;
    this.userIntParam3 = userIntParam3;
    this.userIntParam4 = userIntParam4;
    this.userIntParam5 = userIntParam5;
    this.userName = userName;
    return this;
  }
  
  @Override
  public void readField(ValueReader in, short fieldNumber)
  {
    // Each case number is the tag writeFields writes before the same field. Int fields use readInt
    // and string fields use readString, and a tag changed here needs the same change in
    // writeFields.
    switch (fieldNumber)
    {
    case 25583: 
      this.chatRoomId = in.readInt();
      return;
    case 14697: 
      this.messageContent = in.readString();
      return;
    case 28027: 
      this.receiverUserId = in.readInt();
      return;
    case 29048: 
      this.userIntParam = in.readInt();
      return;
    case -9600: 
      this.userIntParam2 = in.readInt();
      return;
    case -25327: 
      this.userIntParam3 = in.readInt();
      return;
    case -26922: 
      this.userIntParam4 = in.readInt();
      return;
    case -11961: 
      this.userIntParam5 = in.readInt();
      return;
    case 27141: 
      this.userName = in.readString();
      return;
    }
    // Tags not matched above fall through to Record.readField, which handles the inherited fields.
    super.readField(in, fieldNumber);
  }
  
  @Override
  public void writeHeader(DataWriter out)
  {
    out.writeInt(-2031946407);
    // The count must come from the same state that writeFields then writes, or a reader expecting
    // that many tags would be misaligned.
    out.writeInt(countFields());
    writeFields(out);
  }
  
  @Override
  public void appendXml(CharBuilder xml)
  {
    xml.appendString("<Message>");
    xml.appendString("<ChatRoomId>");
    xml.appendString(StringUtil.intToString(this.chatRoomId));
    xml.appendString("</ChatRoomId>");
    xml.appendString("<MessageContent>");
    // Strings are passed through XmlEscaper while ints are written as decimal text.
    xml.appendString(XmlEscaper.escapeXml(this.messageContent));
    xml.appendString("</MessageContent>");
    xml.appendString("<ReceiverUserId>");
    xml.appendString(StringUtil.intToString(this.receiverUserId));
    xml.appendString("</ReceiverUserId>");
    xml.appendString("<UserIntParam>");
    xml.appendString(StringUtil.intToString(this.userIntParam));
    xml.appendString("</UserIntParam>");
    xml.appendString("<UserIntParam2>");
    xml.appendString(StringUtil.intToString(this.userIntParam2));
    xml.appendString("</UserIntParam2>");
    xml.appendString("<UserIntParam3>");
    xml.appendString(StringUtil.intToString(this.userIntParam3));
    xml.appendString("</UserIntParam3>");
    xml.appendString("<UserIntParam4>");
    xml.appendString(StringUtil.intToString(this.userIntParam4));
    xml.appendString("</UserIntParam4>");
    xml.appendString("<UserIntParam5>");
    xml.appendString(StringUtil.intToString(this.userIntParam5));
    xml.appendString("</UserIntParam5>");
    xml.appendString("<UserName>");
    xml.appendString(XmlEscaper.escapeXml(this.userName));
    xml.appendString("</UserName>");
    // recordId and flags are written only when non-zero. flags goes out under CreatorId, which
    // handleResult reads back into flags.
    if (this.recordId != 0)
    {
      xml.appendString("<RecordId>");
      xml.appendString(StringUtil.intToString(this.recordId));
      xml.appendString("</RecordId>");
    }
    if (this.flags != 0)
    {
      xml.appendString("<CreatorId>");
      xml.appendString(StringUtil.intToString(this.flags));
      xml.appendString("</CreatorId>");
    }
    xml.appendString("</Message>");
  }
  
  public final ChatMessage resetFields()
  {
    reset();
    this.chatRoomId = 0;
    this.messageContent = "";
    this.receiverUserId = 0;
    this.userIntParam = 0;
    this.userIntParam2 = 0;
    this.userIntParam3 = 0;
    this.userIntParam4 = 0;
    this.userIntParam5 = 0;
    this.userName = "";
    return this;
  }
  
  @Override
  public void writeFields(DataWriter out)
  {
    // Inherited fields are written first, ahead of this class's tags.
    super.writeFields(out);
    // Each field is written only when non-zero or non-empty. An omitted field is never assigned by
    // readField, so the receiving instance keeps its prior value, such as createEmpty's 0 or "".
    if (this.chatRoomId != 0)
    {
      out.writeShort((short)25583);
      out.writeInt(this.chatRoomId);
    }
    if (!StringUtils.areEqual(this.messageContent, ""))
    {
      out.writeShort((short)14697);
      out.writeString(this.messageContent);
    }
    if (this.receiverUserId != 0)
    {
      out.writeShort((short)28027);
      out.writeInt(this.receiverUserId);
    }
    if (this.userIntParam != 0)
    {
      out.writeShort((short)29048);
      out.writeInt(this.userIntParam);
    }
    if (this.userIntParam2 != 0)
    {
      out.writeShort((short)-9600);
      out.writeInt(this.userIntParam2);
    }
    if (this.userIntParam3 != 0)
    {
      out.writeShort((short)-25327);
      out.writeInt(this.userIntParam3);
    }
    if (this.userIntParam4 != 0)
    {
      out.writeShort((short)-26922);
      out.writeInt(this.userIntParam4);
    }
    if (this.userIntParam5 != 0)
    {
      out.writeShort((short)-11961);
      out.writeInt(this.userIntParam5);
    }
    if (!StringUtils.areEqual(this.userName, ""))
    {
      out.writeShort((short)27141);
      out.writeString(this.userName);
    }
  }
  
  @Override
  public void handleResult(SimpleXmlParser parser)
  {
    // Loops until parseNextTag returns false and ignores tag names it does not know. Int elements
    // read content index 0, while the two string elements read index 1 and unescape it.
    while (parser.parseNextTag())
    {
      String str = parser.getTagName();
      if (str.equals("ChatRoomId")) {
        this.chatRoomId = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("MessageContent")) {
        this.messageContent = XmlEscaper.unescapeXml(parser.getContentAt(1));
      } else if (str.equals("ReceiverUserId")) {
        this.receiverUserId = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("UserIntParam")) {
        this.userIntParam = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("UserIntParam2")) {
        this.userIntParam2 = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("UserIntParam3")) {
        this.userIntParam3 = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("UserIntParam4")) {
        this.userIntParam4 = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("UserIntParam5")) {
        this.userIntParam5 = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("UserName")) {
        this.userName = XmlEscaper.unescapeXml(parser.getContentAt(1));
      } else if (str.equals("RecordId")) {
        this.recordId = StringUtil.parseInt(parser.getContentAt(0));
      } else if (str.equals("CreatorId")) {
        this.flags = StringUtil.parseInt(parser.getContentAt(0));
      }
    }
  }
  
  @Override
  public int computeSize()
  {
    // Sums the seven int fields. Each is taken as is when MathUtil.absInt of it is at most 100000,
    // and shifted right by 4 otherwise. For example, chatRoomId 200000 adds 12500 and
    // receiverUserId 50 adds 50, giving 12550 before super. The string fields add nothing.
    int i = 0;
    
    i += (MathUtil.absInt(this.chatRoomId) > 100000 ? this.chatRoomId >> 4 : this.chatRoomId);
    
    i += (MathUtil.absInt(this.receiverUserId) > 100000 ? this.receiverUserId >> 4 : this.receiverUserId);
    
    i += (MathUtil.absInt(this.userIntParam) > 100000 ? this.userIntParam >> 4 : this.userIntParam);
    
    i += (MathUtil.absInt(this.userIntParam2) > 100000 ? this.userIntParam2 >> 4 : this.userIntParam2);
    
    i += (MathUtil.absInt(this.userIntParam3) > 100000 ? this.userIntParam3 >> 4 : this.userIntParam3);
    
    i += (MathUtil.absInt(this.userIntParam4) > 100000 ? this.userIntParam4 >> 4 : this.userIntParam4);
    
    i += (MathUtil.absInt(this.userIntParam5) > 100000 ? this.userIntParam5 >> 4 : this.userIntParam5);
    
    return i + super.computeSize();
  }
  
  @Override
  public int countFields()
  {
    // Uses the same tests in the same order as writeFields. For example, only chatRoomId 5 and
    // userName "bob" set gives the inherited count plus 2.
    int i = super.countFields();
    if (this.chatRoomId != 0) {
      i++;
    }
    if (!StringUtils.areEqual(this.messageContent, "")) {
      i++;
    }
    if (this.receiverUserId != 0) {
      i++;
    }
    if (this.userIntParam != 0) {
      i++;
    }
    if (this.userIntParam2 != 0) {
      i++;
    }
    if (this.userIntParam3 != 0) {
      i++;
    }
    if (this.userIntParam4 != 0) {
      i++;
    }
    if (this.userIntParam5 != 0) {
      i++;
    }
    if (!StringUtils.areEqual(this.userName, "")) {
      i++;
    }
    return i;
  }
}

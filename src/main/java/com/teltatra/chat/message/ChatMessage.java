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

/**
 * A chat message record that serializes three ways: tagged binary fields (writeFields/readField),
 * XML text (appendXml/handleResult), and a summed integer from computeSize.
 */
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
  public int typeTag = -47863478;
  
  /**
   * This constructor leaves messageContent and userName null. createEmpty() sets them to "", which
   * is the value writeFields and countFields treat as absent.
   */
  public ChatMessage() {}
  
  public static ChatMessage createEmpty() {
    return new ChatMessage().resetFields();
  }
  
  public static ChatMessageBuilder newBuilder(int paramInt1, int paramInt2, int paramInt3)
  {
    return ChatMessageBuilder.create(paramInt1, paramInt2, paramInt3);
  }
  
  public static ChatMessage of(int paramInt1, String paramString1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, String paramString2)
  {
    return new ChatMessage().init(paramInt1, paramString1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramString2);
  }
  
  /**
   * Calls reset() and then assigns every field of this class, so a reused instance keeps none of
   * its earlier values here. The argument order matches the field declaration order.
   */
  public final ChatMessage init(int paramInt1, String paramString1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, String paramString2)
  {
    reset();
    this.chatRoomId = paramInt1;
    this.messageContent = paramString1;
    this.receiverUserId = paramInt2;
    this.userIntParam = paramInt3;
    this.userIntParam2 = paramInt4;
    this.userIntParam3 = paramInt5;
    this.userIntParam4 = paramInt6;
    this.userIntParam5 = paramInt7;
    this.userName = paramString2;
    return this;
  }
  
  @Override
  public void readField(ValueReader paramValueReader, short paramShort)
  {
    // Each case tag must equal the short that writeFields writes for the same field, or that field
    // is lost on a round trip. Tags not matched here go on to Record.readField. A field whose tag
    // never arrives keeps its prior value.
    switch (paramShort)
    {
    case 25583: 
      this.chatRoomId = paramValueReader.readInt();
      return;
    case 14697: 
      this.messageContent = paramValueReader.readString();
      return;
    case 28027: 
      this.receiverUserId = paramValueReader.readInt();
      return;
    case 29048: 
      this.userIntParam = paramValueReader.readInt();
      return;
    case -9600: 
      this.userIntParam2 = paramValueReader.readInt();
      return;
    case -25327: 
      this.userIntParam3 = paramValueReader.readInt();
      return;
    case -26922: 
      this.userIntParam4 = paramValueReader.readInt();
      return;
    case -11961: 
      this.userIntParam5 = paramValueReader.readInt();
      return;
    case 27141: 
      this.userName = paramValueReader.readString();
      return;
    }
    super.readField(paramValueReader, paramShort);
  }
  
  @Override
  public void writeHeader(DataWriter paramDataWriter)
  {
    // The layout is the fixed type int, then the field count, then the tagged fields. The count
    // must match what writeFields emits, so countFields and writeFields have to skip exactly the
    // same values.
    paramDataWriter.writeInt(-2031946407);
    paramDataWriter.writeInt(countFields());
    writeFields(paramDataWriter);
  }
  
  @Override
  public void appendXml(CharBuilder paramCharBuilder)
  {
    // Unlike writeFields, this writes every field of this class even when it is zero or empty.
    paramCharBuilder.appendString("<Message>");
    paramCharBuilder.appendString("<ChatRoomId>");
    paramCharBuilder.appendString(StringUtil.intToString(this.chatRoomId));
    paramCharBuilder.appendString("</ChatRoomId>");
    paramCharBuilder.appendString("<MessageContent>");
    paramCharBuilder.appendString(XmlEscaper.escapeXml(this.messageContent));
    paramCharBuilder.appendString("</MessageContent>");
    paramCharBuilder.appendString("<ReceiverUserId>");
    paramCharBuilder.appendString(StringUtil.intToString(this.receiverUserId));
    paramCharBuilder.appendString("</ReceiverUserId>");
    paramCharBuilder.appendString("<UserIntParam>");
    paramCharBuilder.appendString(StringUtil.intToString(this.userIntParam));
    paramCharBuilder.appendString("</UserIntParam>");
    paramCharBuilder.appendString("<UserIntParam2>");
    paramCharBuilder.appendString(StringUtil.intToString(this.userIntParam2));
    paramCharBuilder.appendString("</UserIntParam2>");
    paramCharBuilder.appendString("<UserIntParam3>");
    paramCharBuilder.appendString(StringUtil.intToString(this.userIntParam3));
    paramCharBuilder.appendString("</UserIntParam3>");
    paramCharBuilder.appendString("<UserIntParam4>");
    paramCharBuilder.appendString(StringUtil.intToString(this.userIntParam4));
    paramCharBuilder.appendString("</UserIntParam4>");
    paramCharBuilder.appendString("<UserIntParam5>");
    paramCharBuilder.appendString(StringUtil.intToString(this.userIntParam5));
    paramCharBuilder.appendString("</UserIntParam5>");
    paramCharBuilder.appendString("<UserName>");
    paramCharBuilder.appendString(XmlEscaper.escapeXml(this.userName));
    paramCharBuilder.appendString("</UserName>");
    // recordId and flags appear only when non-zero. flags goes out under the CreatorId tag, and
    // handleResult reads that tag back into flags.
    if (this.recordId != 0)
    {
      paramCharBuilder.appendString("<RecordId>");
      paramCharBuilder.appendString(StringUtil.intToString(this.recordId));
      paramCharBuilder.appendString("</RecordId>");
    }
    if (this.flags != 0)
    {
      paramCharBuilder.appendString("<CreatorId>");
      paramCharBuilder.appendString(StringUtil.intToString(this.flags));
      paramCharBuilder.appendString("</CreatorId>");
    }
    paramCharBuilder.appendString("</Message>");
  }
  
  public final ChatMessage resetFields()
  {
    // These are the values writeFields omits, so a message left at them writes only Record's own
    // fields.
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
  public void writeFields(DataWriter paramDataWriter)
  {
    // Record's fields come first, then this class's fields in declaration order. Zero ints and
    // empty strings are left out entirely.
    super.writeFields(paramDataWriter);
    if (this.chatRoomId != 0)
    {
      paramDataWriter.writeShort((short)25583);
      paramDataWriter.writeInt(this.chatRoomId);
    }
    if (!StringUtils.areEqual(this.messageContent, ""))
    {
      paramDataWriter.writeShort((short)14697);
      paramDataWriter.writeString(this.messageContent);
    }
    if (this.receiverUserId != 0)
    {
      paramDataWriter.writeShort((short)28027);
      paramDataWriter.writeInt(this.receiverUserId);
    }
    if (this.userIntParam != 0)
    {
      paramDataWriter.writeShort((short)29048);
      paramDataWriter.writeInt(this.userIntParam);
    }
    if (this.userIntParam2 != 0)
    {
      paramDataWriter.writeShort((short)-9600);
      paramDataWriter.writeInt(this.userIntParam2);
    }
    if (this.userIntParam3 != 0)
    {
      paramDataWriter.writeShort((short)-25327);
      paramDataWriter.writeInt(this.userIntParam3);
    }
    if (this.userIntParam4 != 0)
    {
      paramDataWriter.writeShort((short)-26922);
      paramDataWriter.writeInt(this.userIntParam4);
    }
    if (this.userIntParam5 != 0)
    {
      paramDataWriter.writeShort((short)-11961);
      paramDataWriter.writeInt(this.userIntParam5);
    }
    if (!StringUtils.areEqual(this.userName, ""))
    {
      paramDataWriter.writeShort((short)27141);
      paramDataWriter.writeString(this.userName);
    }
  }
  
  @Override
  public void handleResult(SimpleXmlParser paramSimpleXmlParser)
  {
    // Unknown tags are skipped. String tags read content slot 1 and are unescaped, while numeric
    // tags read slot 0. Keep that split when adding a tag.
    while (paramSimpleXmlParser.parseNextTag())
    {
      String str = paramSimpleXmlParser.getTagName();
      if (str.equals("ChatRoomId")) {
        this.chatRoomId = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("MessageContent")) {
        this.messageContent = XmlEscaper.unescapeXml(paramSimpleXmlParser.getContentAt(1));
      } else if (str.equals("ReceiverUserId")) {
        this.receiverUserId = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("UserIntParam")) {
        this.userIntParam = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("UserIntParam2")) {
        this.userIntParam2 = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("UserIntParam3")) {
        this.userIntParam3 = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("UserIntParam4")) {
        this.userIntParam4 = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("UserIntParam5")) {
        this.userIntParam5 = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("UserName")) {
        this.userName = XmlEscaper.unescapeXml(paramSimpleXmlParser.getContentAt(1));
      } else if (str.equals("RecordId")) {
        this.recordId = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      } else if (str.equals("CreatorId")) {
        this.flags = StringUtil.parseInt(paramSimpleXmlParser.getContentAt(0));
      }
    }
  }
  
  @Override
  public int computeSize()
  {
    // Each int field adds its own value, unless its absInt exceeds 100000, in which case it adds
    // the value shifted right by 4. For example, 1600000 adds 100000, 50000 adds 50000, and
    // -1600000 adds -100000. The string fields add nothing, and the int sum wraps silently on
    // overflow.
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
    // This must count exactly the fields writeFields writes, starting from Record's own count.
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

package com.teltatra.chat.io;

import com.teltatra.rfnative.rflib.StringUtil;

/**
 * A small pull parser over XML held as bytes. It walks the elements of one level only:
 * parseNextTag moves to the next element, and getContentParser gives a parser over that element's
 * content for the level below. Text is read as Latin-1, one char per byte, and is handed back as it
 * stands: entities are not decoded and CDATA sections keep their markers.
 */
public class SimpleXmlParser
{
  public ByteSlice source;
  public int position;
  public String tagName;
  public ByteSlice content;
  public int attributeCount;
  public String[] attributeNames = new String[4];
  public String[] attributeValues = new String[4];
  
  public SimpleXmlParser() {}
  
  public static SimpleXmlParser fromBytes(byte[] bytes)
  {
    return fromSlice(ByteSlice.of(bytes, 0, -1));
  }
  
  public static SimpleXmlParser fromSlice(ByteSlice source)
  {
    SimpleXmlParser parser = new SimpleXmlParser();
    parser.source = source;
    parser.rewind();
    return parser;
  }
  
  /**
   * Searches depth first, from the parser's current position, for an element of the given name
   * (a namespace prefix on the element is ignored). Returns a parser standing on that element, or
   * null.
   */
  public static SimpleXmlParser findElement(SimpleXmlParser parser, String name)
  {
    if (parser == null) {
      return null;
    }
    while (parser.parseNextTag())
    {
      String str = parser.getTagName();
      if ((str.equals(name)) || (str.endsWith(":" + name))) {
        return parser;
      }
      SimpleXmlParser found = findElement(parser.getContentParser(), name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
  
  public static byte[] stringToBytes(String text)
  {
    return StringUtil.toLatin1Bytes(text);
  }
  
  public static int stringToInt(String text)
  {
    return StringUtil.parseInt(text);
  }
  
  /**
   * 31 * hash + byte over the bytes read unsigned, so a Latin-1 string hashes as String.hashCode.
   */
  public static int hashBytes(byte[] bytes)
  {
    int hash = 0;
    for (int j = 0; j < bytes.length; j++) {
      hash = 31 * hash + (bytes[j] & 0xFF);
    }
    return hash;
  }
  
  /**
   * Back to the start, with no current element.
   */
  public final void rewind()
  {
    this.position = 0;
    this.tagName = null;
    this.content = null;
    this.attributeCount = 0;
  }
  
  /**
   * Moves to the next element of this level, skipping text, comments, processing instructions,
   * declarations and CDATA sections between elements. False at the end, with no current element.
   */
  public final boolean parseNextTag()
  {
    this.tagName = null;
    this.content = null;
    this.attributeCount = 0;
    int end = this.source.length;
    while (this.position < end)
    {
      int tagStart = indexOf('<', this.position);
      if (tagStart < 0) {
        break;
      }
      int markupEnd = skipMarkup(tagStart);
      if (markupEnd >= 0)
      {
        this.position = markupEnd;
      }
      else if ((tagStart + 1 < end) && (byteAt(tagStart + 1) == '/'))
      {
        this.position = skipPast('>', tagStart);
      }
      else
      {
        return readElement(tagStart);
      }
    }
    this.position = end;
    return false;
  }
  
  public final boolean nextElement()
  {
    return parseNextTag();
  }
  
  public final boolean moveNext()
  {
    return parseNextTag();
  }
  
  public final String getName()
  {
    return getTagName();
  }
  
  public final String getTagName()
  {
    return this.tagName;
  }
  
  public final String getElementName()
  {
    return getTagName();
  }
  
  public final String elementName()
  {
    return getTagName();
  }
  
  /**
   * The current element's content as text: index 0 gives it with surrounding whitespace trimmed,
   * any other index gives it untouched. Null when there is no current element.
   */
  public final String getContentAt(int index)
  {
    if (this.content == null) {
      return null;
    }
    ByteSlice text = this.content.slice(0, this.content.length);
    if (index == 0) {
      text.trim();
    }
    return text.asString();
  }
  
  public final String getText(int index)
  {
    return getContentAt(index);
  }
  
  public final String getValue(int index)
  {
    return getContentAt(index);
  }
  
  public final String readText(int index)
  {
    return getContentAt(index);
  }
  
  /**
   * A parser over the current element's content, or null when there is no current element.
   */
  public final SimpleXmlParser getContentParser()
  {
    if (this.content == null) {
      return null;
    }
    return fromSlice(this.content.slice(0, this.content.length));
  }
  
  public final SimpleXmlParser getNestedParser()
  {
    return getContentParser();
  }
  
  /**
   * The trimmed content of every element of this level, read from the start; the position of this
   * parser is left as it was.
   */
  public final String[] getContents()
  {
    SimpleXmlParser parser = fromSlice(this.source);
    int count = 0;
    while (parser.parseNextTag()) {
      count++;
    }
    String[] contents = new String[count];
    parser.rewind();
    for (int j = 0; j < count; j++)
    {
      parser.parseNextTag();
      contents[j] = parser.getContentAt(0);
    }
    return contents;
  }
  
  /**
   * One content parser for every element of this level, read from the start.
   */
  public final SimpleXmlParser[] getChildren()
  {
    SimpleXmlParser parser = fromSlice(this.source);
    int count = 0;
    while (parser.parseNextTag()) {
      count++;
    }
    SimpleXmlParser[] children = new SimpleXmlParser[count];
    parser.rewind();
    for (int j = 0; j < count; j++)
    {
      parser.parseNextTag();
      children[j] = parser.getContentParser();
    }
    return children;
  }
  
  /**
   * The current element's content, trimmed; with no current element, all the text this parser
   * walks, trimmed.
   */
  public final String getSourceText()
  {
    if (this.content != null) {
      return getContentAt(0);
    }
    ByteSlice text = this.source.slice(0, this.source.length);
    text.trim();
    return text.asString();
  }
  
  public final int getAttributeCount()
  {
    return this.attributeCount;
  }
  
  public final String getAttributeName(int index)
  {
    return this.attributeNames[index];
  }
  
  public final String getAttributeValueAt(int index)
  {
    return this.attributeValues[index];
  }
  
  /**
   * The value of the current element's attribute of that name, or null when it has none.
   */
  public final String getAttributeValue(String name)
  {
    for (int i = 0; i < this.attributeCount; i++) {
      if (this.attributeNames[i].equals(name)) {
        return this.attributeValues[i];
      }
    }
    return null;
  }
  
  private int byteAt(int index)
  {
    return this.source.byteAt(index) & 0xFF;
  }
  
  private int indexOf(int ch, int from)
  {
    for (int i = from; i < this.source.length; i++) {
      if (byteAt(i) == ch) {
        return i;
      }
    }
    return -1;
  }
  
  private boolean startsWith(int at, String prefix)
  {
    if (at + prefix.length() > this.source.length) {
      return false;
    }
    for (int i = 0; i < prefix.length(); i++) {
      if (byteAt(at + i) != prefix.charAt(i)) {
        return false;
      }
    }
    return true;
  }
  
  // The index just past the end marker, or the end of the source when it is missing
  private int skipPast(String marker, int from)
  {
    for (int i = from; i + marker.length() <= this.source.length; i++) {
      if (startsWith(i, marker)) {
        return i + marker.length();
      }
    }
    return this.source.length;
  }
  
  private int skipPast(char marker, int from)
  {
    int i = indexOf(marker, from);
    return i < 0 ? this.source.length : i + 1;
  }
  
  // For a comment, CDATA section, processing instruction or declaration starting at the '<', the
  // index just past it; -1 for anything else
  private int skipMarkup(int start)
  {
    if (startsWith(start, "<!--")) {
      return skipPast("-->", start + 4);
    }
    if (startsWith(start, "<![CDATA[")) {
      return skipPast("]]>", start + 9);
    }
    if (startsWith(start, "<?")) {
      return skipPast("?>", start + 2);
    }
    if (startsWith(start, "<!")) {
      return skipPast('>', start + 2);
    }
    return -1;
  }
  
  private static boolean isSpace(int ch)
  {
    return (ch == 32) || (ch == 10) || (ch == 13) || (ch == 9) || (ch == 0);
  }
  
  private static boolean isNameEnd(int ch)
  {
    return (isSpace(ch)) || (ch == 47) || (ch == 62) || (ch == 61);
  }
  
  // Reads the start tag at start, its attributes and the extent of its content, and moves the
  // position past the element
  private boolean readElement(int start)
  {
    int end = this.source.length;
    int nameStart = start + 1;
    int pos = nameStart;
    while ((pos < end) && (!isNameEnd(byteAt(pos)))) {
      pos++;
    }
    this.tagName = this.source.sliceAsString(nameStart, pos - nameStart);
    for (;;)
    {
      while ((pos < end) && (isSpace(byteAt(pos)))) {
        pos++;
      }
      if (pos >= end)
      {
        this.content = this.source.slice(end, 0);
        this.position = end;
        return true;
      }
      int ch = byteAt(pos);
      if (ch == 47)
      {
        // An empty element: "<a/>" has empty content
        this.content = this.source.slice(pos, 0);
        this.position = skipPast('>', pos);
        return true;
      }
      if (ch == 62) {
        break;
      }
      int attributeStart = pos;
      while ((pos < end) && (!isNameEnd(byteAt(pos)))) {
        pos++;
      }
      String attributeName = this.source.sliceAsString(attributeStart, pos - attributeStart);
      String attributeValue = "";
      while ((pos < end) && (isSpace(byteAt(pos)))) {
        pos++;
      }
      if ((pos < end) && (byteAt(pos) == 61))
      {
        pos++;
        while ((pos < end) && (isSpace(byteAt(pos)))) {
          pos++;
        }
        if ((pos < end) && ((byteAt(pos) == 34) || (byteAt(pos) == 39)))
        {
          int quote = byteAt(pos);
          int valueStart = pos + 1;
          pos = valueStart;
          while ((pos < end) && (byteAt(pos) != quote)) {
            pos++;
          }
          attributeValue = this.source.sliceAsString(valueStart, pos - valueStart);
          pos++;
        }
        else
        {
          int valueStart = pos;
          while ((pos < end) && (!isSpace(byteAt(pos))) && (byteAt(pos) != 62)) {
            pos++;
          }
          attributeValue = this.source.sliceAsString(valueStart, pos - valueStart);
        }
      }
      else if (attributeName.length() == 0)
      {
        pos++;
        continue;
      }
      addAttribute(attributeName, attributeValue);
    }
    int contentStart = pos + 1;
    int depth = 1;
    int scan = contentStart;
    while (scan < end)
    {
      int tagStart = indexOf('<', scan);
      if (tagStart < 0) {
        break;
      }
      int markupEnd = skipMarkup(tagStart);
      if (markupEnd >= 0)
      {
        scan = markupEnd;
      }
      else if ((tagStart + 1 < end) && (byteAt(tagStart + 1) == 47))
      {
        depth--;
        scan = skipPast('>', tagStart);
        if (depth == 0)
        {
          this.content = this.source.slice(contentStart, tagStart - contentStart);
          this.position = scan;
          return true;
        }
      }
      else
      {
        int tagEnd = skipPast('>', tagStart);
        if (byteAt(tagEnd - 1) != 62 || byteAt(tagEnd - 2) != 47) {
          depth++;
        }
        scan = tagEnd;
      }
    }
    // No closing tag: the content runs to the end
    this.content = this.source.slice(contentStart, end - contentStart);
    this.position = end;
    return true;
  }
  
  private void addAttribute(String name, String value)
  {
    if (this.attributeCount == this.attributeNames.length)
    {
      String[] names = new String[this.attributeCount * 2];
      String[] values = new String[this.attributeCount * 2];
      for (int i = 0; i < this.attributeCount; i++)
      {
        names[i] = this.attributeNames[i];
        values[i] = this.attributeValues[i];
      }
      this.attributeNames = names;
      this.attributeValues = values;
    }
    this.attributeNames[this.attributeCount] = name;
    this.attributeValues[this.attributeCount] = value;
    this.attributeCount += 1;
  }
}

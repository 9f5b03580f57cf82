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
  
  public static SimpleXmlParser fromBytes(byte[] paramArrayOfByte)
  {
    return fromSlice(ByteSlice.of(paramArrayOfByte, 0, -1));
  }
  
  public static SimpleXmlParser fromSlice(ByteSlice paramByteSlice)
  {
    SimpleXmlParser localSimpleXmlParser = new SimpleXmlParser();
    localSimpleXmlParser.source = paramByteSlice;
    localSimpleXmlParser.rewind();
    return localSimpleXmlParser;
  }
  
  /**
   * Searches depth first, from the parser's current position, for an element named paramString
   * (a namespace prefix on the element is ignored). Returns a parser standing on that element, or
   * null.
   */
  public static SimpleXmlParser findElement(SimpleXmlParser paramSimpleXmlParser, String paramString)
  {
    if (paramSimpleXmlParser == null) {
      return null;
    }
    while (paramSimpleXmlParser.parseNextTag())
    {
      String str = paramSimpleXmlParser.getTagName();
      if ((str.equals(paramString)) || (str.endsWith(":" + paramString))) {
        return paramSimpleXmlParser;
      }
      SimpleXmlParser localSimpleXmlParser = findElement(paramSimpleXmlParser.getContentParser(), paramString);
      if (localSimpleXmlParser != null) {
        return localSimpleXmlParser;
      }
    }
    return null;
  }
  
  public static byte[] stringToBytes(String paramString)
  {
    return StringUtil.toLatin1Bytes(paramString);
  }
  
  public static int stringToInt(String paramString)
  {
    return StringUtil.parseInt(paramString);
  }
  
  /**
   * 31 * hash + byte over the bytes read unsigned, so a Latin-1 string hashes as String.hashCode.
   */
  public static int hashBytes(byte[] paramArrayOfByte)
  {
    int i = 0;
    for (int j = 0; j < paramArrayOfByte.length; j++) {
      i = 31 * i + (paramArrayOfByte[j] & 0xFF);
    }
    return i;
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
    int i = this.source.length;
    while (this.position < i)
    {
      int j = indexOf('<', this.position);
      if (j < 0) {
        break;
      }
      int k = skipMarkup(j);
      if (k >= 0)
      {
        this.position = k;
      }
      else if ((j + 1 < i) && (byteAt(j + 1) == '/'))
      {
        this.position = skipPast('>', j);
      }
      else
      {
        return readElement(j);
      }
    }
    this.position = i;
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
  public final String getContentAt(int paramInt)
  {
    if (this.content == null) {
      return null;
    }
    ByteSlice localByteSlice = this.content.slice(0, this.content.length);
    if (paramInt == 0) {
      localByteSlice.trim();
    }
    return localByteSlice.asString();
  }
  
  public final String getText(int paramInt)
  {
    return getContentAt(paramInt);
  }
  
  public final String getValue(int paramInt)
  {
    return getContentAt(paramInt);
  }
  
  public final String readText(int paramInt)
  {
    return getContentAt(paramInt);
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
    SimpleXmlParser localSimpleXmlParser = fromSlice(this.source);
    int i = 0;
    while (localSimpleXmlParser.parseNextTag()) {
      i++;
    }
    String[] arrayOfString = new String[i];
    localSimpleXmlParser.rewind();
    for (int j = 0; j < i; j++)
    {
      localSimpleXmlParser.parseNextTag();
      arrayOfString[j] = localSimpleXmlParser.getContentAt(0);
    }
    return arrayOfString;
  }
  
  /**
   * One content parser for every element of this level, read from the start.
   */
  public final SimpleXmlParser[] getChildren()
  {
    SimpleXmlParser localSimpleXmlParser = fromSlice(this.source);
    int i = 0;
    while (localSimpleXmlParser.parseNextTag()) {
      i++;
    }
    SimpleXmlParser[] arrayOfSimpleXmlParser = new SimpleXmlParser[i];
    localSimpleXmlParser.rewind();
    for (int j = 0; j < i; j++)
    {
      localSimpleXmlParser.parseNextTag();
      arrayOfSimpleXmlParser[j] = localSimpleXmlParser.getContentParser();
    }
    return arrayOfSimpleXmlParser;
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
    ByteSlice localByteSlice = this.source.slice(0, this.source.length);
    localByteSlice.trim();
    return localByteSlice.asString();
  }
  
  public final int getAttributeCount()
  {
    return this.attributeCount;
  }
  
  public final String getAttributeName(int paramInt)
  {
    return this.attributeNames[paramInt];
  }
  
  public final String getAttributeValueAt(int paramInt)
  {
    return this.attributeValues[paramInt];
  }
  
  /**
   * The value of the current element's attribute of that name, or null when it has none.
   */
  public final String getAttributeValue(String paramString)
  {
    for (int i = 0; i < this.attributeCount; i++) {
      if (this.attributeNames[i].equals(paramString)) {
        return this.attributeValues[i];
      }
    }
    return null;
  }
  
  private int byteAt(int paramInt)
  {
    return this.source.byteAt(paramInt) & 0xFF;
  }
  
  private int indexOf(int paramInt1, int paramInt2)
  {
    for (int i = paramInt2; i < this.source.length; i++) {
      if (byteAt(i) == paramInt1) {
        return i;
      }
    }
    return -1;
  }
  
  private boolean startsWith(int paramInt, String paramString)
  {
    if (paramInt + paramString.length() > this.source.length) {
      return false;
    }
    for (int i = 0; i < paramString.length(); i++) {
      if (byteAt(paramInt + i) != paramString.charAt(i)) {
        return false;
      }
    }
    return true;
  }
  
  // The index just past the end marker, or the end of the source when it is missing
  private int skipPast(String paramString, int paramInt)
  {
    for (int i = paramInt; i + paramString.length() <= this.source.length; i++) {
      if (startsWith(i, paramString)) {
        return i + paramString.length();
      }
    }
    return this.source.length;
  }
  
  private int skipPast(char paramChar, int paramInt)
  {
    int i = indexOf(paramChar, paramInt);
    return i < 0 ? this.source.length : i + 1;
  }
  
  // For a comment, CDATA section, processing instruction or declaration starting at the '<', the
  // index just past it; -1 for anything else
  private int skipMarkup(int paramInt)
  {
    if (startsWith(paramInt, "<!--")) {
      return skipPast("-->", paramInt + 4);
    }
    if (startsWith(paramInt, "<![CDATA[")) {
      return skipPast("]]>", paramInt + 9);
    }
    if (startsWith(paramInt, "<?")) {
      return skipPast("?>", paramInt + 2);
    }
    if (startsWith(paramInt, "<!")) {
      return skipPast('>', paramInt + 2);
    }
    return -1;
  }
  
  private static boolean isSpace(int paramInt)
  {
    return (paramInt == 32) || (paramInt == 10) || (paramInt == 13) || (paramInt == 9) || (paramInt == 0);
  }
  
  private static boolean isNameEnd(int paramInt)
  {
    return (isSpace(paramInt)) || (paramInt == 47) || (paramInt == 62) || (paramInt == 61);
  }
  
  // Reads the start tag at paramInt, its attributes and the extent of its content, and moves the
  // position past the element
  private boolean readElement(int paramInt)
  {
    int i = this.source.length;
    int j = paramInt + 1;
    int k = j;
    while ((k < i) && (!isNameEnd(byteAt(k)))) {
      k++;
    }
    this.tagName = this.source.sliceAsString(j, k - j);
    for (;;)
    {
      while ((k < i) && (isSpace(byteAt(k)))) {
        k++;
      }
      if (k >= i)
      {
        this.content = this.source.slice(i, 0);
        this.position = i;
        return true;
      }
      int m = byteAt(k);
      if (m == 47)
      {
        // An empty element: "<a/>" has empty content
        this.content = this.source.slice(k, 0);
        this.position = skipPast('>', k);
        return true;
      }
      if (m == 62) {
        break;
      }
      int n = k;
      while ((k < i) && (!isNameEnd(byteAt(k)))) {
        k++;
      }
      String str1 = this.source.sliceAsString(n, k - n);
      String str2 = "";
      while ((k < i) && (isSpace(byteAt(k)))) {
        k++;
      }
      if ((k < i) && (byteAt(k) == 61))
      {
        k++;
        while ((k < i) && (isSpace(byteAt(k)))) {
          k++;
        }
        if ((k < i) && ((byteAt(k) == 34) || (byteAt(k) == 39)))
        {
          int i1 = byteAt(k);
          int i2 = k + 1;
          k = i2;
          while ((k < i) && (byteAt(k) != i1)) {
            k++;
          }
          str2 = this.source.sliceAsString(i2, k - i2);
          k++;
        }
        else
        {
          int i3 = k;
          while ((k < i) && (!isSpace(byteAt(k))) && (byteAt(k) != 62)) {
            k++;
          }
          str2 = this.source.sliceAsString(i3, k - i3);
        }
      }
      else if (str1.length() == 0)
      {
        k++;
        continue;
      }
      addAttribute(str1, str2);
    }
    int i4 = k + 1;
    int i5 = 1;
    int i6 = i4;
    while (i6 < i)
    {
      int i7 = indexOf('<', i6);
      if (i7 < 0) {
        break;
      }
      int i8 = skipMarkup(i7);
      if (i8 >= 0)
      {
        i6 = i8;
      }
      else if ((i7 + 1 < i) && (byteAt(i7 + 1) == 47))
      {
        i5--;
        i6 = skipPast('>', i7);
        if (i5 == 0)
        {
          this.content = this.source.slice(i4, i7 - i4);
          this.position = i6;
          return true;
        }
      }
      else
      {
        int i9 = skipPast('>', i7);
        if (byteAt(i9 - 1) != 62 || byteAt(i9 - 2) != 47) {
          i5++;
        }
        i6 = i9;
      }
    }
    // No closing tag: the content runs to the end
    this.content = this.source.slice(i4, i - i4);
    this.position = i;
    return true;
  }
  
  private void addAttribute(String paramString1, String paramString2)
  {
    if (this.attributeCount == this.attributeNames.length)
    {
      String[] arrayOfString1 = new String[this.attributeCount * 2];
      String[] arrayOfString2 = new String[this.attributeCount * 2];
      for (int i = 0; i < this.attributeCount; i++)
      {
        arrayOfString1[i] = this.attributeNames[i];
        arrayOfString2[i] = this.attributeValues[i];
      }
      this.attributeNames = arrayOfString1;
      this.attributeValues = arrayOfString2;
    }
    this.attributeNames[this.attributeCount] = paramString1;
    this.attributeValues[this.attributeCount] = paramString2;
    this.attributeCount += 1;
  }
}

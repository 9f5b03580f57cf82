/*
 * Describes a window of length bytes starting at offset inside a shared byte array. The array
 * itself is not copied: of, setRange and slice only re-point the window. toByteArray, asString and
 * sliceAsString copy the covered bytes out, and the string forms decode them through
 * StringUtil.latin1ToString.
 */
package com.teltatra.chat.io;

import com.teltatra.rfnative.rflib.StringUtil;

public class ByteSlice
{
  /**
   * Holds the caller's array reference as given, so later writes to that array show through this
   * slice.
   */
  public byte[] data;
  public int offset;
  public int length;
  
  public ByteSlice() {}
  
  public static ByteSlice of(byte[] data, int offset, int length)
  {
    return new ByteSlice().setRange(data, offset, length);
  }
  
  public String asString()
  {
    return StringUtil.latin1ToString(toByteArray());
  }
  
  public final byte[] toByteArray() {
    // The copy has exactly length bytes. An offset plus length past the end of data throws
    // ArrayIndexOutOfBoundsException partway through the loop.
    byte[] copy = new byte[this.length];
    for (int i = 0; i < this.length; i++) {
      copy[i] = this.data[(this.offset + i)];
    }
    return copy;
  }
  
  public final void trim() {
    // Skips leading space, LF, CR, tab and NUL bytes by moving offset. For example, " ab\r\n" at
    // offset 0 with length 5 becomes offset 1, length 2. An all-blank slice ends with length 0.
    while ((this.length > 0) && ((this.data[this.offset] == 32) || (this.data[this.offset] == 10) || (this.data[this.offset] == 13) || (this.data[this.offset] == 9) || (this.data[this.offset] == 0)))
    {
      this.offset += 1;
      this.length -= 1;
    }
    
    while ((this.length > 0) && ((this.data[(this.offset + this.length - 1)] == 32) || (this.data[(this.offset + this.length - 1)] == 10) || (this.data[(this.offset + this.length - 1)] == 13) || (this.data[(this.offset + this.length - 1)] == 9) || (this.data[(this.offset + this.length - 1)] == 0)))
    {
      this.length -= 1;
    }
  }
  
  public final ByteSlice slice(int start, int length) {
    // start counts from this slice's offset: offset 10 with start 3 begins at data[13].
    return of(this.data, this.offset + start, length);
  }
  
  public final String sliceAsString(int start, int length) {
    return StringUtil.latin1ToString(slice(start, length).toByteArray());
  }
  
  // A length of -1 means the whole array
  public final ByteSlice setRange(byte[] data, int offset, int length) {
    this.data = data;
    this.offset = offset;
    this.length = length;
    // -1 takes data.length but keeps the given offset, so the whole array is covered only when
    // offset is 0.
    if (this.length == -1) {
      this.length = data.length;
    }
    return this;
  }
  
  public final byte byteAt(int index) {
    return this.data[(this.offset + index)];
  }
}

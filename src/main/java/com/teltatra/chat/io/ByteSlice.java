package com.teltatra.chat.io;

import com.teltatra.rfnative.rflib.StringUtil;

/**
 * A view over part of a byte array. The array is shared, not copied, except by toByteArray and the
 * string methods.
 */
public class ByteSlice
{
  public byte[] data;
  public int offset;
  public int length;
  
  public ByteSlice() {}
  
  public static ByteSlice of(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    return new ByteSlice().setRange(paramArrayOfByte, paramInt1, paramInt2);
  }
  
  public String asString()
  {
    return StringUtil.latin1ToString(toByteArray());
  }
  
  public final byte[] toByteArray() {
    // Copies length bytes starting at offset. Throws ArrayIndexOutOfBoundsException if that range
    // runs past the end of data.
    byte[] arrayOfByte = new byte[this.length];
    for (int i = 0; i < this.length; i++) {
      arrayOfByte[i] = this.data[(this.offset + i)];
    }
    return arrayOfByte;
  }
  
  public final void trim() {
    // Strips space, LF, CR, tab and NUL from both ends by moving offset and length, without
    // copying any bytes. For example, " ab\n" at offset 0 and length 4 becomes offset 1 and length
    // 2. An all-blank slice ends with length 0.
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
  
  public final ByteSlice slice(int paramInt1, int paramInt2) {
    // The start is relative to this slice's offset. Neither argument is checked against this
    // slice's length.
    return of(this.data, this.offset + paramInt1, paramInt2);
  }
  
  public final String sliceAsString(int paramInt1, int paramInt2) {
    return StringUtil.latin1ToString(slice(paramInt1, paramInt2).toByteArray());
  }
  
  // A length of -1 means the whole array
  public final ByteSlice setRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
    this.data = paramArrayOfByte;
    this.offset = paramInt1;
    this.length = paramInt2;
    if (this.length == -1) {
      this.length = paramArrayOfByte.length;
    }
    return this;
  }
  
  /**
   * The index is relative to offset and is not checked against length.
   */
  public final byte byteAt(int paramInt) {
    return this.data[(this.offset + paramInt)];
  }
}

/*
 * Message describing an image by path, width and height, using the tag-and-skip scheme: zero sizes
 * and an empty path are not written, and countFields checks the same three conditions for the
 * header count. Fields are written in the order height, path, width, while readField accepts them
 * in any order by tag.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ImageInfo extends BaseMessage {
   public int typeId;

   public String path;

   public int width;

   public int height;

   public ImageInfo()
   {
      typeId = -47863478;
   }

   static public ImageInfo create()
   {
      return new ImageInfo().reset();
   }

   @Override
   public void readField(ValueReader valueReader, short fieldIndex)
   {
      switch (fieldIndex) {
         case -18483: {
            path = valueReader.readString();
            break;
         }
         case 12073: {
            width = valueReader.readInt();
            break;
         }
         case 26959: {
            height = valueReader.readInt();
            break;
         }
         default:
            super.readField(valueReader, fieldIndex);
      }
   }

   @Override
   public void writeHeader(DataWriter writer)
   {
      writer.writeInt(568088515);
      writer.writeInt(countFields());
      writeFields(writer);
   }

   /**
    * typeId stays as the constructor set it; only the three fields and base state are reset.
    */
   public final ImageInfo reset()
   {
      resetBase();
      height = 0;
      path = "";
      width = 0;
      return this;
   }

   @Override
   public void writeFields(DataWriter writer)
   {
      super.writeFields(writer);
      if (height != 0) {
         writer.writeShort((short) 26959);
         writer.writeInt(height);
      }
      if (!StringUtils.areEqual(path, "")) {
         writer.writeShort((short) -18483);
         writer.writeString(path);
      }
      if (width != 0) {
         writer.writeShort((short) 12073);
         writer.writeInt(width);
      }
   }

   /**
    * A value whose magnitude is over 100000 adds a sixteenth: height 200000 adds 12500, while
    * height 50000 adds 50000. The shift rounds toward negative infinity for negative values.
    */
   @Override
   public int computeSize()
   {
      int size = 0;
      // Large values are shifted down before being added.
      if (MathUtil.absInt(height) > 100000) {
         size += height >> 4;
      }
      else {
         size += height;
      }
      if (MathUtil.absInt(width) > 100000) {
         size += width >> 4;
      }
      else {
         size += width;
      }
      return size + super.computeSize();
   }

   @Override
   public int countFields()
   {
      int count = super.countFields();
      if (height != 0) {
         count++;
      }
      if (!StringUtils.areEqual(path, "")) {
         count++;
      }
      if (width != 0) {
         count++;
      }
      return count;
   }
}

/*
 * Message holding an image and an array of FrameData clips, serialized with the same tag-and-skip
 * scheme: each field is written with a short tag only when non-null, and countFields counts the
 * same two conditions so the header total matches the fields written.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class FrameSetData extends BaseMessage {
   public int typeId;

   public ImageInfo info;

   public FrameData[] frames;

   public FrameSetData()
   {
      typeId = -47863478;
   }

   static public FrameSetData create()
   {
      return new FrameSetData().reset();
   }

   @Override
   public void readField(ValueReader valueReader, short fieldIndex)
   {
      switch (fieldIndex) {
         case 26959: {
            info = (ImageInfo) valueReader.readObject();
            break;
         }
         // Length -1 means null; otherwise that many objects follow, each cast to FrameData, so 0
         // gives an empty array.
         case -9445: {
            int length;
            if ((length = valueReader.readInt()) == -1) {
               frames = null;
            }
            else {
               frames = new FrameData[length];
               for (int i=0; i<length; i++) {
                  frames[i] = (FrameData) valueReader.readObject();
               }
            }
            break;
         }
         default:
            super.readField(valueReader, fieldIndex);
      }
   }

   @Override
   public void writeHeader(DataWriter writer)
   {
      writer.writeInt(-751953223);
      writer.writeInt(countFields());
      writeFields(writer);
   }

   public final FrameSetData reset()
   {
      resetBase();
      info = null;
      frames = null;
      return this;
   }

   @Override
   public void writeFields(DataWriter writer)
   {
      super.writeFields(writer);
      if (info != null) {
         writer.writeShort((short) 26959);
         writer.writeObject(info);
      }
      // Elements are written as they are, so a null entry inside a non-null array still reaches
      // writer.writeObject.
      if (frames != null) {
         writer.writeShort((short) -9445);
         writer.writeInt(frames.length);
         for (int i=0; i<frames.length; i++) {
            writer.writeObject(frames[i]);
         }
      }
   }

   /**
    * Adds nothing beyond the base size; the frames array does not count toward it.
    */
   @Override
   public int computeSize()
   {
      int size = 0;
      return size + super.computeSize();
   }

   @Override
   public int countFields()
   {
      int count = super.countFields();
      if (info != null) {
         count++;
      }
      if (frames != null) {
         count++;
      }
      return count;
   }
}

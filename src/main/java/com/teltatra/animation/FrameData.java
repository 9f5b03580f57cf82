/*
 * Serializable message for one animation clip: an image, a name, duration, looping flag and two
 * object arrays. Each field is written as a short tag followed by its value only when it differs
 * from the reset default, and readField dispatches on the same tags, leaving unknown ones to the
 * base class. writeHeader writes a type constant and the countFields total before the fields, so
 * countFields must test exactly the conditions writeFields uses.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FrameData extends BaseMessage {
   public int typeId;

   public ImageInfo info;

   public String name;

   public float duration;

   public boolean looping;

   public Level[] keyframes;

   public World[] tracks;

   /**
    * typeId is set here, not in reset, so create keeps it.
    */
   public FrameData()
   {
      typeId = -47863478;
   }

   static public FrameData create()
   {
      return new FrameData().reset();
   }

   @Override
   public void readField(ValueReader valueReader, short fieldIndex)
   {
      int i;
      switch (fieldIndex) {
         case 26959: {
            info = (ImageInfo) valueReader.readObject();
            break;
         }
         case 12073: {
            name = valueReader.readString();
            break;
         }
         case -25259: {
            duration = valueReader.readFloat();
            break;
         }
         case -30953: {
            looping = valueReader.readBoolean();
            break;
         }
         // A length of -1 reads as null; any other length is followed by that many objects, so 0
         // gives an empty array rather than null.
         case -16498: {
            if ((i = valueReader.readInt()) == -1) {
               keyframes = null;
            }
            else {
               keyframes = new Level[i];
               for (int j=0; j<i; j++) {
                  keyframes[j] = (Level) valueReader.readObject();
               }
            }
            break;
         }
         case 7096: {
            if ((i = valueReader.readInt()) == -1) {
               tracks = null;
            }
            else {
               tracks = new World[i];
               for (int j=0; j<i; j++) {
                  tracks[j] = (World) valueReader.readObject();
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
      writer.writeInt(-1637078380);
      writer.writeInt(countFields());
      writeFields(writer);
   }

   /**
    * Defaults match the skip tests in writeFields and countFields: an empty name, zero duration,
    * false looping and null references are never written.
    */
   public final FrameData reset()
   {
      resetBase();
      info = null;
      name = "";
      duration = 0.0f;
      looping = false;
      keyframes = null;
      tracks = null;
      return this;
   }

   @Override
   public void writeFields(DataWriter writer)
   {
      super.writeFields(writer);
      if (info != null) {
         writer.writeShort((short)26959);
         writer.writeObject(info);
      }
      if (!StringUtils.areEqual(name, "")) {
         writer.writeShort((short)12073);
         writer.writeString(name);
      }
      if (duration != 0.0f) {
         writer.writeShort((short)-25259);
         writer.writeFloat(duration);
      }
      // looping is written only when true, so the boolean on the wire is always true; a reader
      // that sees no tag keeps whatever the field held.
      if (looping) {
         writer.writeShort((short)-30953);
         writer.writeBoolean(looping);
      }
      int i;
      int j;
      // Arrays go out as tag, length, then each element; a null array writes nothing, so this
      // writer never emits the -1 length that readField accepts.
      if (keyframes != null) {
         writer.writeShort((short)-16498);
         writer.writeInt(keyframes.length);
         for (i=0; i<keyframes.length; i++) {
            writer.writeObject(keyframes[i]);
         }
      }
      if (tracks != null) {
         writer.writeShort((short)7096);
         writer.writeInt(tracks.length);
         for (j=0; j<tracks.length; j++) {
            writer.writeObject(tracks[j]);
         }
      }
   }

   /**
    * Adds the duration truncated toward zero, so 2.9 adds 2, on top of the base size.
    */
   @Override
   public int computeSize()
   {
      int size = 0;
      size += (int) duration;
      return size + super.computeSize();
   }

   @Override
   public int countFields()
   {
      int count = super.countFields();
      if (info != null) {
         count++;
      }
      if (!StringUtils.areEqual(name, "")) {
         count++;
      }
      if (duration != 0.0f) {
         count++;
      }
      if (looping) {
         count++;
      }
      if (keyframes != null) {
         count++;
      }
      if (tracks != null) {
         count++;
      }
      return count;
   }
}

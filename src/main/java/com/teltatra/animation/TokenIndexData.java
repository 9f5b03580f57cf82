/*
 * Message carrying one int array, written under a single tag only when non-null and read back with
 * readIntArray; countFields adds one for that same condition, so the header count matches what
 * writeFields emits.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class TokenIndexData extends BaseMessage {
   public int typeId;

   public int[] indices;

   public TokenIndexData()
   {
      typeId = -47863478;
   }

   static public TokenIndexData create()
   {
      return new TokenIndexData().reset();
   }

   @Override
   public void readField(ValueReader valueReader, short fieldIndex)
   {
      switch (fieldIndex) {
         case 28582: {
            indices = valueReader.readIntArray();
            break;
         }
         default:
            super.readField(valueReader, fieldIndex);
      }
   }

   @Override
   public void writeHeader(DataWriter writer)
   {
      writer.writeInt(-1027318824);
      writer.writeInt(countFields());
      writeFields(writer);
   }

   /**
    * Clears the array to null so a fresh message writes no fields of its own; typeId is left as
    * the constructor set it.
    */
   public final TokenIndexData reset()
   {
      resetBase();
      indices = null;
      return this;
   }

   @Override
   public void writeFields(DataWriter writer)
   {
      super.writeFields(writer);
      if (indices != null) {
         writer.writeShort((short) 28582);
         writer.writeIntArray(indices);
      }
   }

   /**
    * The array adds nothing to the size beyond the base value.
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
      if (indices != null) {
         count++;
      }
      return count;
   }
}

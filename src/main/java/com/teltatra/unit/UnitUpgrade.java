/*
 * Adds two int bonuses to the inherited ResourceRef record using the same tagged scheme. readField
 * maps tags 15000 and 17933 to levelBonus and damageBonus. writeHeader emits a class constant,
 * then countFields, then writeFields, and each bonus is written only when it is non-zero.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class UnitUpgrade extends ResourceRef {
   public int levelBonus;
   public int damageBonus;

   public static UnitUpgrade create() {
      // Returns a new instance with resetResource applied and both bonuses at 0.
      return new UnitUpgrade().resetFields();
   }

   @Override
   public void readField(ValueReader reader, short number) {
      // Tags other than these two go to ResourceRef.
      switch (number) {
         case 15000:
            this.levelBonus = reader.readInt();
            break;
         case 17933:
            this.damageBonus = reader.readInt();
            break;
         default:
            super.readField(reader, number);
      }
   }

   public int classTag = -47863478;


   @Override
   public void writeHeader(DataWriter data) {
      // The count comes before the entries, so countFields must match what writeFields emits.
      data.writeInt(80824414);
      data.writeInt(this.countFields());
      this.writeFields(data);
   }

   public final UnitUpgrade resetFields() {
      this.resetResource();
      this.levelBonus = 0;
      this.damageBonus = 0;
      return this;
   }

   @Override
   public void writeFields(DataWriter data) {
      super.writeFields(data);
      if (this.levelBonus != 0) {
         data.writeShort((short)15000);
         data.writeInt(this.levelBonus);
      }

      if (this.damageBonus != 0) {
         data.writeShort((short)17933);
         data.writeInt(this.damageBonus);
      }
   }

   // Sums the numeric fields; values with a magnitude above 100000 are shifted down by 4 bits first.
   @Override
   public int computeSize() {
      int i = 0;
      // 200000 adds 12500 after the shift, while 100000 is not above the limit and adds in full.
      if (MathUtil.absInt(this.levelBonus) > 100000) {
         i += this.levelBonus >> 4;
      } else {
         i += this.levelBonus;
      }

      if (MathUtil.absInt(this.damageBonus) > 100000) {
         i += this.damageBonus >> 4;
      } else {
         i += this.damageBonus;
      }

      return i + super.computeSize();
   }

   @Override
   public int countFields() {
      // The result is the inherited count plus one for each non-zero bonus.
      int i = super.countFields();
      if (this.levelBonus != 0) {
         i++;
      }

      if (this.damageBonus != 0) {
         i++;
      }

      return i;
   }
}

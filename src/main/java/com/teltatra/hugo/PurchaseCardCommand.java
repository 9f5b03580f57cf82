/*
 * Record for a card purchase, carrying a battle card id and a bonus streak group id on top of the
 * fields inherited from Record. sendPurchaseCard fills a fresh record, wraps the caller's handler
 * in a PurchaseCardCallback and puts the task on the shared GameScreen.taskQueue. writeHeader
 * writes a fixed type code, the count from countFields, then the tagged fields from writeFields,
 * and zero ids are left out of both. readField decodes the binary form, and handleResult and
 * appendXml use XML tags that name the ids as RecordIdOf elements.
 */
package com.teltatra.hugo;

import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class PurchaseCardCommand extends Record {

   public int typeCode = -47863478;

   public int battleCardId;
   public int bonusStreakGroupId;

   /**
    * The arguments come as group then card, the reverse of the order writeFields uses. The handler
    * runs only through the wrapper attached to the task, not directly from here.
    */
   public static void sendPurchaseCard(int groupId, int battleCardId, PurchaseCardHandler callback) {
   	PurchaseCardCommand record = PurchaseCardCommand.create();
   	LiveTaskQueue queue = GameScreen.taskQueue;
   	record.bonusStreakGroupId = groupId;
   	record.battleCardId = battleCardId;
   	PurchaseCardCallback wrapper = PurchaseCardCallback.wrap(callback);
   	queue.enqueue(queue.createTask(record).wrapWithListener(wrapper, null));
    }

   public static PurchaseCardCommand create() {
       return new PurchaseCardCommand().resetFields();
   }

   @Override
   public void readField(ValueReader reader, short fieldId) {
       switch (fieldId) {
           // Dispatch is by tag, so the order in which writeFields writes the two ids does not
           // matter when reading.
           case -25693: {
               this.bonusStreakGroupId = reader.readInt();
               return;
           }
           case -7501: {
               this.battleCardId = reader.readInt();
               return;
           }
           default: {
               super.readField(reader, fieldId);
           }
       }
   }

   @Override
   public void writeHeader(DataWriter writer) {
       writer.writeInt(-1732452226);
       writer.writeInt(countFields());
       writeFields(writer);
   }

   @Override
   public void appendXml(CharBuilder sb) {
       sb.appendString("<PurchaseCard>");
       // XML names the card id RecordIdOfBattleCard and the group id RecordIdOfBonusStreakGroup;
       // handleResult matches these exact names.
       sb.appendString("<RecordIdOfBattleCard>");
       sb.appendString(StringUtil.intToString(battleCardId));
       sb.appendString("</RecordIdOfBattleCard>");
       sb.appendString("<RecordIdOfBonusStreakGroup>");
       sb.appendString(StringUtil.intToString(bonusStreakGroupId));
       sb.appendString("</RecordIdOfBonusStreakGroup>");
       if (recordId != 0) {
           sb.appendString("<RecordId>");
           sb.appendString(StringUtil.intToString(recordId));
           sb.appendString("</RecordId>");
       }
       if (flags != 0) {
           sb.appendString("<CreatorId>");
           sb.appendString(StringUtil.intToString(flags));
           sb.appendString("</CreatorId>");
       }
       sb.appendString("</PurchaseCard>");
   }

   @Override
   public void writeFields(DataWriter writer) {
       super.writeFields(writer);
       // Card first, then group; each is skipped when zero, as in countFields.
       if (battleCardId != 0) {
           writer.writeShort((short) -7501);
           writer.writeInt(battleCardId);
       }
       if (bonusStreakGroupId != 0) {
           writer.writeShort((short) -25693);
           writer.writeInt(bonusStreakGroupId);
       }
   }

   @Override
   public void handleResult(SimpleXmlParser parser) {
       while (parser.parseNextTag()) {
           String tagName = parser.getTagName();
           // Tags are matched by exact name and anything unrecognised is ignored, leaving the
           // field as it was.
           if (tagName.equals("RecordIdOfBattleCard")) {
               battleCardId = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("RecordIdOfBonusStreakGroup")) {
               bonusStreakGroupId = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("RecordId")) {
               recordId = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("CreatorId")) {
               flags = StringUtil.parseInt(parser.getContentAt(0));
           }
       }
   }

   // Adds the int fields, shifting large magnitudes down by 4 bits, to the parent's value.
   @Override
   public int computeSize() {
       int result = 0;
       // For example, battleCardId 300000 adds 300000 >> 4 = 18750 and bonusStreakGroupId 7 adds
       // 7, giving 18757 before the base value.
       if (MathUtil.absInt(battleCardId) > 100000) {
           result = result + (battleCardId >> 4);
       } else {
           result = result + battleCardId;
       }
       if (MathUtil.absInt(bonusStreakGroupId) > 100000) {
           result = result + (bonusStreakGroupId >> 4);
       } else {
           result = result + bonusStreakGroupId;
       }
       result = result + super.computeSize();
       return result;
   }

   @Override
   public int countFields() {
       // The two tests match those in writeFields, so the count written in the header equals the
       // number of tagged ids.
       int result = super.countFields();
       if (battleCardId != 0) {
           result++;
       }
       if (bonusStreakGroupId != 0) {
           result++;
       }
       return result;
   }

   public final PurchaseCardCommand resetFields() {
       reset();
       // Zeroed ids are treated as absent, so a fresh record writes only the inherited fields.
       battleCardId = 0;
       bonusStreakGroupId = 0;
       return this;
   }
}

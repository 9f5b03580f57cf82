/*
 * Record for buying a production boost, carrying three int arrays and a building id on top of the
 * fields inherited from Record. sendPurchaseProductionBoost takes the building link and timing
 * arrays from a StaticUnit, registers the record as a listener on that link, then queues the task
 * with a wrapped handler. Through ResultHandler.handle, the link can later overwrite buildingId
 * with its current target. writeHeader writes a fixed type code, the count from countFields and
 * then writeFields; arrays count as absent when null and the id when zero. readField, handleResult
 * and appendXml cover the binary and XML forms.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.ArrayConverter;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.ResultHandler;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.unit.Link;
import com.teltatra.unit.StaticUnit;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class PurchaseProductionBoostCommand extends Record implements ResultHandler {

   public int typeCode = -47863478;

   public int[] productionBoostLengths;
   public int[] productionBoostMultipliers;
   public int[] productionBoostStartTimes;
   public int buildingId;
   /**
    * Not written by writeFields or appendXml and not cleared by resetFields; the record only keeps
    * it for listener registration.
    */
   public Link building;

   /**
    * The link must be set before buildingId is read from it and before the listener is added, so
    * the record starts with the target the link holds at send time.
    */
   public  static void sendPurchaseProductionBoost(LiveTaskQueue taskQueue, StaticUnit doubleSpeedBoostModel, PurchaseProductionBoostHandler callback) {
   	PurchaseProductionBoostCommand record = PurchaseProductionBoostCommand.create();
   	/* First, Set the Unit to which this Action Applies */
   	record.building = doubleSpeedBoostModel.model;
   	record.buildingId = record.building.getTarget();
   	// Once registered, the link can call handle() on this record, which rewrites buildingId from
   	// the link's target.
   	record.building.addListener(record);
   	// Durations become the lengths and start times become the start times, both through
   	// toIntArray. eventTypes is copied with copyOf into the multipliers field.
   	record.productionBoostLengths = ArrayConverter.toIntArray(doubleSpeedBoostModel.durations);
   	record.productionBoostStartTimes = ArrayConverter.toIntArray(doubleSpeedBoostModel.startTimes);
   	record.productionBoostMultipliers = ArrayConverter.copyOf(doubleSpeedBoostModel.eventTypes);

   	PurchaseProductionBoostCallback wrapper = PurchaseProductionBoostCallback.wrap(callback);
   	taskQueue.enqueue(taskQueue.createTask(record).wrapWithListener(wrapper, null));
    }

   public static PurchaseProductionBoostCommand create() {
       return new PurchaseProductionBoostCommand().resetFields();
   }

   /**
    * The username is ignored; only the link's current target is copied into buildingId.
    */
   @Override public void handle(Link building, String username) {
       this.buildingId = building.getTarget();
   }

   @Override
   public void readField(ValueReader reader, short fieldId) {
       // The four tags match those in writeFields; other ids, including the inherited fields, go
       // to the base decoder.
       switch (fieldId) {
           case -26170: {
               this.buildingId = reader.readInt();
               return;
           }
           case -20556: {
               this.productionBoostLengths = reader.readIntArray();
               return;
           }
           case 14361: {
               this.productionBoostStartTimes = reader.readIntArray();
               return;
           }
           case 23269: {
               this.productionBoostMultipliers = reader.readIntArray();
               return;
           }
           default: {
               super.readField(reader, fieldId);
           }
       }
   }

   @Override
   public void writeHeader(DataWriter writer) {
       writer.writeInt(-685066660);
       writer.writeInt(countFields());
       writeFields(writer);
   }

   @Override
   public void appendXml(CharBuilder sb) {
       sb.appendString("<PurchaseProductionBoost>");
       sb.appendString("<Hugo_productionBoostLengths>");
       // Each array is turned into text by IntArrayCodec, and handleResult reverses it with
       // stringToIntArray.
       sb.appendString(IntArrayCodec.intArrayToString(productionBoostLengths));
       sb.appendString("</Hugo_productionBoostLengths>");
       sb.appendString("<Hugo_productionBoostMultipliers>");
       sb.appendString(IntArrayCodec.intArrayToString(productionBoostMultipliers));
       sb.appendString("</Hugo_productionBoostMultipliers>");
       sb.appendString("<Hugo_productionBoostStartTimes>");
       sb.appendString(IntArrayCodec.intArrayToString(productionBoostStartTimes));
       sb.appendString("</Hugo_productionBoostStartTimes>");
       sb.appendString("<RecordIdOfBuilding>");
       sb.appendString(StringUtil.intToString(buildingId));
       sb.appendString("</RecordIdOfBuilding>");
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
       sb.appendString("</PurchaseProductionBoost>");
   }

   @Override
   public void writeFields(DataWriter writer) {
       super.writeFields(writer);
       // Arrays are tested for null only, so an empty array is still written and counted.
       if (productionBoostLengths != null) {
           writer.writeShort((short) -20556);
           writer.writeIntArray(productionBoostLengths);
       }
       if (productionBoostMultipliers != null) {
           writer.writeShort((short) 23269);
           writer.writeIntArray(productionBoostMultipliers);
       }
       if (productionBoostStartTimes != null) {
           writer.writeShort((short) 14361);
           writer.writeIntArray(productionBoostStartTimes);
       }
       // A building id of zero is left out, as in countFields.
       if (buildingId != 0) {
           writer.writeShort((short) -26170);
           writer.writeInt(buildingId);
       }
   }

   @Override
   public void handleResult(SimpleXmlParser parser) {
       while (parser.parseNextTag()) {
           String tagName = parser.getTagName();
           if (tagName.equals("Hugo_productionBoostLengths")) {
               productionBoostLengths = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
           } else
           if (tagName.equals("Hugo_productionBoostMultipliers")) {
               productionBoostMultipliers = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
           } else
           if (tagName.equals("Hugo_productionBoostStartTimes")) {
               productionBoostStartTimes = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
           } else
           if (tagName.equals("RecordIdOfBuilding")) {
               buildingId = StringUtil.parseInt(parser.getContentAt(0));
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
       // Only buildingId contributes; the arrays add nothing. For example, 480000 adds 480000 >> 4
       // = 30000, while 900 adds 900.
       if (MathUtil.absInt(buildingId) > 100000) {
           result = result + (buildingId >> 4);
       } else {
           result = result + buildingId;
       }
       result = result + super.computeSize();
       return result;
   }

   @Override
   public int countFields() {
       int result = super.countFields();
       // Each test mirrors one in writeFields, so the header count matches the tagged fields that
       // follow.
       if (productionBoostLengths != null) {
           result++;
       }
       if (productionBoostMultipliers != null) {
           result++;
       }
       if (productionBoostStartTimes != null) {
           result++;
       }
       if (buildingId != 0) {
           result++;
       }
       return result;
   }

   public final PurchaseProductionBoostCommand resetFields() {
       reset();
       // The building link is not cleared here, only the serialized fields.
       productionBoostLengths = null;
       productionBoostMultipliers = null;
       productionBoostStartTimes = null;
       buildingId = 0;
       return this;
   }
}

/*
 * Holds one production-queue completion request as a record and converts it between three forms: a
 * binary stream of action-code-tagged fields, an XML string, and XML parsed back into the fields.
 * writeHeader writes a fixed constant, then the count from countFields, then writeFields, so
 * countFields and writeFields must test exactly the same conditions or a reader will expect the
 * wrong number of fields. readField and handleResult are the reverse paths, filling the same
 * fields from a stream or from parsed tags. The static complete methods send nothing themselves;
 * they hand a bundle and its ids to the walker's pending batch, which later builds and queues one
 * of these records.
 */
package com.teltatra.hugo;

import com.teltatra.cache.Bundle;
import com.teltatra.app.util.ResultHandler;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.unit.Link;
import com.teltatra.unit.Walker;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CompleteFromProductionQueue extends Record implements ResultHandler {
    public int[] userInfoKeyIds;
    public String newProductionQueueString;
    public String newProductionQueueTimerString;
    public int[] productTypes;
    public int buildingRecordId;
    public int[] productRecordIds;
    public int[] skipCostAmounts;
    public int[] skipCostResources;
    public int typeCode = -47863478;

    /**
     * Starts from resetFields, so the strings begin at their reset value and the arrays at null,
     * which is what the write-side checks treat as unset.
     */
    static public CompleteFromProductionQueue create() {
        return new CompleteFromProductionQueue().resetFields();
    }

    @Override
    public void handle(Link link, String location) {
        // Overwrites buildingRecordId with the link's target, replacing whatever value the record
        // held, including the one the batch copies from walker.model.getTarget().
        buildingRecordId = link.getTarget();
    }

    public static void complete(Bundle toComplete, Walker walker, QueueCompletionListener listener) {
        // Passes null id arrays, which completeWithIds turns into empty ones, so only the bundle's
        // own ids are added.
        completeWithIds(toComplete, walker, null, null, listener);
    }

    public static void completeWithIds(Bundle toComplete, Walker walker, int[] recordIds, int[] productIds, QueueCompletionListener listener) {
        // obtain reuses the walker's pending batch when there is one, so several calls made before
        // the batch's countdown runs out build up a single request instead of one per bundle.
        CompleteFromProductionQueueBatch cfpq = CompleteFromProductionQueueBatch.obtain(walker).addProductIds(toComplete);

        if (listener != null) {
            // The batch skips a listener that is already present by reference, so repeating a call
            // with the same listener does not register it twice.
            cfpq.addListener(listener);
        }

        // If either array is null both are replaced, so a non-null array passed alone is ignored
        // and mapRecordIds then loops zero times.
        if (recordIds == null || productIds == null) {
            recordIds = new int[0];
            productIds = new int[0];
        }

        // mapRecordIds reads productIds at every index of recordIds, so productIds must be at
        // least as long as recordIds.
        cfpq.mapRecordIds(recordIds, productIds);
    }

    /**
     * The name the production queue uses for completeWithIds.
     */
    public static void completeWithCost(Bundle toComplete, Walker walker, int[] recordIds, int[] productIds, QueueCompletionListener listener) {
        completeWithIds(toComplete, walker, recordIds, productIds, listener);
    }

    @Override
    public void readField(ValueReader valueReader, short actionCode) {
        // Each case maps one wire action code to one field; codes not listed here go to Record, so
        // its common fields are still read.
        switch (actionCode) {
        case 14726:
            newProductionQueueTimerString = valueReader.readString();
            break;
        case -3939:
            productRecordIds = valueReader.readIntArray();
            break;
        case -1687:
            skipCostAmounts = valueReader.readIntArray();
            break;
        case 22346:
            skipCostResources = valueReader.readIntArray();
            break;
        case 17837:
            newProductionQueueString = valueReader.readString();
            break;
        case 15633:
            productTypes = valueReader.readIntArray();
            break;
        case -26170:
            buildingRecordId = valueReader.readInt();
            break;
        case -32414:
            userInfoKeyIds = valueReader.readIntArray();
            break;
        default:
            super.readField(valueReader, actionCode);
        }
    }

    @Override
    public void writeHeader(DataWriter data) {
        // A fixed constant comes first, then the field count. The count must be known before any
        // field is written, which is why countFields repeats every test in writeFields.
        data.writeInt(-1895900378);
        data.writeInt(countFields());
        writeFields(data);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        // Unlike writeFields, every class-specific tag is written even when its field is null,
        // empty or zero; only RecordId and CreatorId are left out when zero.
        sb.appendString("<CompleteFromProductionQueue>");
        sb.appendString("<HugoUserInfoKeyIds>");
        sb.appendString(IntArrayCodec.intArrayToString(userInfoKeyIds));
        sb.appendString("</HugoUserInfoKeyIds>");
        sb.appendString("<NewProductionQueueString>");
        sb.appendString(XmlEscaper.escapeXml(newProductionQueueString));
        sb.appendString("</NewProductionQueueString>");
        sb.appendString("<NewProductionQueueTimerString>");
        sb.appendString(XmlEscaper.escapeXml(newProductionQueueTimerString));
        sb.appendString("</NewProductionQueueTimerString>");
        sb.appendString("<ProductType>");
        sb.appendString(IntArrayCodec.intArrayToString(productTypes));
        sb.appendString("</ProductType>");
        sb.appendString("<RecordIdOfBuilding>");
        sb.appendString(StringUtil.intToString(buildingRecordId));
        sb.appendString("</RecordIdOfBuilding>");
        sb.appendString("<RecordIdOfProducts>");
        sb.appendString(IntArrayCodec.intArrayToString(productRecordIds));
        sb.appendString("</RecordIdOfProducts>");
        sb.appendString("<SkipCostAmounts>");
        sb.appendString(IntArrayCodec.intArrayToString(skipCostAmounts));
        sb.appendString("</SkipCostAmounts>");
        sb.appendString("<SkipCostResources>");
        sb.appendString(IntArrayCodec.intArrayToString(skipCostResources));
        sb.appendString("</SkipCostResources>");

        if (recordId != 0) {
            sb.appendString("<RecordId>");
            sb.appendString(StringUtil.intToString(recordId));
            sb.appendString("</RecordId>");
        }
        // The CreatorId tag carries the flags value, and handleResult reads it back into flags.
        if (flags != 0) {
            sb.appendString("<CreatorId>");
            sb.appendString(StringUtil.intToString(flags));
            sb.appendString("</CreatorId>");
        }

        sb.appendString("</CompleteFromProductionQueue>");
    }

    @Override
    public void writeFields(DataWriter data) {
        // Record's own fields are written first, matching countFields, which starts from
        // super.countFields().
        super.writeFields(data);
        if (userInfoKeyIds != null) {
            data.writeShort((short)-32414); // actionCode: HugoUserInfoKeyIds
            data.writeIntArray(userInfoKeyIds);
        }
        // Strings are skipped while they equal the value resetFields assigns, and arrays while
        // they are null, so an unset field adds nothing to the stream.
        if (!StringUtils.areEqual(newProductionQueueString, "")) {
            data.writeShort((short)17837); // actionCode: NewProductionQueueString
            data.writeString(newProductionQueueString);
        }
        if (!StringUtils.areEqual(newProductionQueueTimerString, "")) {
            data.writeShort((short)14726); // actionCode: NewProductionQueueTimerString
            data.writeString(newProductionQueueTimerString);
        }
        if (productTypes != null) {
            data.writeShort((short)15633); // actionCode: ProductType
            data.writeIntArray(productTypes);
        }
        // A zero building id is treated as unset and is not written.
        if (buildingRecordId != 0) {
            data.writeShort((short)-26170); // actionCode: RecordIdOfBuilding
            data.writeInt(buildingRecordId);
        }
        if (productRecordIds != null) {
            data.writeShort((short)-3939); // actionCode: RecordIdOfProducts
            data.writeIntArray(productRecordIds);
        }
        if (skipCostAmounts != null) {
            data.writeShort((short)-1687); // actionCode: SkipCostAmounts
            data.writeIntArray(skipCostAmounts);
        }
        if (skipCostResources != null) {
            data.writeShort((short)22346); // actionCode: SkipCostResources
            data.writeIntArray(skipCostResources);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser xml) {
        // Tags are matched by name and unknown ones are skipped, so tag order does not matter and
        // absent fields keep their values. String fields read content slot 1 and are unescaped;
        // numeric fields read slot 0.
        while (xml.parseNextTag()) {
            String tagName = xml.getTagName();
            if (tagName.equals("HugoUserInfoKeyIds")) {
                userInfoKeyIds = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            }
            else if (tagName.equals("NewProductionQueueString")) {
                newProductionQueueString = XmlEscaper.unescapeXml(xml.getContentAt(1));
            }
            else if (tagName.equals("NewProductionQueueTimerString")) {
                newProductionQueueTimerString = XmlEscaper.unescapeXml(xml.getContentAt(1));
            }
            else if (tagName.equals("ProductType")) {
                productTypes = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            }
            else if (tagName.equals("RecordIdOfBuilding")) {
                buildingRecordId = StringUtil.parseInt(xml.getContentAt(0));
            }
            else if (tagName.equals("RecordIdOfProducts")) {
                productRecordIds = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            }
            else if (tagName.equals("SkipCostAmounts")) {
                skipCostAmounts = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            }
            else if (tagName.equals("SkipCostResources")) {
                skipCostResources = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            }
            else if (tagName.equals("RecordId")) {
                recordId = StringUtil.parseInt(xml.getContentAt(0));
            }
            else if (tagName.equals("CreatorId")) {
                flags = StringUtil.parseInt(xml.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int total = super.computeSize();
        // Adds the building id, shifted right by four when its magnitude exceeds 100000. For
        // example, 5000 adds 5000, 200000 adds 12500 and -200000 adds -12500.
        total += (MathUtil.absInt(buildingRecordId) > 100000 ? buildingRecordId >> 4 : buildingRecordId);
        return total;
    }

    @Override
    public int countFields() {
        // Adds one for each field writeFields will emit, using the same null, reset-value and zero
        // tests.
        int count = super.countFields();
        if (userInfoKeyIds != null) {
            count++;
        }
        if (!StringUtils.areEqual(newProductionQueueString, "")) {
            count++;
        }
        if (!StringUtils.areEqual(newProductionQueueTimerString, "")) {
            count++;
        }
        if (productTypes != null) {
            count++;
        }
        if (buildingRecordId != 0) {
            count++;
        }
        if (productRecordIds != null) {
            count++;
        }
        if (skipCostAmounts != null) {
            count++;
        }
        if (skipCostResources != null) {
            count++;
        }
        return count;
    }

    public final CompleteFromProductionQueue resetFields() {
        // reset restores the inherited Record fields before the class fields go back to their
        // unset values.
        reset();
        userInfoKeyIds = null;
        newProductionQueueString = "";
        newProductionQueueTimerString = "";
        productTypes = null;
        buildingRecordId = 0;
        productRecordIds = null;
        skipCostAmounts = null;
        skipCostResources = null;
        return this;
    }

}

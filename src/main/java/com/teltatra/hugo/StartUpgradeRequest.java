/*
 * Holds an upgrade request made of a building record id and a target static unit id, and converts
 * it between a tagged binary form and XML in both directions. sendUpgradeRequest fills the request
 * from a StaticUnit and, when delayB is -1, queues it as a task whose response reaches the
 * caller's listener through UpgradeResponseDispatcher. writeHeader writes a type code, the count
 * from countFields and then writeFields, which emits only non-zero fields.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.unit.StaticUnit;

public class StartUpgradeRequest extends Record{
    public int schemaId = -47863478;

    /**
     * When delayB is not -1, nothing is enqueued and the callback is never called.
     */
    public static void sendUpgradeRequest(LiveTaskQueue queue,StaticUnit unit,
                                          UpgradeResponseListener callback){
        unit.isInRange();
        StartUpgradeRequest su =  StartUpgradeRequest.create();
        CharBuilder bi = CharBuilder.create();
        HugoStaticUnitInstance hsu = HugoStaticUnitInstance.fromRecord(unit);
        hsu.appendXml(bi);
        // The building id comes from the unit model's target, and the upgrade target comes from
        // the unit's defId.
        su.recordIdOfBuilding = unit.model.getTarget();
        su.upgradeToStaticUnitId = unit.defId;
        if(!(PlayerOptions.getInstance().delayB != -1)){
            UpgradeResponseDispatcher dis = UpgradeResponseDispatcher.of(callback);
           // The dispatcher forwards only one finished response and then drops the listener.
           CallbackTask task = queue.createTask(su).wrapWithListener(dis,null);
            queue.enqueueTask(task);
        }
    }

    public static StartUpgradeRequest create() {
        return new StartUpgradeRequest().clearFields();
    }

    public int recordIdOfBuilding;
    public int upgradeToStaticUnitId;


    @Override
    public void readField(ValueReader valueReader, short field) {
        // Tag -26170 reads the building id and 19536 reads the target id, both as ints; any other
        // tag goes to the base class.
        switch (field) {
            case -26170: {
                recordIdOfBuilding = valueReader.readInt();
            }
            break;
            case 19536: {
                upgradeToStaticUnitId = valueReader.readInt();
            }
            break;
            default: {
                super.readField(valueReader, field);
                return;
            }
            
            
        }
    }

    @Override
    public void writeHeader(DataWriter header) {
        // Type code for this record, followed by a field count that must match the number of pairs
        // writeFields emits.
        header.writeInt(-236314631);
        header.writeInt(countFields());

        writeFields(header);
    }

    @Override
    public void appendXml(CharBuilder chars) {
        // Both fields are always written, even when zero; recordId and flags are written only when
        // non-zero, with flags under the CreatorId element.
        chars.appendString("<StartUpgrade>");
        chars.appendString("<RecordIdOfBuilding>");
        chars.appendString(
            StringUtil.intToString(recordIdOfBuilding));
        chars.appendString("</RecordIdOfBuilding>");
        chars.appendString("<UpgradeToStaticUnitId>");
        chars.appendString(
            StringUtil.intToString(upgradeToStaticUnitId));
        chars.appendString("</UpgradeToStaticUnitId>");
        if (recordId != 0) {
            chars.appendString("<RecordId>");
            chars.appendString(StringUtil.intToString(recordId));
            chars.appendString("</RecordId>");
        }
        if (flags != 0) {
            chars.appendString("<CreatorId>");
            chars.appendString(StringUtil.intToString(flags));
            chars.appendString("</CreatorId>");
        }
        chars.appendString("</StartUpgrade>");
    }

    @Override
    public void writeFields(DataWriter fields) {
        // A zero field is left out, so a reader starting from clearFields restores it as zero.
        // Example: building 42 and target 0 give one pair, -26170/42.
        super.writeFields(fields);
        if (recordIdOfBuilding != 0) {
            fields.writeShort((short) -26170);
            fields.writeInt(recordIdOfBuilding);
        }
        if (upgradeToStaticUnitId != 0) {
            fields.writeShort((short) 19536);
            fields.writeInt(upgradeToStaticUnitId);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser resultReader) {
        // Element names match those of appendXml; unknown elements are ignored, and absent ones
        // leave their field unchanged.
        while (resultReader.nextElement()) {
            String key = resultReader.elementName();
            if (key.equals("RecordIdOfBuilding")) {
                recordIdOfBuilding = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("UpgradeToStaticUnitId")) {
                upgradeToStaticUnitId = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("RecordId")) {
                recordId = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("CreatorId")) {
                flags = StringUtil.parseInt(resultReader.getValue(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // Each id whose absolute value exceeds 100000 adds its value shifted right by four, so
        // 320000 adds 20000; smaller ids add their full value.
        int i = 0;
        if (MathUtil.absInt(recordIdOfBuilding) > 100000) {
            i += recordIdOfBuilding >> 4;
        } else {
            i += recordIdOfBuilding;
        }
        if (MathUtil.absInt(upgradeToStaticUnitId) > 100000) {
            i += upgradeToStaticUnitId >> 4;
        } else {
            i += upgradeToStaticUnitId;
        }
        return i + super.computeSize();
    }

    @Override
    public int countFields() {
        // Uses the same non-zero tests as writeFields, so the header count and the emitted pairs
        // agree.
        int i = super.countFields();
        if (recordIdOfBuilding != 0) {
            i++;
        }
        if (upgradeToStaticUnitId != 0) {
            i++;
        }
        return i;
    }

    public final StartUpgradeRequest clearFields() {
        // Resets the base state, then zeroes both ids; create returns the result.
        reset();
        this.recordIdOfBuilding = 0;
        this.upgradeToStaticUnitId = 0;
        return this;
    }

}

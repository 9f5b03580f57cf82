/*
 * Holds a single string, buildingPayload, and converts it between a tagged binary form and XML in
 * both directions. writeHeader writes a type code, the count from countFields and then
 * writeFields, which omits an empty payload. readField reads the payload under tag -17234, and
 * handleResult reads the unescaped text of the BuildingPayload element. clearFields sets the
 * payload to "", which is the value the binary writers treat as absent.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

public class UpgradeBuildingRequest extends Record{
    public int schemaId = -47863478;

    public static UpgradeBuildingRequest create() {
        return new UpgradeBuildingRequest().clearFields();
    }

    public String buildingPayload;


    @Override
    public void readField(ValueReader valueReader, short field) {
        switch (field) {
            // Reads a string, matching the writeString call for this tag in writeFields.
            case -17234: {
                buildingPayload = valueReader.readString();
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
        // Type code for this record, followed by a field count that must match the pairs
        // writeFields emits.
        header.writeInt(-1834669879);
        header.writeInt(countFields());

        writeFields(header);
    }

    @Override
    public void appendXml(CharBuilder chars) {
        // The payload is escaped and always written, even when empty; recordId and flags are
        // written only when non-zero, with flags under CreatorId.
        chars.appendString("<UpgradeBuilding>");
        chars.appendString("<BuildingPayload>");
        chars.appendString(XmlEscaper.escapeXml(buildingPayload));
        chars.appendString("</BuildingPayload>");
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
        chars.appendString("</UpgradeBuilding>");
    }

    @Override
    public void writeFields(DataWriter fields) {
        super.writeFields(fields);
        // An empty payload is left out; a reader starting from clearFields gets "" back.
        if (!StringUtils.stringsEqual(buildingPayload, "")) {
            fields.writeShort((short) -17234);
            fields.writeString(buildingPayload);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser resultReader) {
        while (resultReader.nextElement()) {
            String key = resultReader.elementName();
            if (key.equals("BuildingPayload")) {
                // Reads getValue(1) and unescapes it, reversing the escaping done in appendXml.
                buildingPayload = XmlEscaper.unescapeXml(resultReader.getValue(1));
            } else if (key.equals("RecordId")) {
                recordId = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("CreatorId")) {
                flags = StringUtil.parseInt(resultReader.getValue(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int i = 0;
        // The payload adds nothing, so the result is the base size alone.
        return i + super.computeSize();
    }

    @Override
    public int countFields() {
        int i = super.countFields();
        // Uses the same test as writeFields, so the count and the written pairs agree.
        if (!StringUtils.stringsEqual(buildingPayload, "")) {
            i++;
        }
        return i;
    }

    public final UpgradeBuildingRequest clearFields() {
        reset();
        // Set to "" rather than null, because writeFields and countFields compare the payload with
        // "".
        this.buildingPayload = "";
        return this;
    }

}

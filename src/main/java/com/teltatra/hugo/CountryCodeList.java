/*
 * Record pairing a text code with a numeric code, convertible between a binary stream of
 * action-coded fields, XML text and parsed XML. writeHeader writes a fixed constant, the count of
 * set fields and then those fields. A string counts as set when it differs from the value
 * resetFields assigns, and the number counts as set when it is non-zero. countFields and
 * writeFields repeat the same tests, so the count written matches the fields that follow.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CountryCodeList extends Record {
    public String countryCode;
    public int numericCode;
    public int typeCode = -47863478;

    static public CountryCodeList create() {
        return new CountryCodeList().resetFields();
    }

    @Override
    public void readField(ValueReader valueReader, short actionCode) {
        switch (actionCode) {
        case 6370:
            countryCode = valueReader.readString();
            break;
        case 24897:
            numericCode = valueReader.readInt();
            break;
        default:
            super.readField(valueReader, actionCode);
        }
    }

    @Override
    public void writeHeader(DataWriter data) {
        data.writeInt(107571427);
        data.writeInt(countFields());
        writeFields(data);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        sb.appendString("<CountryCodeList>");
        sb.appendString("<CountryCode>");
        // The text is escaped before it goes into the XML, and handleResult unescapes it on the
        // way back.
        sb.appendString(XmlEscaper.escapeXml(countryCode));
        sb.appendString("</CountryCode>");
        sb.appendString("<NumericCode>");
        sb.appendString(StringUtil.intToString(numericCode));
        sb.appendString("</NumericCode>");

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

        sb.appendString("</CountryCodeList>");
    }

    @Override
    public void writeFields(DataWriter data) {
        super.writeFields(data);
        // Skipped while it still holds the value resetFields assigns, so a fresh record writes no
        // string field.
        if (!StringUtils.areEqual(countryCode, "")) {
            data.writeShort((short)6370); // actionCode: CountryCode
            data.writeString(countryCode);
        }
        if (numericCode != 0) {
            data.writeShort((short)24897); // actionCode: NumericCode
            data.writeInt(numericCode);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser xml) {
        while (xml.parseNextTag()) {
            String tagName = xml.getTagName();
            if (tagName.equals("CountryCode")) {
                // String content is read from slot 1, unlike the numeric tags, which read slot 0.
                countryCode = XmlEscaper.unescapeXml(xml.getContentAt(1));
            }
            else if (tagName.equals("NumericCode")) {
                numericCode = StringUtil.parseInt(xml.getContentAt(0));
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
        // Only the numeric code adds to the size. A code of 840 adds 840; above 100000 in
        // magnitude the value is shifted right by four first.
        total += (MathUtil.absInt(numericCode) > 100000 ? numericCode >> 4 : numericCode);
        return total;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(countryCode, "")) {
            count++;
        }
        if (numericCode != 0) {
            count++;
        }
        return count;
    }

    public final CountryCodeList resetFields() {
        reset();
        // countryCode goes back to the same value that writeFields and countFields compare
        // against, not to null.
        countryCode = "";
        numericCode = 0;
        return this;
    }

}

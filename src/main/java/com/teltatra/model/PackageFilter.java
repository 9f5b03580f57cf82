/*
 * Holds five name strings, two flags and three ints and moves them through the tagged encoding
 * shared by the other messages. writeHeader sends a fixed int, the count from countFields and then
 * the tag/value pairs from writeFields; readField sets one field per tag and passes other tags to
 * the base class. A field is written only when it differs from its reset value, so readers should
 * start from create() or reset(), or fields absent from the data keep their old values.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class PackageFilter extends BaseMessage {
    public int messageId = -47863478;
    
    public String rootPackage;
    public String packageName;
    public String className;
    public String methodName;
    public String fieldName;
    /**
     * Both booleans default to false and are sent only when true, so on data this class wrote
     * readField only ever reads true for them.
     */
    public boolean recursive;
    public int depth;
    public int minLength;
    public boolean strict;
    public int maxLength;
    
    public static PackageFilter create() {
        return new PackageFilter().reset();
    }

    @Override
    public void readField(ValueReader reader, short field) {
        // Tags not listed here are passed on to super.readField; the order of the cases does not
        // matter because each tag is matched directly.
        switch (field) {
        case 22680:
            fieldName = reader.readString();
            break;
        case -32066:
            depth = reader.readInt();
            break;
        case -9828:
            methodName = reader.readString();
            break;
        case -27041:
            recursive = reader.readBoolean();
            break;
        case 11414:
            maxLength = reader.readInt();
            break;
        case 24000:
            rootPackage = reader.readString();
            break;
        case 10608:
            minLength = reader.readInt();
            break;
        case -10745:
            strict = reader.readBoolean();
            break;
        case -4277:
            className = reader.readString();
            break;
        case 32145:
            packageName = reader.readString();
            break;
        default:
            super.readField(reader, field);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // This leading int is fixed for this class and is followed by the count of pairs that
        // writeFields will emit.
        writer.writeInt(530086738);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final PackageFilter reset() {
        resetBase();
        
        // Each string defaults to ".", and that value, not the empty string, is what writeFields
        // skips; an empty name is therefore written out.
        rootPackage = ".";
        packageName = ".";
        className = ".";
        methodName = ".";
        fieldName = ".";
        recursive = false;
        depth = 0;
        minLength = 0;
        strict = false;
        maxLength = 0;
        
        return this;
    }
    
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        
        // Pairs go out in declaration order, which differs from the case order in readField; the
        // reader matches by tag, so the order only matters for the bytes produced, not for reading
        // them back.
        if (!StringUtils.areEqual(rootPackage, ".")) {
            writer.writeShort((short)24000);
            writer.writeString(rootPackage);
        }
        
        if (!StringUtils.areEqual(packageName, ".")) {
            writer.writeShort((short)32145);
            writer.writeString(packageName);
        }
        
        if (!StringUtils.areEqual(className, ".")) {
            writer.writeShort((short)-4277);
            writer.writeString(className);
        }
        
        if (!StringUtils.areEqual(methodName, ".")) {
            writer.writeShort((short)-9828);
            writer.writeString(methodName);
        }
        
        if (!StringUtils.areEqual(fieldName, ".")) {
            writer.writeShort((short)22680);
            writer.writeString(fieldName);
        }
        
        if (recursive) {
            writer.writeShort((short)-27041);
            writer.writeBoolean(recursive);
        }
        
        if (depth != 0) {
            writer.writeShort((short)-32066);
            writer.writeInt(depth);
        }
        
        if (minLength != 0) {
            writer.writeShort((short)10608);
            writer.writeInt(minLength);
        }
        
        if (strict) {
            writer.writeShort((short)-10745);
            writer.writeBoolean(strict);
        }
        
        if (maxLength != 0) {
            writer.writeShort((short)11414);
            writer.writeInt(maxLength);
        }
    }
    
    @Override
    public int computeSize() {
        // Only depth, minLength and maxLength add to the size; strings and booleans add nothing.
        // With depth = 3, minLength = 0 and maxLength = 200000 the fields add 3 + 12500 = 12503
        // before the base size.
        int bytes = 0;
        
        // values with a magnitude above 100000 are added divided by 16
        if (MathUtil.absInt(depth) > 100000) {
            bytes += depth >> 4;
        } else {
            bytes += depth;
        }
        
        if (MathUtil.absInt(minLength) > 100000) {
            bytes += minLength >> 4;
        } else {
            bytes += minLength;
        }
        
        if (MathUtil.absInt(maxLength) > 100000) {
            bytes += maxLength >> 4;
        } else {
            bytes += maxLength;
        }
        
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        // Tests the same ten conditions as writeFields, one for one, so the header count equals
        // the pairs written; keep the two in step when adding a field.
        int count = super.countFields();
        
        if (!StringUtils.areEqual(rootPackage, ".")) {
            count++;
        }
        
        if (!StringUtils.areEqual(packageName, ".")) {
            count++;
        }
        
        if (!StringUtils.areEqual(className, ".")) {
            count++;
        }
        
        if (!StringUtils.areEqual(methodName, ".")) {
            count++;
        }
        
        if (!StringUtils.areEqual(fieldName, ".")) {
            count++;
        }
        
        if (recursive) {
            count++;
        }
        
        if (depth != 0) {
            count++;
        }
        
        if (minLength != 0) {
            count++;
        }
        
        if (strict) {
            count++;
        }
        
        if (maxLength != 0) {
            count++;
        }
        
        return count;
    }
}

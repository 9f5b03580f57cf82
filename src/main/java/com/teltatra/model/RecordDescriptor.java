/*
 * Holds strings, ints, booleans and an array of ProductOption objects and moves them through the
 * same tag scheme as the other messages. writeHeader sends a fixed int, the count from countFields
 * and the pairs from writeFields; readField sets one field per tag, reading the array as a length
 * followed by that many objects. create() starts from reset defaults, while of() and init() set
 * every field straight from arguments. Only fields that differ from their defaults are written and
 * counted, so a reader should start from a reset instance.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordDescriptor extends BaseMessage {
    public int messageId = -47863478;
    
    public String className;
    public int modifiers;
    public String descriptor;
    public int startOffset;
    public int endOffset;
    public int lineNumber;
    /**
     * The array defaults to null, so an empty array still differs from the default: it is written
     * as its tag plus a length of 0 and reads back as an empty array, not null.
     */
    public ProductOption[] parameters;
    public boolean synthetic;
    public String sourceFile;
    public int accessFlags;
    public boolean visible;
    
    public static RecordDescriptor create() {
        return new RecordDescriptor().reset();
    }

    @Override
    public void readField(ValueReader reader, short field) {
        switch (field) {
        case 1717:
            startOffset = reader.readInt();
            break;
        case 7957:
            modifiers = reader.readInt();
            break;
        case 8450:
            endOffset = reader.readInt();
            break;
        case 12199:
            lineNumber = reader.readInt();
            break;
        case -4263:
            descriptor = reader.readString();
            break;
        case 18428:
            sourceFile = reader.readString();
            break;
        case 23760: {
            // a length of -1 stands for a null array
            int length = reader.readInt();
            // writeFields never emits -1 because it omits a null array entirely; a null array on
            // the reading side usually comes from the tag being absent.
            if (length == -1) {
                parameters = null;
                break;
            }
            // Any other negative length is rejected before any element is read, so a length such
            // as -2 throws instead of quietly producing an empty array.
            if (length < 0) {
                throw new IllegalArgumentException("Invalid array length: " + length);
            }
            // elements are collected as they are read, so storage grows with the data actually present
            List<ProductOption> items = new ArrayList<ProductOption>();
            for (int index = 0; index < length; index++) {
                // Each element comes from readObject and is cast; an object of another type raises
                // ClassCastException, and because the assignment below happens only after the
                // loop, parameters keeps its earlier value.
                items.add((ProductOption)reader.readObject());
            }
            parameters = items.toArray(new ProductOption[items.size()]);
            break;
        }
        case 24524:
            accessFlags = reader.readInt();
            break;
        case 28989:
            synthetic = reader.readBoolean();
            break;
        case 30792:
            className = reader.readString();
            break;
        case -5117:
            visible = reader.readBoolean();
            break;
        default:
            super.readField(reader, field);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(257770255);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final RecordDescriptor reset() {
        resetBase();
        
        className = "";
        modifiers = 0;
        descriptor = "";
        startOffset = 0;
        endOffset = 0;
        lineNumber = 0;
        parameters = null;
        synthetic = false;
        sourceFile = "";
        accessFlags = 0;
        // visible is the only field here whose default is true; it is written only when false, so
        // on data this class wrote the reader only ever sets it to false.
        visible = true;
        
        return this;
    }
    
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        
        if (!StringUtils.areEqual(className, "")) {
            writer.writeShort((short)30792);
            writer.writeString(className);
        }
        
        if (modifiers != 0) {
            writer.writeShort((short)7957);
            writer.writeInt(modifiers);
        }
        
        if (!StringUtils.areEqual(descriptor, "")) {
            writer.writeShort((short)-4263);
            writer.writeString(descriptor);
        }
        
        if (startOffset != 0) {
            writer.writeShort((short)1717);
            writer.writeInt(startOffset);
        }
        
        if (endOffset != 0) {
            writer.writeShort((short)8450);
            writer.writeInt(endOffset);
        }
        
        if (lineNumber != 0) {
            writer.writeShort((short)12199);
            writer.writeInt(lineNumber);
        }
        
        if (parameters != null) {
            writer.writeShort((short)23760);
            // The length goes before the elements, matching the reader, which reads exactly that
            // many objects after it; for an empty array only the tag and 0 are written.
            writer.writeInt(parameters.length);
            
            for (int index = 0; index < parameters.length; index++) {
                writer.writeObject(parameters[index]);
            }
        }
        
        if (synthetic) {
            writer.writeShort((short)28989);
            writer.writeBoolean(synthetic);
        }
        
        if (!StringUtils.areEqual(sourceFile, "")) {
            writer.writeShort((short)18428);
            writer.writeString(sourceFile);
        }
        
        if (accessFlags != 0) {
            writer.writeShort((short)24524);
            writer.writeInt(accessFlags);
        }
        
        if (visible != true) {
            writer.writeShort((short)-5117);
            writer.writeBoolean(visible);
        }
    }

    @Override
    public int computeSize() {
        // Five int fields add to the size; the array, strings and booleans do not. With lineNumber
        // = 42 and startOffset = 160000 and the rest zero, the fields add 42 + 10000 = 10042
        // before the base size.
        int bytes = 0;
        
        // values with a magnitude above 100000 are added divided by 16
        if (MathUtil.absInt(modifiers) > 100000) {
            bytes += modifiers >> 4;
        } else {
            bytes += modifiers;
        }
        
        if (MathUtil.absInt(startOffset) > 100000) {
            bytes += startOffset >> 4;
        } else {
            bytes += startOffset;
        }
        
        if (MathUtil.absInt(endOffset) > 100000) {
            bytes += endOffset >> 4;
        } else {
            bytes += endOffset;
        }
        
        if (MathUtil.absInt(lineNumber) > 100000) {
            bytes += lineNumber >> 4;
        } else {
            bytes += lineNumber;
        }
        
        if (MathUtil.absInt(accessFlags) > 100000) {
            bytes += accessFlags >> 4;
        } else {
            bytes += accessFlags;
        }
        
        return bytes + super.computeSize();
    }

    /**
     * Unlike create(), this applies no reset defaults: every field takes its argument, so visible
     * ends up true only when the caller passes true.
     */
    public static RecordDescriptor of(String className, final int modifiers, final String descriptor, final int startOffset, final int endOffset, final int lineNumber, final ProductOption[] parameters, final boolean synthetic, final String sourceFile, final int accessFlags, final boolean visible) {
        return new RecordDescriptor().init(className, modifiers, descriptor, startOffset, endOffset, lineNumber, parameters, synthetic, sourceFile, accessFlags, visible);
    }
    
    public final RecordDescriptor init(final String className, final int modifiers, final String descriptor, final int startOffset, final int endOffset, final int lineNumber, final ProductOption[] parameters, final boolean synthetic, final String sourceFile, final int accessFlags, final boolean visible) {
        resetBase();
        
        this.className = className;
        this.modifiers = modifiers;
        this.descriptor = descriptor;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.lineNumber = lineNumber;
        // The array reference is stored as passed, not copied, so later changes to the caller's
        // array show up in what this object writes.
        this.parameters = parameters;
        this.synthetic = synthetic;
        this.sourceFile = sourceFile;
        this.accessFlags = accessFlags;
        this.visible = visible;
        
        return this;
    }

    @Override
    public int countFields() {
        // Tests the same eleven conditions as writeFields, including parameters != null and
        // visible != true, so the header count equals the pairs written.
        int count = super.countFields();
        
        if (!StringUtils.areEqual(className, "")) {
            count++;
        }
        
        if (modifiers != 0) {
            count++;
        }
        
        if (!StringUtils.areEqual(descriptor, "")) {
            count++;
        }
        
        if (startOffset != 0) {
            count++;
        }
        
        if (endOffset != 0) {
            count++;
        }
        
        if (lineNumber != 0) {
            count++;
        }
        
        if (parameters != null) {
            count++;
        }
        
        if (synthetic) {
            count++;
        }
        
        if (!StringUtils.areEqual(sourceFile, "")) {
            count++;
        }
        
        if (accessFlags != 0) {
            count++;
        }
        
        if (visible != true) {
            count++;
        }
        
        return count;
    }
}

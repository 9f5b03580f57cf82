/*
 * Tags a value with a numeric type code and keeps it inside a per-type holder object. The
 * factories and `parse` build instances through the setters, each of which puts in a new holder,
 * sets the code and clears the dirty flag. The getters cast the holder back without looking at the
 * code. The comparison methods require both operands to share a code; on a mismatch they log a
 * warning and answer false.
 */
package com.teltatra.engine;

import com.teltatra.app.util.ByteArrayParser;
import com.teltatra.app.util.IntBox;
import com.teltatra.collections.GrowableQuestNodeArray;
import com.teltatra.collections.Logger;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TypedValue {
    /**
     * For codes other than 6 this is a holder object (IntBox, LongValue, FloatHolder and so on),
     * not the bare value; code 6 keeps the object itself.
     */
    public Object  value;
    /**
     * Codes: 1 int, 2 long, 3 float, 4 string, 5 boolean, 6 raw object, 7 int array, 8 long array,
     * 9 float array, 10 boolean array, 11 string array.
     */
    public int     type;
    /**
     * Every setter resets this to false; nothing in this class sets it true.
     */
    public boolean dirty;
    public static TypedValue ofInt(int value) {
        return new TypedValue().setInt(value);
    }
    public static TypedValue ofString(String value) {
        return new TypedValue().setString(value);
    }
    public static TypedValue ofLongArray(long[] value) {
        return new TypedValue().setLongArray(value);
    }
    public static TypedValue ofIntArray(int[] value) {
        return new TypedValue().setIntArray(value);
    }
    public static TypedValue ofFloatArray(float[] value) {
        return new TypedValue().setFloatArray(value);
    }
    public static TypedValue ofBooleanArray(boolean[] value) {
        return new TypedValue().setBooleanArray(value);
    }
    public static TypedValue ofLong(long value) {
        return new TypedValue().setLong(value);
    }
    public static TypedValue ofBoolean(boolean value) {
        return new TypedValue().setBoolean(value);
    }
    public static TypedValue ofStringArray(String[] value) {
        return new TypedValue().setStringArray(value);
    }
    public static TypedValue ofObject(Object value) {
        return new TypedValue().setObject(value);
    }
    /**
     * Picks the parser from the type code: codes 1 to 5 use StringUtil, codes 7 to 10 use
     * ByteArrayParser, and code 11 splits the text on commas. There is no case for 6, so that
     * code, like any unknown one, returns null.
     */
    public static TypedValue parse(String data, int type) {
        TypedValue wrappedObject = null;
        switch(type) {
            case 1:  wrappedObject = TypedValue.ofInt(StringUtil.parseInt(data));
                break;
            case 2: wrappedObject = ofLong(StringUtil.parseLong(data));
                break;
            case 3: wrappedObject = ofFloat(StringUtil.parseFloat(data));
                break;
            case 4: wrappedObject = ofString(data);
                break;
            case 5: wrappedObject = ofBoolean(StringUtil.parseBool(data));
                break;
            case 7: wrappedObject = ofIntArray(ByteArrayParser.parseIntArray(data));
                break;
            case 8: wrappedObject = ofLongArray(ByteArrayParser.parseLongArray(data));
                break;
            case 9: wrappedObject = ofFloatArray(ByteArrayParser.parseFloatArray(data));
                break;
            case 10: wrappedObject = ofBooleanArray(ByteArrayParser.parseBoolArray(data));
                break;
            case 11: wrappedObject = ofStringArray(StringUtils.split(data, new char[] {','}));
                break;
        }
        return wrappedObject;
    }
    public static TypedValue ofFloat(float value) {
        return new TypedValue().setFloat(value);
    }
    /**
     * Like every setter below, this replaces the held object instead of changing the old holder,
     * so earlier `getObject` results still point at the previous holder.
     */
    public final TypedValue setLongArray(long[] cv) {
        value = LongArrayValue.of(cv);
        type = 8;
        dirty = false;
        return this;
    }
    public final TypedValue setInt(int cv) {
        value = IntBox.of(cv);
        type = 1;
        dirty = false;
        return this;
    }
    public final TypedValue setString(String cv) {
        value = StringHolder.of(cv);
        type = 4;
        dirty = false;
        return this;
    }
    public final TypedValue setIntArray(int[] cv) {
        value = IntArrayValue.of(cv);
        type = 7;
        dirty = false;
        return this;
    }
    /**
     * The parameter shadows the field, so the bare getters read this instance and the `value.`
     * getters read the argument.
     */
    public final boolean isEqualTo(TypedValue value) {
        boolean result = false;
        // A code mismatch is not treated as an error; the result simply stays false.
        if(value.type != type) {
            Logger.logWarn("Type mismatch comparing WrappedObjects", null);
        }
        else {
            switch(type) {
                case 1: {
                    result = getInt() == value.getInt();
                    break;
                }
                case 2: {
                    result = getLong() == value.getLong();
                    break;
                }
                case 3: {
                    result = getFloat() == value.getFloat();
                    break;
                }
                case 4: {
                    result = StringUtils.areEqual(getString(), value.getString());
                    break;
                }
                case 5: {
                    result = getBoolean() == value.getBoolean();
                    break;
                }
                // Codes 6 to 11 compare by reference. Two array values built from equal contents
                // are unequal, because each setter wraps its input in a fresh holder; only the
                // same instance matches.
                default: result = getObject() == value.getObject();
            }
        }
        return result;
    }
    public final TypedValue setFloatArray(float[] cv) {
        value = FloatData.of(cv);
        type = 9;
        dirty = false;
        return this;
    }
    public final TypedValue setBooleanArray(boolean[] cv) {
        value = BoolArrayHolder.of(cv);
        type = 10;
        dirty = false;
        return this;
    }
    /**
     * Ordering is defined only for codes 1 to 3, so strings, booleans, objects and arrays always
     * give false here and in the three methods after it.
     */
    public final boolean isGreaterThan(TypedValue value) {
        boolean result = false;
        if(value.type != type) {
            Logger.logWarn("Type mismatch comparing WrappedObjects", null);
        }
        else {
            switch(type) {
                case 1: {
                    result = getInt() > value.getInt();
                    break;
                }
                case 2: {
                    result = getLong() > value.getLong();
                    break;
                }
                // Float comparison follows Java rules: if either side is NaN, the result is false.
                case 3: {
                    result = getFloat() > value.getFloat();
                    break;
                }
            }
        }
        return result;
    }
    public final TypedValue setLong(long cv) {
        value = LongValue.of(cv);
        type = 2;
        dirty = false;
        return this;
    }
    public final boolean isLessThan(TypedValue value) {
        boolean result = false;
        if(value.type != type) {
            Logger.logWarn("Type mismatch comparing WrappedObjects", null);
        }
        else {
            switch(type) {
                case 1: {
                    result = getInt() < value.getInt();
                    break;
                }
                case 2: {
                    result = getLong() < value.getLong();
                    break;
                }
                case 3: {
                    result = getFloat() < value.getFloat();
                    break;
                }
            }
        }
        return result;
    }
    public final boolean isGreaterOrEqual(TypedValue value) {
        boolean result = false;
        if(value.type != type) {
            Logger.logWarn("Type mismatch comparing WrappedObjects", null);
        }
        else {
            switch(type) {
                case 1: {
                    result = getInt() >= value.getInt();
                    break;
                }
                case 2: {
                    result = getLong() >= value.getLong();
                    break;
                }
                case 3: {
                    result = getFloat() >= value.getFloat();
                    break;
                }
            }
        }
        return result;
    }
    public final boolean isLessOrEqual(TypedValue value) {
        boolean result = false;
        if(value.type != type) {
            Logger.logWarn("Type mismatch comparing WrappedObjects", null);
        }
        else {
            switch(type) {
                case 1: {
                    result = getInt() <= value.getInt();
                    break;
                }
                case 2: {
                    result = getLong() <= value.getLong();
                    break;
                }
                case 3: {
                    result = getFloat() <= value.getFloat();
                    break;
                }
            }
        }
        return result;
    }
    public final TypedValue setBoolean(boolean cv) {
        value = BoolHolder.of(cv);
        type = 5;
        dirty = false;
        return this;
    }
    /**
     * Tests whether every bit set in the argument is also set here. For example, 13 (1101) against
     * 5 (0101) gives 13 & 5 = 5, so true; against 3 (0011) it gives 1, which is not 3, so false. A
     * mask of 0 is always true, and only codes 1 and 2 are handled.
     */
    public final boolean hasAllBits(TypedValue value) {
        boolean result = false;
        if(value.type != type) {
            Logger.logWarn("Type mismatch comparing WrappedObjects", null);
        }
        else {
            switch(type) {
                case 1: {
                    result = (getInt() & value.getInt()) == value.getInt();
                    break;
                }
                case 2: {
                    result = (getLong() & value.getLong()) == value.getLong();
                    break;
                }
            }
        }
        return result;
    }
    /**
     * These getters cast without checking `type`, so calling the wrong one throws
     * ClassCastException.
     */
    public final float getFloat() {
        return ((FloatHolder)value).value;
    }
    public final int getInt() {
        return ((IntBox)value).value;
    }
    public final long getLong() {
        return ((LongValue)value).value;
    }
    /**
     * For codes other than 6 this returns the holder, not the bare number, string or array.
     */
    public final Object getObject() {
        return  value;
    }
    public final String getString() {
        return ((StringHolder)value).value;
    }
    public final TypedValue setStringArray(String[] cv) {
        value = StringArrayHolder.of(cv);
        type = 11;
        dirty = false;
        return this;
    }
    public final boolean getBoolean() {
        return ((BoolHolder)value).flag;
    }
    /**
     * Casts without checking the type code and throws unless the held object is a GrowableQuestNodeArray.
     */
    public final GrowableQuestNodeArray getCastValue() {
        return (GrowableQuestNodeArray)value;
    }
    /**
     * Stores the object without a holder under code 6; `parse` never produces this code.
     */
    public final TypedValue setObject(Object cv) {
        value = cv;
        type = 6;
        dirty = false;
        return this;
    }
    public final TypedValue setFloat(float cv) {
        value = FloatHolder.of(cv);
        type = 3;
        dirty = false;
        return this;
    }
}

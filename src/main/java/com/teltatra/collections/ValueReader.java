/*
 * Decodes values from a stream whose primitive reads are left to subclasses. Built on those reads,
 * it offers nullable messages and length-prefixed arrays. Each array read starts with an int
 * length, where -1 means null and other negatives are rejected, then reads that many elements with
 * the matching primitive read. Calls must come in the same order the writer emitted the values,
 * since nothing in the stream marks field boundaries.
 */
package com.teltatra.collections;

import com.teltatra.engine.MessageReader;

import java.util.Arrays;

public abstract class ValueReader {

    public abstract int readInt();

    public abstract int readIntValue();

    public abstract float readFloat();

    public abstract double readDouble();

    public abstract String readString();

    public abstract BaseMessage readMessage();

    public abstract boolean readBoolean();

    public abstract short readShort();

    // DataWriter.writeByte takes an int, and the reader gives one back
    public abstract int readByte();

    /**
     * Reads exactly one byte, so it returns the same result as readByte.
     */
    public int readVarInt() {
        return readByte();
    }

    // the type id that starts a message header
    public int readType() {
        return readInt();
    }

    /**
     * Mirrors DataWriter.writeObject: a false presence flag gives null; otherwise MessageReader
     * picks the message type by its id and has it read its fields.
     */
    public BaseMessage readObject() {
        if (!readBoolean()) {
            return null;
        }
        return MessageReader.readMessage(this);
    }

    /**
     * An int length, then one readByte per element; -1 gives null.
     */
    public int[] readByteArray() {
        // Each element uses readByte, so the result is an int array even though the stream holds
        // bytes.
        int size = readInt();
        if (size == -1) {
            return null;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Invalid array length: " + size);
        }
        // Capping the first allocation at 1024 keeps a large declared length from allocating
        // memory before the elements are actually read; the array doubles as reading goes on.
        int[] result = new int[Math.min(size, 1024)];
        for (int i = 0; i < size; i++) {
            if (i == result.length) {
                // The new length is the declared size or double the current length, whichever is
                // less: for size 3000, the array grows from 1024 to 2048, then to 3000. The long
                // arithmetic keeps the doubling from overflowing int.
                result = Arrays.copyOf(result, (int) Math.min((long) size, 2L * result.length));
            }
            result[i] = readByte();
        }
        return result;
    }

    // a length of -1 stands for a null array; arrays grow as elements are read
    public int[] readIntArray() {
        // A length of 0 gives an empty array, not null.
        int size = readInt();
        if (size == -1) {
            return null;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Invalid array length: " + size);
        }
        int[] result = new int[Math.min(size, 1024)];
        for (int i = 0; i < size; i++) {
            if (i == result.length) {
                result = Arrays.copyOf(result, (int) Math.min((long) size, 2L * result.length));
            }
            // Each element comes from readInt, unlike readIntValueArray, which uses readIntValue
            // for the same int[] result.
            result[i] = readInt();
        }
        return result;
    }

    public int[] readIntValueArray() {
        // The length prefix is always read with readInt, even though elements use readIntValue.
        int size = readInt();
        if (size == -1) {
            return null;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Invalid array length: " + size);
        }
        int[] result = new int[Math.min(size, 1024)];
        for (int i = 0; i < size; i++) {
            if (i == result.length) {
                result = Arrays.copyOf(result, (int) Math.min((long) size, 2L * result.length));
            }
            result[i] = readIntValue();
        }
        return result;
    }

    public float[] readFloatArray() {
        // Lengths below -1 throw IllegalArgumentException before any element is read.
        int size = readInt();
        if (size == -1) {
            return null;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Invalid array length: " + size);
        }
        float[] result = new float[Math.min(size, 1024)];
        for (int i = 0; i < size; i++) {
            if (i == result.length) {
                result = Arrays.copyOf(result, (int) Math.min((long) size, 2L * result.length));
            }
            result[i] = readFloat();
        }
        return result;
    }

    public double[] readDoubleArray() {
        // If a subclass read fails partway through the elements, the partly filled array is never
        // returned.
        int size = readInt();
        if (size == -1) {
            return null;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Invalid array length: " + size);
        }
        double[] result = new double[Math.min(size, 1024)];
        for (int i = 0; i < size; i++) {
            if (i == result.length) {
                result = Arrays.copyOf(result, (int) Math.min((long) size, 2L * result.length));
            }
            result[i] = readDouble();
        }
        return result;
    }

    public String[] readStringArray() {
        // Elements come from readString, so what a single element may hold, null included, depends
        // on the subclass.
        int size = readInt();
        if (size == -1) {
            return null;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Invalid array length: " + size);
        }
        String[] result = new String[Math.min(size, 1024)];
        for (int i = 0; i < size; i++) {
            if (i == result.length) {
                result = Arrays.copyOf(result, (int) Math.min((long) size, 2L * result.length));
            }
            result[i] = readString();
        }
        return result;
    }

}

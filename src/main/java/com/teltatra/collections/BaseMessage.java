/*
 * Base for tagged-field messages: readFields reads a field count, then a short id for each field,
 * and passes each id to readField so a subclass can fill the matching member. The hooks here do
 * nothing and return 0, so subclasses add to a zero base.
 */
package com.teltatra.collections;

public abstract class BaseMessage {
    public final BaseMessage resetBase() {
        return this;
    }

    public final void readFields(ValueReader reader) {
        int fieldCount = reader.readInt();
        for (int i = 0; i < fieldCount; i++) {
            short fieldId = reader.readShort();
            readField(reader, fieldId);
        }
    }

    public void readField(ValueReader reader, short fieldId) {

    }

    public void writeHeader(DataWriter writer) {

    }

    public void writeFields(DataWriter writer) {

    }

    public int computeSize() {
        int size = 0;
        return size;
    }

    public int countFields() {
        int fieldCount = 0;
        return fieldCount;
    }
}

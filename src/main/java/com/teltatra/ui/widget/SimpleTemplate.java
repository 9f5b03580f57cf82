/*
 * A message type with no fields of its own. Creation resets the BaseMessage state, and reading,
 * sizing, field counting and writing all pass straight to BaseMessage, so only the header code
 * written first sets it apart from its parent's output.
 */
package com.teltatra.ui.widget;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class SimpleTemplate extends BaseMessage {

    public int typeTag;

    public SimpleTemplate() {
        super();
        this.typeTag = -47863478;
    }

    public final SimpleTemplate initSimpleTemplate() {
        this.resetBase();

        return this;
    }

    public static SimpleTemplate create() {
        return new SimpleTemplate().initSimpleTemplate();
    }

    @Override
    public void readField(ValueReader reader, short fieldTag) {
        super.readField(reader, fieldTag);
    }

    @Override
    public int computeSize() {
        int totalSize = super.computeSize();
        return totalSize;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        return fieldCount;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // Header order is type code, field count, then the fields; the count comes from
        // countFields, so it matches what writeFields emits as long as both keep deferring to
        // BaseMessage.
        writer.writeInt(1526278733);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }
}

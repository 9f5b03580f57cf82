/*
 * A message holding three optional arrays, each written only when non-null under its own short
 * field id. writeHeader emits the type id, the field count from countFields and then writeFields,
 * and readField restores a field by its id. The count and write paths must test the same null
 * conditions, or a reader would loop over the wrong number of fields.
 */
package com.teltatra.collections;

import java.util.ArrayList;

public class CompositeMessage extends BaseMessage {
    private static final int MESSAGE_TYPE_ID = -482359531;
    private static final short FIELD_SUB_ITEMS = -10308;
    private static final short FIELD_NAMES = -29200;
    private static final short FIELD_NAMED_ITEMS = 22196;

    public static CompositeMessage create() {
        return new CompositeMessage().reset();
    }

    public NumericArrayMessage[] subItems;
    public String[] names;
    public NamedMessage[] namedItems;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            // An object-array field is a count followed by that many objects. A count of -1 stands
            // for null, and any other negative count is rejected before anything is read.
            case FIELD_NAMED_ITEMS -> {
                int count = reader.readInt();
                if (count == -1) {
                    namedItems = null;
                    // This break leaves the switch. Arrow cases never fall through, so the
                    // following case is not run.
                    break;
                }
                if (count < 0) {
                    throw new IllegalArgumentException("Invalid element count: " + count);
                }

                ArrayList<NamedMessage> items = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    // Each object comes back untyped from readObject and is cast, so a wrong
                    // element type fails here with a ClassCastException.
                    items.add((NamedMessage)reader.readObject());
                }

                namedItems = items.toArray(new NamedMessage[0]);
            }
           case FIELD_SUB_ITEMS -> {
                int count = reader.readInt();
                if (count == -1) {
                    subItems = null;
                    break;
                }
                if (count < 0) {
                    throw new IllegalArgumentException("Invalid element count: " + count);
                }

                ArrayList<NumericArrayMessage> items = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    items.add((NumericArrayMessage)reader.readObject());

                }

                subItems = items.toArray(new NumericArrayMessage[0]);
            }
            case FIELD_NAMES -> names = reader.readStringArray();
            default -> super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(MESSAGE_TYPE_ID);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    /**
     * Sets all three arrays to null, the state in which writeFields emits nothing and countFields
     * returns 0.
     */
    public final CompositeMessage reset() {
        resetBase();
        subItems = null;
        names = null;
        namedItems = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);

        // A null array is encoded by leaving the field out rather than by writing -1. The reader
        // then never calls readField for it, so the target keeps what it held, which is null after
        // reset.
        if (subItems != null) {
            writer.writeShort(FIELD_SUB_ITEMS);
            writer.writeInt(subItems.length);
            for (int i = 0; i < subItems.length; i++) {
                writer.writeObject(subItems[i]);
            }
        }

        if (names != null) {
            writer.writeShort(FIELD_NAMES);

            writer.writeStringArray(names);
        }

        if (namedItems != null) {
            writer.writeShort(FIELD_NAMED_ITEMS);
            writer.writeInt(namedItems.length);
            for (int i = 0; i < namedItems.length; i++) {
                writer.writeObject(namedItems[i]);
            }
        }
    }

    @Override
    public int computeSize() {
        int size = super.computeSize();

        return size;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();

        if (subItems != null) {
            fieldCount++;
        }

        if (names != null) {
            fieldCount++;
        }

        if (namedItems != null) {
            fieldCount++;
        }

        return fieldCount;
    }
}

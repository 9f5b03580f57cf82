/*
 * Adds no fields to Walker and reuses Walker's reading, writing, sizing and restore logic. It sets
 * its own header constant and its own bundle handling. getBundle wraps the save-state record with
 * the given id in a RecordHolder. putBundle turns such a holder back into a record: it asks
 * ClientState for a rank for that record, takes the child at that rank and passes it to
 * ClientState.addPotion.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.cache.Bundle;
import com.teltatra.game.hugo.ClientState;

public class ExtendedRecord extends Walker {
    public int defaultSeed = -47863478;

    public static ExtendedRecord create() {
        return new ExtendedRecord().clear();
    }

    /**
     * Creates a record through init rather than clear, passing all three arguments to Walker.init.
     */
    public static ExtendedRecord of(CountRecord countRecord, WorldModel worldModel, int flags) {
        return new ExtendedRecord().init(countRecord, worldModel, flags);
    }

    public final ExtendedRecord init(CountRecord countRecord, WorldModel worldModel, int flags) {
        super.init(countRecord, worldModel, flags);
        return this;
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        super.readField(reader, tag);
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1815954220);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final ExtendedRecord clear() {
        resetWalker();
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
    }

    @Override
    public void restore(WorldPersistor persistor) {
        super.restore(persistor);
    }

    @Override
    public Bundle getBundle(int id) {
        return RecordHolder.fromId(id);
    }

    @Override
    public void putBundle(Bundle bundle) {
        // The cast needs a RecordHolder, as getBundle produces; any other Bundle throws
        // ClassCastException.
        RecordHolder holder = (RecordHolder) bundle;
        ResourceRecord rootRecord = holder.record.getChild(ClientState.getInstance().getPotionRank(holder.record));
        ClientState.getInstance().addPotion(rootRecord);
    }

    @Override
    public int computeSize() {
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        return count;
    }
}

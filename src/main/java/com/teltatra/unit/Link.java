/*
 * Holds a target id that becomes resolved either at once through bind from a Record or later
 * through resolve. Callbacks added with addListener run once on resolve, each receiving this link
 * and a null second argument, and the list is then dropped. Link adds no serialized fields:
 * reading, writing, counting and sizing only defer to BaseMessage.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.app.util.ResultHandlerList;
import com.teltatra.app.util.ResultHandler;
import com.teltatra.soap.Record;

public class Link extends BaseMessage {
    public ResultHandlerList listeners;
    public boolean resolved = false;
    public int target = 0;
    public int linkSerial = -47863478;

    public static Link create() {
        return new Link().resetLink();
    }

    public static Link createFrom(Record rec) {
        return new Link().bind(rec);
    }

    /**
     * Uses the first element of the task's values as the target id, so the array must hold at
     * least one element.
     */
    public final void setFromArray(DataTask task) {
        resolve(task.values[0]);
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        super.readField(reader, tag);
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1902505698);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final int getTarget() {
        return target;
    }

    public final Link resetLink() {
        resetBase();
        return this;
    }

    /**
     * The list is created lazily. A listener added after resolve goes into a new list that runs
     * only on a later resolve call.
     */
    public final void addListener(ResultHandler callback) {
        if (listeners == null) {
            listeners = ResultHandlerList.create();
        }
        listeners.add(callback);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
    }

    /**
     * Marks the link resolved without notifying listeners, and it keeps any listeners already
     * added.
     */
    public final Link bind(Record record) {
        resetBase();
        this.target = record.recordId;
        resolved = true;
        return this;
    }

    public final void resolve(int targetId) {
        this.target = targetId;
        this.resolved = true;
        if (listeners == null) return;
        // size() is read on each pass, and null entries are skipped.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) != null) {
                listeners.get(i).handle(this, null);
            }
        }
        // Clearing and dropping the list ensures each callback fires at most once per
        // registration.
        listeners.clear();
        listeners = null;
    }

    @Override
    public int computeSize() {
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int size = super.countFields();
        return size;
    }


}

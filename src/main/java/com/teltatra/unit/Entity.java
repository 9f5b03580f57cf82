/*
 * Models a placed object with integer coordinates, an optional parent and a sprite cell, plus a
 * two-stage destroy. requestDestroy either destroys at once or only raises a flag that
 * destroyIfRequested acts on later. doDestroy drops the parent, unregisters the entity from the
 * HudScreen registry and then marks it destroyed. Only parent, x and y are serialized, each under
 * its tag and only when non-null or non-zero. The sprite and destroy flags are never written.
 */
package com.teltatra.unit;

import com.teltatra.engine.Vec22;
import com.teltatra.engine.Sprite;
import com.teltatra.engine.WorldModel;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.rfnative.rflib.MathUtil;

public class Entity extends Identified {
    public int entitySerial = -47863478;

    public boolean destroyRequested = false;
    public boolean destroyed;
    public int x;
    public int y;
    public Sprite cell;
    public Identified parent;

    public static Entity create() {
        return new Entity().resetEntity();
    }

    /**
     * Both scales are fixed at 1 here. The methods are not final, so subclasses can supply their
     * own.
     */
    public float getScaleX() {
        return 1.0f;
    }

    public float getScaleY() {
        return 1.0f;
    }

    /**
     * The inherited id is reset first, so a placed entity starts with id 0 whatever it held
     * before.
     */
    public final Entity place(Identified parentRef, int cx, int cy) {
        resetIdentified();
        this.parent = parentRef;
        this.x = cx;
        this.y = cy;
        return this;
    }

    /**
     * Empty per-step hook for subclasses to override.
     */
    public void onAdvance(WorldModel world, float dt) {
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case 20462:
                parent = (Identified) reader.readObject();
                return;
            case 14908:
                x = reader.readInt();
                return;
            case 12045:
                y = reader.readInt();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1092261910);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final void requestDestroy(boolean forceNow) {
        if (forceNow) {
            doDestroy();
        } else {
            destroyRequested = true;
        }
    }

    /**
     * Acts only when a deferred request is pending and destruction has not happened yet, so it can
     * be called on every step.
     */
    public final void destroyIfRequested() {
        if (destroyRequested && !destroyed) {
            doDestroy();
        }
    }

    public final boolean isDestroyRequested() {
        return destroyRequested;
    }

    public final Entity resetEntity() {
        resetIdentified();
        parent = null;
        x = 0;
        y = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (parent != null) {
            writer.writeShort((short) 20462);
            writer.writeObject(parent);
        }
        if (x != 0) {
            writer.writeShort((short) 14908);
            writer.writeInt(x);
        }
        if (y != 0) {
            writer.writeShort((short) 12045);
            writer.writeInt(y);
        }
    }

    /**
     * The early return makes repeat calls do nothing. destroyed is set only after the registry
     * call, so a failure there leaves the entity still marked live.
     */
    public void doDestroy() {
        if (destroyed) return;
        parent = null;
        HudScreen net = HudScreen.getInstance();
        net.getRegistry().unregister(this);
        destroyed = true;
    }

    public final Vec22 getCell() {
        return Vec22.of(x, y);
    }

    @Override
    public int computeSize() {
        int size = 0;
        // A coordinate whose magnitude exceeds 100000 is shifted right by 4 before it is added.
        // For example, x = 200000 adds 12500, while x = -50 adds -50.
        size += MathUtil.absInt(x) > 100000 ? (x >> 4) : x;
        size += MathUtil.absInt(y) > 100000 ? (y >> 4) : y;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // Each condition matches one write in writeFields, so the count equals the number of
        // tagged fields actually emitted.
        int size = super.countFields();
        if (parent != null) size++;
        if (x != 0) size++;
        if (y != 0) size++;
        return size;
    }


}

/*
 * Slows each matched element's drift by a fraction proportional to damping and the time step. It
 * snaps the drift to Vector3.instance once the reduction would overshoot or the squared speed
 * falls under minSpeed. Defaults come from initDamping and are serialised only when changed.
 */
package com.teltatra.motion.modifier;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;

public class DampingModifier extends Modifier {
    public float damping;
    public float minSpeed;
    public int defaultColor3 = -47863478;

    public static DampingModifier createDamping() {
        return new DampingModifier().initDamping();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public Object newEmpty(CopyContext ctx) {
        return createDamping();
    }

    public final DampingModifier initDamping() {
        init();
        this.damping = 0.7f;
        this.minSpeed = 1.0f;
        return this;
    }

    @Override
    public void applyEffect(float dt, Element element) {
        element.prepare(dt);
        // dv is drift scaled by damping * dt; with the default 0.7 and dt = 1/60, a drift of
        // length 10 loses about 0.117.
        Vector3 dv = Vector3.scale(Vector3.scale(element.drift, this.damping), dt).copy();
        // Stop completely once the reduction would overshoot
        if (dv.lengthSquared() >= element.drift.lengthSquared()) {
            // This branch is taken when damping * dt reaches 1 or more, or when drift is already
            // zero, since then both squared lengths are 0.
            element.drift = element.drift.set(Vector3.instance);
            return;
        }
        element.drift = element.drift.set(Vector3.subtract(element.drift, dv));
        // The threshold is compared with the squared length, so minSpeed 1 clears a drift of
        // length 0.9 (squared 0.81) but keeps one of length 1.
        if (element.drift.lengthSquared() < this.minSpeed) {
            element.drift = element.drift.set(Vector3.instance);
        }
    }

    @Override
    public Element copy(CopyContext ctx) {
        DampingModifier copy = (DampingModifier) super.copy(ctx);
        copy.damping = this.damping;
        copy.minSpeed = this.minSpeed;
        return copy;
    }

    @Override
    public void writeFields(DataWriter w) {
        super.writeFields(w);
        if (this.damping != 0.7f) {
            w.writeShort((short) 16716);
            w.writeFloat(this.damping);
        }
        if (this.minSpeed != 1.0f) {
            w.writeShort((short) 23963);
            w.writeFloat(this.minSpeed);
        }
    }

    @Override
    public int computeSize() {
        return ((0 + ((int) this.damping)) + ((int) this.minSpeed)) + super.computeSize();
    }

    @Override
    public int countFields() {
        int n = super.countFields();
        if (this.damping != 0.7f) {
            n++;
        }
        if (this.minSpeed != 1.0f) {
            return n + 1;
        }
        return n;
    }

    @Override
    public void writeHeader(DataWriter w) {
        w.writeInt(-1975773372);
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public void readField(ValueReader r, short id) {
        switch (id) {
            case (short) 16716:
                this.damping = r.readFloat();
                return;
            case (short) 23963:
                this.minSpeed = r.readFloat();
                return;
            default:
                super.readField(r, id);
                return;
        }
    }
}

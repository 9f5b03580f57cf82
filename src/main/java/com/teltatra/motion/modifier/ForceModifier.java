/*
 * Applies a constant push to matched elements. refresh copies forceSource into gravity, and each
 * applyEffect adds gravity divided by the element's mass to its velocity. Only forceSource is
 * serialised.
 */
package com.teltatra.motion.modifier;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;

public class ForceModifier extends Modifier {
    public com.teltatra.math.Vector3 forceSource;
    public Vector3 gravity = Vector3.instance;
    public int defaultColor6 = -47863478;

    public static ForceModifier createForce() {
        return new ForceModifier().initForce();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void refresh() {
        // forceSource has to be set before refresh, as its vector is read here.
        this.gravity = this.gravity.set(this.forceSource.toVector());
        super.refresh();
    }

    @Override
    public Object newEmpty(CopyContext ctx) {
        return createForce();
    }

    public final ForceModifier initForce() {
        init();
        this.forceSource = null;
        return this;
    }

    @Override
    public void applyEffect(float dt, Element element) {
        // The change is not scaled by dt, so it is applied once per step whatever the step length;
        // mass 2 halves it, so gravity (0, -10, 0) adds (0, -5, 0).
        element.velocity = element.velocity.set(Vector3.add(element.velocity, Vector3.divide(this.gravity, element.mass)));
    }

    @Override
    public Element copy(CopyContext ctx) {
        ForceModifier copy = (ForceModifier) super.copy(ctx);
        // Only gravity is carried into the copy; forceSource is not assigned here.
        copy.gravity = copy.gravity.set(this.gravity);
        return copy;
    }

    @Override
    public void writeFields(DataWriter w) {
        super.writeFields(w);
        if (this.forceSource != null) {
            w.writeShort((short) 32531);
            w.writeObject(this.forceSource);
        }
    }

    @Override
    public int computeSize() {
        return 0 + super.computeSize();
    }

    @Override
    public int countFields() {
        int n = super.countFields();
        if (this.forceSource != null) {
            return n + 1;
        }
        return n;
    }

    @Override
    public void writeHeader(DataWriter w) {
        w.writeInt(-166122050);
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public void readField(ValueReader r, short id) {
        switch (id) {
            case (short) 32531:
                this.forceSource = (com.teltatra.math.Vector3) r.readObject();
                return;
            default:
                super.readField(r, id);
                return;
        }
    }
}

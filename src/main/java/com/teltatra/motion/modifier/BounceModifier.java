/*
 * Pushes elements away from the modifier's position when they come closer than minDistance, adding
 * to their velocity an amount shaped by the weights curve and scaled by bounce. Fields are
 * serialised as tagged entries only when they differ from the values initBounce sets, and
 * countFields applies the same tests so the written count matches the entries. readField maps each
 * tag back to its field and hands unknown tags to the superclass.
 */
package com.teltatra.motion.modifier;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.motion.Interpolator;

public class BounceModifier extends Modifier {
    public float bounce;
    public float minDistance;
    public float[] weights;
    public int defaultColor4 = -47863478;

    public static BounceModifier createBounce() {
        return new BounceModifier().initBounce();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void refresh() {
        // refresh supplies a two-key curve when no weights were set or read, ahead of the base
        // refresh.
        if (this.weights == null) {
            this.weights = new float[]{1.0f, 0.0f};
        }
        super.refresh();
    }

    @Override
    public Object newEmpty(CopyContext ctx) {
        return createBounce();
    }

    public final BounceModifier initBounce() {
        init();
        // With minDistance at 0 the range test in applyEffect never passes, so nothing is pushed
        // until it is set.
        this.minDistance = 0.0f;
        this.bounce = 0.0f;
        this.weights = null;
        return this;
    }

    @Override
    public void applyEffect(float dt, Element element) {
        element.prepare(dt);
        Vector3 ep = element.position.copy();
        ep = ep.set(Vector3.subtract(ep, this.position));
        // distance is the element's offset from this modifier; requiring it to be above zero in
        // the test below keeps the normalising division by center.length() from dividing by zero.
        float distance = ep.length();
        // Push elements that come within range away from this modifier's position
        if (distance < this.minDistance && distance > 0.0f) {
            // The curve is sampled at distance / minDistance, which lies in (0, 1) inside this
            // branch.
            float bs = Interpolator.evaluate(distance / this.minDistance, this.weights) * this.bounce;
            // The offset points from this modifier's position away to the element. After
            // normalising, bs sets its length and sign.
            Vector3 center = ep;
            center = center.set(Vector3.divide(center, center.length()));
            // For example, minDistance = 10 and distance = 4 sample the curve at 0.4; if that
            // sample is 0.5 and bounce is 20, the element gains speed 10 along the outward
            // direction.
            center = center.set(Vector3.scale(center, bs));
            element.velocity = element.velocity.set(Vector3.add(element.velocity, center));
        }
    }

    @Override
    public Element copy(CopyContext ctx) {
        BounceModifier copy = (BounceModifier) super.copy(ctx);
        copy.minDistance = this.minDistance;
        copy.bounce = this.bounce;
        // The copy shares the same weights array object rather than a new one.
        copy.weights = this.weights;
        return copy;
    }

    @Override
    public void writeFields(DataWriter w) {
        super.writeFields(w);
        if (this.minDistance != 0.0f) {
            w.writeShort((short) 22460);
            w.writeFloat(this.minDistance);
        }
        if (this.bounce != 0.0f) {
            w.writeShort((short) -21439);
            w.writeFloat(this.bounce);
        }
        if (this.weights != null) {
            w.writeShort((short) 25352);
            w.writeFloatArray(this.weights);
        }
    }

    @Override
    public int computeSize() {
        return ((0 + ((int) this.minDistance)) + ((int) this.bounce)) + super.computeSize();
    }

    @Override
    public int countFields() {
        int n = super.countFields();
        if (this.minDistance != 0.0f) {
            n++;
        }
        if (this.bounce != 0.0f) {
            n++;
        }
        if (this.weights != null) {
            return n + 1;
        }
        return n;
    }

    @Override
    public void writeHeader(DataWriter w) {
        w.writeInt(-1902950431);
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public void readField(ValueReader r, short id) {
        switch (id) {
            case (short) 22460:
                this.minDistance = r.readFloat();
                return;
            case (short) -21439:
                this.bounce = r.readFloat();
                return;
            case (short) 25352:
                this.weights = r.readFloatArray();
                return;
            default:
                super.readField(r, id);
                return;
        }
    }
}

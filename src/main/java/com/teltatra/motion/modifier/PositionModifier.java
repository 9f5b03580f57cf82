/*
 * Reshapes each emitter's startColor vector over its life, one axis at a time. Age as a fraction
 * of lifetime selects a point on that axis's key curve, and interpolateAxis combines it with the
 * current component in the way interpMode selects. Serialisation writes the key arrays and a
 * non-default interpMode as tagged entries, and countFields uses the same tests so the count
 * matches the entries.
 */
package com.teltatra.motion.modifier;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.motion.Interpolator;
import com.teltatra.particle.emitter.Emitter;
import com.teltatra.rfnative.rflib.MathUtil;

public class PositionModifier extends Modifier {
    public float[] xKeys;
    public float[] yKeys;
    public float[] zKeys;
    public int interpMode;
    public int defaultColor7 = -47863478;

    public static PositionModifier createPosition() {
        return new PositionModifier().initPosition();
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
        return createPosition();
    }

    public final PositionModifier initPosition() {
        init();
        this.xKeys = null;
        this.yKeys = null;
        this.zKeys = null;
        // Mode 1, scaling, is the default and is not written when serialised.
        this.interpMode = 1;
        return this;
    }

    @Override
    public void applyEffect(float dt, Element element) {
        // Only emitters with a nonzero lifetime are changed, which keeps the age division below
        // from dividing by zero.
        if (element.lifetime != 0.0f && (element instanceof Emitter)) {
            Emitter p = (Emitter) element;
            float x = p.startColor.x;
            float y = p.startColor.y;
            float z = p.startColor.z;
            float age = element.getAge() / element.lifetime;
            // Past the end of life the age is held at 1; getAge 5 with lifetime 4 gives 1.25,
            // sampled as 1.
            if (age > 1.0f) {
                age = 1.0f;
            }
            x = interpolateAxis(this.xKeys, age, x, this.interpMode, dt);
            y = interpolateAxis(this.yKeys, age, y, this.interpMode, dt);
            // All three axes use the same age and mode and are written back together, so an axis
            // without keys keeps its value.
            p.startColor = p.startColor.set(Vector3.of(x, y, interpolateAxis(this.zKeys, age, z, this.interpMode, dt)));
        }
    }

    // Modes: 1 scales the value, 2 adds to it, 3 replaces it
    public final float interpolateAxis(float[] keys, float age, float value, int interpMode, float dt) {
        if (keys == null) {
            return value;
        }
        float keyValue = Interpolator.evaluate(age, keys);
        switch (interpMode) {
            case 1:
                // The exponent 60 * dt gives factor keyValue per step at 60 steps per second. At dt =
                // 1/30 with keyValue = 0.5, the value is quartered.
                return MathUtil.pow(keyValue, 60.0f * dt) * value;
            case 2:
                // Unlike the colour version, the additive mode has no cap. For example, value = 5, keyValue
                // = 2 and dt = 1/60 give 7.
                return value + (keyValue * (60.0f * dt));
            case 3:
                return keyValue;
            default:
                // An unrecognised mode leaves the component as it was.
                return value;
        }
    }

    @Override
    public Element copy(CopyContext ctx) {
        PositionModifier copy = (PositionModifier) super.copy(ctx);
        // The copy shares the key arrays with this modifier rather than duplicating them.
        copy.xKeys = this.xKeys;
        copy.yKeys = this.yKeys;
        copy.zKeys = this.zKeys;
        copy.interpMode = this.interpMode;
        return copy;
    }

    @Override
    public void writeFields(DataWriter w) {
        super.writeFields(w);
        if (this.xKeys != null) {
            w.writeShort((short) -26017);
            w.writeFloatArray(this.xKeys);
        }
        if (this.yKeys != null) {
            w.writeShort((short) -8754);
            w.writeFloatArray(this.yKeys);
        }
        if (this.zKeys != null) {
            w.writeShort((short) 5501);
            w.writeFloatArray(this.zKeys);
        }
        // interpMode is written as a tagged int only when it is not 1.
        if (this.interpMode != 1) {
            w.writeShort((short) 7252);
            w.writeInt(this.interpMode);
        }
    }

    @Override
    public int computeSize() {
        int temp;
        int anInt = 0;
        if (MathUtil.absInt(this.interpMode) <= 100000) {
            temp = anInt + this.interpMode;
        } else {
            temp = anInt + (this.interpMode >> 4);
        }
        return temp + super.computeSize();
    }

    @Override
    public int countFields() {
        int n = super.countFields();
        if (this.xKeys != null) {
            n++;
        }
        if (this.yKeys != null) {
            n++;
        }
        if (this.zKeys != null) {
            n++;
        }
        if (this.interpMode != 1) {
            return n + 1;
        }
        return n;
    }

    @Override
    public void writeHeader(DataWriter w) {
        w.writeInt(874741680);
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public void readField(ValueReader r, short id) {
        // Tags match those in writeFields; any other tag is passed to the superclass so base
        // fields still load.
        switch (id) {
            case (short) -26017:
                this.xKeys = r.readFloatArray();
                return;
            case (short) -8754:
                this.yKeys = r.readFloatArray();
                return;
            case (short) 5501:
                this.zKeys = r.readFloatArray();
                return;
            case (short) 7252:
                this.interpMode = r.readInt();
                return;
            default:
                super.readField(r, id);
                return;
        }
    }
}

/*
 * Changes an emitter's colour and scale over its life. The element's age as a fraction of its
 * lifetime picks a point on each key curve, and interpolateChannel combines that curve value with
 * the current channel in the way interpMode selects. Red, green and blue start from the emitter's
 * cached packed colour and are repacked by packRgb, while the alpha curve drives the emitter's
 * scale. Serialisation writes a field only when it differs from the initColor default, with
 * countFields mirroring those tests.
 */
package com.teltatra.motion.modifier;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.motion.Interpolator;
import com.teltatra.particle.emitter.Emitter;
import com.teltatra.rfnative.rflib.MathUtil;

public class ColorModifier extends Modifier {
    public float[] alphaKeys;
    public float[] blueKeys;
    public float[] greenKeys;
    public int interpMode;
    public float[] redKeys;
    public int defaultColor2 = -47863478;

    public static ColorModifier createColor() {
        return new ColorModifier().initColor();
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
        return createColor();
    }

    public final ColorModifier initColor() {
        init();
        this.redKeys = null;
        this.greenKeys = null;
        this.blueKeys = null;
        this.alphaKeys = null;
        this.interpMode = 1;
        return this;
    }

    @Override
    public void applyEffect(float dt, Element element) {
        // Only emitters are touched, and a zero lifetime is excluded because the age division
        // below would otherwise divide by zero.
        if (element.lifetime != 0.0f && (element instanceof Emitter)) {
            Emitter p = (Emitter) element;
            float scale = p.scale;
            float age = element.getAge() / element.lifetime;
            // Clamping keeps the curve sample within range after the lifetime has passed; age 3
            // with lifetime 2 gives 1.5, sampled as 1.
            if (age > 1.0f) {
                age = 1.0f;
            }
            // Each channel is taken from its byte of the cached colour (bits 16 to 23 for red, 8
            // to 15 for green, 0 to 7 for blue) and divided by 255; a byte of 0x80 gives about
            // 0.502.
            float red = interpolateChannel(this.redKeys, age, ((float) ((p.getCachedColor() & 16711680) >> 16)) / 255.0f, this.interpMode, dt);
            float green = interpolateChannel(this.greenKeys, age, ((float) ((p.getCachedColor() & 65280) >> 8)) / 255.0f, this.interpMode, dt);
            float blue = interpolateChannel(this.blueKeys, age, ((float) (p.getCachedColor() & 255)) / 255.0f, this.interpMode, dt);
            // The alpha curve is applied to the emitter's scale, not to a colour byte.
            float s = interpolateChannel(this.alphaKeys, age, scale, this.interpMode, dt);
            p.color = packRgb(red, green, blue);
            p.scale = s;
        }
    }

    public final int packRgb(float red, float green, float blue) {
        // Each component is multiplied by 255 and truncated before shifting; red 1.0, green 0.5
        // and blue 0 give 255 << 16 | 127 << 8, since 127.5 truncates to 127. No alpha byte is
        // set.
        return (int) (red * 255.0f) << 16 | (int) (green * 255.0f) << 8 | (int) (255.0f * blue);
    }

    // Modes: 1 scales the value, 2 adds to it (capped at 1), 3 replaces it
    public final float interpolateChannel(float[] keys, float key, float value, int interpMode, float dt) {
        // A channel without keys keeps its current value whatever the mode.
        if (keys == null) {
            return value;
        }
        float keyValue = Interpolator.evaluate(key, keys);
        switch (interpMode) {
            case 1:
                // The exponent 60 * dt makes the per-step factor equal keyValue at 60 steps per second.
                // At dt = 1/30 with keyValue = 0.9, the value is multiplied by 0.81.
                return MathUtil.pow(keyValue, 60.0f * dt) * value;
            case 2:
                // For example, value = 0.95, keyValue = 0.1 and dt = 1/60 give 1.05, which is returned as 1.
                if (value + (keyValue * (60.0f * dt)) > 1.0f) {
                    return 1.0f;
                }
                return value + (keyValue * (60.0f * dt));
            case 3:
                return keyValue;
            default:
                return value;
        }
    }

    @Override
    public Element copy(CopyContext ctx) {
        ColorModifier copy = (ColorModifier) super.copy(ctx);
        // The copy shares the key arrays with this modifier instead of duplicating them.
        copy.redKeys = this.redKeys;
        copy.greenKeys = this.greenKeys;
        copy.blueKeys = this.blueKeys;
        copy.alphaKeys = this.alphaKeys;
        copy.interpMode = this.interpMode;
        return copy;
    }

    @Override
    public void writeFields(DataWriter w) {
        super.writeFields(w);
        if (this.redKeys != null) {
            w.writeShort((short) -27756);
            w.writeFloatArray(this.redKeys);
        }
        if (this.greenKeys != null) {
            w.writeShort((short) 6818);
            w.writeFloatArray(this.greenKeys);
        }
        if (this.blueKeys != null) {
            w.writeShort((short) -25017);
            w.writeFloatArray(this.blueKeys);
        }
        if (this.alphaKeys != null) {
            w.writeShort((short) 22260);
            w.writeFloatArray(this.alphaKeys);
        }
        // interpMode is written as a tagged int only when it is not the default 1.
        if (this.interpMode != 1) {
            w.writeShort((short) 7647);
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
        if (this.redKeys != null) {
            n++;
        }
        if (this.greenKeys != null) {
            n++;
        }
        if (this.blueKeys != null) {
            n++;
        }
        if (this.alphaKeys != null) {
            n++;
        }
        if (this.interpMode != 1) {
            return n + 1;
        }
        return n;
    }

    @Override
    public void writeHeader(DataWriter w) {
        w.writeInt(-1103949091);
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public void readField(ValueReader r, short id) {
        // Cases match the tags used in writeFields; an unknown tag falls through to the superclass
        // so base fields still load.
        switch (id) {
            case (short) 6818:
                this.greenKeys = r.readFloatArray();
                return;
            case (short) 7647:
                this.interpMode = r.readInt();
                return;
            case (short) 22260:
                this.alphaKeys = r.readFloatArray();
                return;
            case (short) -27756:
                this.redKeys = r.readFloatArray();
                return;
            case (short) -25017:
                this.blueKeys = r.readFloatArray();
                return;
            default:
                super.readField(r, id);
                return;
        }
    }
}

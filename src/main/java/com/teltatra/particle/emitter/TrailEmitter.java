/*
 * Extends the single-sprite emitter with a trail. draw stores the emitter's point, start vector,
 * direction, color and scale in parallel ring buffers, and draws the stored points behind the head
 * sprite. Simulation runs in fixed steps, one per 1/60 s of smoothed frame time, and sprites are
 * drawn only on the last step of a frame. release does not free the emitter but sets fading; each
 * step after that drops one stored point until none remain and markDead is called.
 */
package com.teltatra.particle.emitter;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.ValueReader;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.motion.Interpolator;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;

public class TrailEmitter extends Emitter {
    /**
     * Parallel arrays of length segments; one index addresses the same trail point in all five.
     */
    public Vector3[] positions;
    public Vector3[] offsets;
    public Vector3[] startColors;
    public int[] colors;
    public float[] scales;
    /**
     * Next slot to write; it moves forward one slot every step, whether or not a point is stored.
     */
    public int head;
    public int spawnCounter;
    /**
     * Number of stored points, capped at segments while live and counted down while fading.
     */
    public int count;
    public boolean fading;
    public int segments;
    public int spawnInterval;
    public float[] curve;
    public int tint2 = -47863478;

    public static TrailEmitter createTrail() {
        return new TrailEmitter().resetTrailDefaults();
    }

    @Override
    public void release() {
        // The fading check makes a second release leave liveCount unchanged; the base release is
        // not called.
        if (!isPooled() && !fading) {
            Element.liveCount--;
        }
        fading = true;
    }

    @Override
    public void update(float elapsed) {
        super.update(elapsed);
    }

    @Override
    public void refresh() {
        // Gives draw a curve to sample when none was read.
        if (curve == null) {
            curve = new float[] { 0.0f, 1.0f };
        }
        super.refresh();
    }

    @Override
    public Object newEmpty(CopyContext ctx) {
        // Arrays are sized from this emitter's segments; copy then copies segments onto the new
        // instance.
        TrailEmitter o = NativeCast.newInstance(TrailEmitter.class, ctx.getPool());

        o.positions = Vector3.newArray(segments);
        o.offsets = Vector3.newArray(segments);
        o.startColors = Vector3.newArray(segments);
        o.colors = new int[segments];
        o.scales = new float[segments];

        // The new instance starts with an empty, live trail.
        o.spawnCounter = 0;
        o.head = 0;
        o.count = 0;
        o.fading = false;
        o.age = 0.0f;
        o.frameIndex = 0;

        return o;
    }

    @Override
    public void readField(ValueReader r, short fieldNumber) {
        switch (fieldNumber) {
            case -11530: {
                segments = r.readInt();
                break;
            }
            case 26360: {
                spawnInterval = r.readInt();
                break;
            }
            case -10211: {
                curve = r.readFloatArray();
                break;
            }
            default: {
                super.readField(r, fieldNumber);
                break;
            }
        }
    }

    @Override
    public void write(DataWriter out) {
        // Same layout as Emitter.write with its own type id; the emitter fields are still written
        // through super.writeFields.
        out.writeInt(-410852141);
        out.writeInt(countFields());
        writeFields(out);
    }

    public final TrailEmitter resetTrailDefaults() {
        // Defaults 10, 1 and null match the conditions that leave these fields out of writeFields.
        resetDefaults();
        this.segments = 10;
        this.spawnInterval = 1;
        this.curve = null;
        return this;
    }

    @Override
    public Element copy(CopyContext ctx) {
        TrailEmitter copy = (TrailEmitter) super.copy(ctx);
        copy.segments = segments;
        copy.spawnInterval = spawnInterval;
        // The curve array is shared between original and copy.
        copy.curve = curve;
        return copy;
    }

    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        if (segments != 10) {
            out.writeShort((short) -11530);
            out.writeInt(segments);
        }
        if (spawnInterval != 1) {
            out.writeShort((short) 26360);
            out.writeInt(spawnInterval);
        }
        if (curve != null) {
            out.writeShort((short) -10211);
            out.writeFloatArray(curve);
        }
    }

    @Override
    public int getSize() {
        int n = 0;
        // Same magnitude rule as Emitter.getSize: segments 10 and spawnInterval 1 add 11.
        if (MathUtil.absInt(this.segments) > 100000) {
            n += (this.segments >> 4);
        } else {
            n += this.segments;
        }
        if (MathUtil.absInt(this.spawnInterval) > 100000) {
            n += (this.spawnInterval >> 4);
        } else {
            n += this.spawnInterval;
        }
        return n + super.getSize();
    }

    @Override
    public int countFields() {
        int i = super.countFields();
        if (segments != 10) {
            i++;
        }
        if (spawnInterval != 1) {
            i++;
        }
        if (curve != null) {
            i++;
        }
        return i;
    }

    @Override
    public void draw() {
        drawCount++;
        system.drawCalls++;
        // Arrays are allocated on the first draw when this instance did not get them from
        // newEmpty.
        if (positions == null) {
            positions = Vector3.newArray(segments);
            offsets = Vector3.newArray(segments);
            startColors = Vector3.newArray(segments);
            colors = new int[segments];
            scales = new float[segments];
            spawnCounter = 0;
            head = 0;
            count = 0;
        }
        // One simulation step per 1/60 s of frame time; only the last step is drawn.
        int steps = (int) (FrameTimer.smoothedDelta / 0.016666668F);
        // At least one step per frame: a delta of 0.04 s gives 2.4, truncated to 2 steps, and a
        // delta of 0.01 s gives 0, raised to 1.
        if (steps < 1) {
            steps = 1;
        }
        for (int loop = 0; loop < steps && !isDone; loop++) {
            if (loop == steps - 1) {
                // Walk the ring buffer of trail points starting at the head.
                int idx = head;
                // Walks from head and wraps at segments. A live trail visits every slot and draws
                // those below count, while a fading one visits count - 1 slots and draws each.
                for (int i = 0; i < (fading ? count - 1 : segments); i++) {
                    if (idx < count || fading) {
                        // The curve is sampled at i / segments: with 10 segments the slot at head
                        // uses 0.0 and the tenth visited slot 0.9, times the scale stored for that
                        // point.
                        float scale = Interpolator.interpolate(i / (float) segments, curve) * scales[idx];
                        // Stored points are scaled by the system scale here at draw time, not when
                        // stored.
                        float x = positions[idx].x * system.getScale();
                        float y = positions[idx].y * system.getScale();
                        float z = positions[idx].z * system.getScale();
                        Vector3 renderPos = Vector3.add(getWorld().getTransform().apply(Vector3.of(x + getEndColor().x, y + getEndColor().y, z + getEndColor().z).copy()), system.offset).copy();
                        // A stored color of -1 leaves the current tint as it is.
                        if (colors[idx] != -1) {
                            Interpolator.setColor(colors[idx]);
                        }
                        SpriteManager.drawSprite(textureId, renderPos.x, renderPos.y, false, offsets[idx].z, scale, startColors[idx].x * system.getScale(), startColors[idx].y * system.getScale());
                    }
                    idx++;
                    if (idx >= segments) {
                        idx = 0;
                    }
                }
            }
            Vector3 pos = getPosition().copy();
            float x = pos.x;
            float y = pos.y;
            float z = pos.z;
            if (!fading) {
                if (loop == steps - 1) {
                    Vector3 drawPos = Vector3.add(getWorld().getTransform().apply(Vector3.of(x + getEndColor().x, y + getEndColor().y, z + getEndColor().z).copy()), system.offset).copy();
                    if (color != -1) {
                        Interpolator.setColor(color);
                    }
                    SpriteManager.drawSprite(textureId, drawPos.x, drawPos.y, false, direction.z, scale, getStartColor().x, getStartColor().y);
                }
                spawnCounter++;
                // A point is stored once every spawnInterval steps, so with spawnInterval 3 on
                // steps 3, 6, 9 and so on. Once count reaches segments, each new point overwrites
                // the slot head points at.
                if (spawnCounter >= spawnInterval) {
                    spawnCounter = 0;
                    Vector3.setAt(positions, head, spawnPoint);
                    Vector3.setAt(startColors, head, startColor);
                    Vector3.setAt(offsets, head, direction);
                    colors[head] = color;
                    scales[head] = scale;
                    count++;
                    if (count > segments) {
                        count = segments;
                    }
                }
            } else {
                // Each fading step removes one point; at zero or below the emitter is marked dead.
                count--;
                if (count <= 0) {
                    markDead();
                }
            }
            // Head advances every step, wrapping to 0 at segments.
            head++;
            if (head >= segments) {
                head = 0;
            }
        }
        // Restores the default tint after any head color.
        if (color != -1) {
            Interpolator.setColor(0xffffff);
        }
    }
}

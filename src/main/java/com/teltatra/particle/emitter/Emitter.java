/*
 * Draws one sprite per particle element and saves its settings as tagged fields. readField fills
 * the raw fields. refresh turns texture and maskTexture into startColor and endColor, and
 * snapshots color and scale. draw places the sprite at the element position plus the scaled end
 * vector, and passes the scaled start vector's x and y to the sprite call. writeFields and
 * countFields skip each field still at its resetDefaults value, so they must test the same
 * conditions.
 */
package com.teltatra.particle.emitter;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.ValueReader;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.motion.Interpolator;
import com.teltatra.rfnative.rflib.MathUtil;

public class Emitter extends Element {
    /**
     * Static and shared by all emitters; the first emitter to run update claims it, and nothing in
     * this class clears it.
     */
    public static Emitter firstEmitter;
    public Vector3 startColor = Vector3.instance;
    public Vector3 endColor = Vector3.instance;
    public int updateCount = 0;
    public int drawCount = 0;
    public int tint = -47863478;
    public int textureId;
    public float scale;
    public int color;
    public com.teltatra.math.Vector3 texture;
    public com.teltatra.math.Vector3 maskTexture;
    public int cachedColor;
    public float cachedScale;

    public static Emitter create(){
        return new Emitter().resetDefaults();
    }

    public static void warmUp() {
    }

    @Override
    public void update(float elapsed) {
        // Counts updates before delegating; draw counts draws in drawCount, and update takes the
        // difference of the two.
        updateCount++;
        super.update(elapsed);
        int lag = updateCount - drawCount;
        if (Emitter.firstEmitter == null) {
            Emitter.firstEmitter = this;
        }
        if (Emitter.firstEmitter == this) {
        }
    }

    @Override
    public void release() {
        // Pooled emitters leave the shared Element.liveCount alone; others lower it before the
        // base release runs.
        if (!isPooled()) {
            Element.liveCount--;
        }
        super.release();
    }

    @Override
    public void refresh() {
        // Without a texture the start vector becomes (1,1,1), and without a mask texture the end
        // vector becomes (0,0,0); getStartColor and getEndColor read these results.
        startColor = (texture == null ? startColor.set(Vector3.of(1, 1, 1)) : startColor.set(texture.toVector()));
        endColor = (maskTexture == null ? endColor.set(Vector3.of(0, 0, 0)) : endColor.set(maskTexture.toVector()));
        // Snapshots read by getCachedColor; later changes to color or scale are not seen there
        // until the next refresh.
        cachedColor = color;
        cachedScale = scale;
        super.refresh();
    }

    @Override
    public Object newEmpty(CopyContext ctx) {
        return Emitter.create();
    }

    @Override
    public void readField(ValueReader r, short fieldNumber) {
        // Tags match those written by writeFields; any other tag goes to the base class, so base
        // and emitter fields share one stream.
        switch (fieldNumber) {
            case -4342: {
                textureId = r.readInt();
                break;
            }
            case 1871: {
                scale = r.readFloat();
                break;
            }
            case -16262: {
                color = r.readInt();
                break;
            }
            case -22568: {
                texture = (com.teltatra.math.Vector3) r.readObject();
                break;
            }
            case 24385: {
                maskTexture = (com.teltatra.math.Vector3) r.readObject();
                break;
            }
            default: {
                super.readField(r, fieldNumber);
                break;
            }
        }
    }

    public final Vector3 getStartColor() {
        // Scaled on every call by the owning system's current scale, so the stored vector itself
        // stays unscaled.
        return Vector3.scale(startColor, system.getScale());
    }

    public final Vector3 getEndColor() {
        return Vector3.scale(endColor, system.getScale());
    }

    @Override
    public void write(DataWriter out) {
        // A type id, then the field count, then the tagged fields; the count has to equal the
        // number of tags writeFields emits.
        out.writeInt(514404861);
        out.writeInt(countFields());
        writeFields(out);
    }

    /**
     * Calls reset first, then sets the values writeFields and countFields treat as absent, so a
     * fresh emitter writes none of its own fields.
     */
    public final Emitter resetDefaults() {
        reset();
        this.textureId = -1;
        this.scale = 1;
        this.color = -1;
        this.texture = null;
        this.maskTexture = null;
        return this;
    }

    public final int getCachedColor() {
        return cachedColor;
    }

    @Override
    public Element copy(CopyContext ctx) {
        Emitter copy = (Emitter) super.copy(ctx);
        // Start and end vectors are set into the copy's own vectors, texture and maskTexture are
        // shared references, and the cached values come from color and scale.
        copy.startColor = copy.startColor.set(startColor);
        copy.endColor = copy.endColor.set(endColor);
        copy.scale = scale;
        copy.textureId = textureId;
        copy.color = color;
        copy.texture = texture;
        copy.maskTexture = maskTexture;
        copy.cachedColor = color;
        copy.cachedScale = scale;
        return copy;
    }

    // Only fields that differ from their defaults are written, each after its tag.
    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        if (textureId != -1) {
            out.writeShort((short) -4342);
            out.writeInt(textureId);
        }
        if (scale != 1.0f) {
            out.writeShort((short) 1871);
            out.writeFloat(scale);
        }
        if (color != -1) {
            out.writeShort((short) -16262);
            out.writeInt(color);
        }
        if (texture != null) {
            out.writeShort((short) -22568);
            out.writeObject(texture);
        }
        if (maskTexture != null) {
            out.writeShort((short) 24385);
            out.writeObject(maskTexture);
        }
    }

    @Override
    public int getSize() {
        int n = 0;
        // Values above 100000 in magnitude are shifted right by four before summing: textureId
        // 160000 adds 10000 and textureId 5 adds 5, while scale 1.9 adds 1 after truncation. A
        // default emitter adds -1 + 1 + -1 = -1.
        if (MathUtil.absInt(this.textureId) > 100000) {
            n += (this.textureId >> 4);
        } else {
            n += this.textureId;
        }
        n += (int) this.scale;
        if (MathUtil.absInt(this.color) > 100000) {
            n += (this.color >> 4);
        } else {
            n += this.color;
        }
        return n + super.getSize();
    }

    @Override
    public int countFields() {
        int i = super.countFields();
        if (textureId != -1) {
            i++;
        }
        if (scale != 1.0f) {
            i++;
        }
        if (color != -1) {
            i++;
        }
        if (texture != null) {
            i++;
        }
        if (maskTexture != null) {
            i++;
        }
        return i;
    }

    @Override
    public void draw() {
        drawCount++;
        system.drawCalls++;
        Vector3 pos = getPosition().copy();
        float x = pos.x;
        float y = pos.y;
        float z = pos.z;
        // The tint is applied only for a set color and reset to 0xffffff after the sprite, so it
        // does not carry over to later sprites.
        if (color != -1) {
            Interpolator.setColor(color);
        }
        // Position plus the scaled end vector, passed through the world transform, then shifted by
        // system.offset.
        Vector3 drawPos = Vector3.add(getWorld().getTransform().apply(Vector3.of(x + getEndColor().x, y + getEndColor().y, z + getEndColor().z).copy()), system.offset).copy();
        SpriteManager.drawSprite(textureId, drawPos.x, drawPos.y, false, direction.z, scale, getStartColor().x, getStartColor().y);
        if (color != -1) {
            Interpolator.setColor(0xffffff);
        }
    }
}

/*
 * Message carrying four optional vector references for a particle material, saved as tagged fields
 * with null fields left out. resetDefaults clears all four and readField assigns by tag.
 * writeFields and countFields check the same null conditions, so the written count matches the
 * tags.
 */
package com.teltatra.particle.scene;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.math.Vector3;

public class ParticleMaterial extends BaseMessage {
    public Vector3 baseTexture;
    public Vector3 normalTexture;
    public Vector3 specularTexture;
    public Vector3 heightTexture;
    public int tint = -47863478;

    public static ParticleMaterial create() {
        return new ParticleMaterial().resetDefaults();
    }

    @Override
    public void readField(ValueReader r, short fieldNumber) {
        // Cases are matched by tag, so tags in the stream need not follow the order writeFields
        // uses.
        switch (fieldNumber) {
            case -25531: {
                specularTexture = (Vector3) r.readObject();
                break;
            }
            case -21948: {
                baseTexture = (Vector3) r.readObject();
                break;
            }
            case 19451: {
                heightTexture = (Vector3) r.readObject();
                break;
            }
            case -9260: {
                normalTexture = (Vector3) r.readObject();
                break;
            }
            default: {
                super.readField(r, fieldNumber);
                break;
            }
        }
    }

    @Override
    public void writeHeader(DataWriter out) {
        // Writes a type id and the field count ahead of the fields; countFields must see the same
        // state as writeFields.
        out.writeInt(-977000131);
        out.writeInt(countFields());
        writeFields(out);
    }

    public final ParticleMaterial resetDefaults() {
        // Calls resetBase first; null is the value that leaves a field out of the output.
        resetBase();
        this.baseTexture = null;
        this.normalTexture = null;
        this.specularTexture = null;
        this.heightTexture = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        if (baseTexture != null) {
            out.writeShort((short) -21948);
            out.writeObject(baseTexture);
        }
        if (normalTexture != null) {
            out.writeShort((short) -9260);
            out.writeObject(normalTexture);
        }
        if (specularTexture != null) {
            out.writeShort((short) -25531);
            out.writeObject(specularTexture);
        }
        if (heightTexture != null) {
            out.writeShort((short) 19451);
            out.writeObject(heightTexture);
        }
    }

    @Override
    public int computeSize() {
        // Adds nothing for its own fields; the size comes entirely from the base class.
        int n = 0;
        return n + super.computeSize();
    }

    @Override
    public int countFields() {
        // One increment per non-null field, matching writeFields.
        int i = super.countFields();
        if (baseTexture != null) {
            i++;
        }
        if (normalTexture != null) {
            i++;
        }
        if (specularTexture != null) {
            i++;
        }
        if (heightTexture != null) {
            i++;
        }
        return i;
    }
}

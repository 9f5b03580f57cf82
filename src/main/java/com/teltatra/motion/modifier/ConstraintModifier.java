/*
 * Keeps elements on one side of a plane. Each step it tests whether the element's current and
 * predicted positions lie on different sides of joint, and if so reflects the velocity about the
 * plane and damps it by stiffness. refresh builds the plane from points held by jointConfig, so it
 * has to run before applyEffect uses joint. Serialisation writes jointConfig and a non-default
 * stiffness as tagged entries.
 */
package com.teltatra.motion.modifier;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.particle.scene.ParticleMaterial;
import com.teltatra.particle.scene.Plane;

public class ConstraintModifier extends Modifier {
    public Plane joint;
    public ParticleMaterial jointConfig;
    public float stiffness;
    public int defaultColor5 = -47863478;

    public static ConstraintModifier createConstraint() {
        return new ConstraintModifier().initConstraint();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void refresh() {
        // With base, normal and specular all set, the plane passes through those three points;
        // otherwise, if base and height are set, height gives the point and base the normal. With
        // neither, joint is left as it was.
        if (this.jointConfig.baseTexture == null || this.jointConfig.normalTexture == null || this.jointConfig.specularTexture == null) {
            if (this.jointConfig.baseTexture != null && this.jointConfig.heightTexture != null) {
                this.joint = Plane.fromPointAndNormal(this.jointConfig.heightTexture.toVector().copy(), this.jointConfig.baseTexture.toVector().copy());
            }
        } else {
            this.joint = Plane.fromThreePoints(this.jointConfig.baseTexture.toVector().copy(), this.jointConfig.normalTexture.toVector().copy(), this.jointConfig.specularTexture.toVector().copy());
        }
        super.refresh();
    }

    @Override
    public Object newEmpty(CopyContext ctx) {
        return createConstraint();
    }

    public final ConstraintModifier initConstraint() {
        init();
        this.jointConfig = null;
        this.stiffness = 0.5f;
        return this;
    }

    @Override
    public void applyEffect(float dt, Element element) {
        element.prepare(dt);
        int side = this.joint.sideOf(element.position.copy());
        // Reflect the velocity when the element would cross the plane
        if (side != this.joint.sideOf(element.predictPosition(dt).copy())) {
            // Reflection is v - 2 (v · n) n with n normalised. For example, v = (0, -10, 0) and n
            // = (0, 1, 0) give dot -10 and n scaled to (0, 20, 0), then (0, 10, 0); stiffness 0.5
            // halves it to (0, 5, 0).
            Vector3 n = this.joint.getNormal().copy();
            n = n.set(Vector3.normalize(n.copy()));
            n = n.set(Vector3.scale(n, Vector3.dot(element.velocity.copy(), n.copy()) * -2.0f));
            n = n.set(Vector3.add(n, element.velocity));
            element.velocity = element.velocity.set(n);
            element.velocity = element.velocity.set(Vector3.scale(element.velocity, this.stiffness));
            // A reflected speed below 50 is zeroed, so the example above ends at rest.
            if (element.velocity.length() < 50.0f) {
                element.velocity = element.velocity.set(Vector3.scale(element.velocity, 0.0f));
            }
        } else if (side == 1) {
            // An element that stays on side 1 through the step has its velocity zeroed.
            element.velocity = element.velocity.set(Vector3.scale(element.velocity, 0.0f));
        }
    }

    @Override
    public Element copy(CopyContext ctx) {
        ConstraintModifier copy = (ConstraintModifier) super.copy(ctx);
        // The plane is duplicated through copyOf. jointConfig is shared with the copy.
        copy.joint = Plane.copyOf(this.joint);
        copy.jointConfig = this.jointConfig;
        copy.stiffness = this.stiffness;
        return copy;
    }

    @Override
    public void writeFields(DataWriter w) {
        super.writeFields(w);
        if (this.jointConfig != null) {
            w.writeShort((short) 31492);
            w.writeObject(this.jointConfig);
        }
        // stiffness is written only when it differs from the 0.5 set by initConstraint.
        if (this.stiffness != 0.5f) {
            w.writeShort((short) -29671);
            w.writeFloat(this.stiffness);
        }
    }

    @Override
    public int computeSize() {
        return (0 + ((int) this.stiffness)) + super.computeSize();
    }

    @Override
    public int countFields() {
        int n = super.countFields();
        if (this.jointConfig != null) {
            n++;
        }
        if (this.stiffness != 0.5f) {
            return n + 1;
        }
        return n;
    }

    @Override
    public void writeHeader(DataWriter w) {
        w.writeInt(85539751);
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public void readField(ValueReader r, short id) {
        switch (id) {
            case (short) -29671:
                this.stiffness = r.readFloat();
                return;
            case (short) 31492:
                this.jointConfig = (ParticleMaterial) r.readObject();
                return;
            default:
                super.readField(r, id);
                return;
        }
    }
}

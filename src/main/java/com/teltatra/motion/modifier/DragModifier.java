package com.teltatra.motion.modifier;

import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.collections.ValueReader;
import com.teltatra.collections.DataWriter;
import com.teltatra.math2.Vector3;

/* DragModifier
Slows an element down in proportion to its velocity on every step.
Once the squared speed falls below minSpeed the element is stopped.
*/

public class DragModifier extends Modifier {

/* Declare fields. */
public  float  damping;
public  float  minSpeed;

public int typeId = -47863478;

/* Create an instance of type "DragModifier" with default values. */
static public DragModifier createDragModifier() {
    // Callers get an instance with damping 0.7 and minSpeed 1.0 already set.
    return new DragModifier().initDragModifier();
    }

/* Reset this entity to a default state. */
public  void  reset() {
    super.reset();
    }

/*
 * Prepare this entity for use. At the very least, this must ensure that the superclass prepare() is called.
 */
public  void  prepare() {
    super.prepare();
    }

/* Create a fresh instance of this type for copying. */
public Object newInstance(CopyContext copyContext) { return DragModifier.createDragModifier(); }
/*
 * Advance the element by the time step, then apply drag to its velocity.
 * 
 * @param timeStep The time in seconds to apply the modifier.
 * 
 * @param p The element to which to apply the effect.
 */
public  void  applyEffect(float timeStep, Element p) {
    /* Advance the element by the time step. */
    p.advanceTime(timeStep);
    /* Compute the drag for this step from the velocity. */
    final Vector3 dragVel = Vector3.scale(Vector3.scale(p.velocity, damping), timeStep).copy();
    /* If the drag term is overwhelming we pull the particle to a stop. */
    if (dragVel.lengthSquared() >= p.velocity.lengthSquared()) {
        // A drag at least as large as the velocity would overshoot, so the element stops instead.
        // dragVel is the velocity scaled by damping * timeStep, so this happens once that product
        // reaches 1 in magnitude, e.g. damping 0.7 with a step of about 1.43 s. Zero velocity also
        // ends up here.
        p.velocity = p.velocity.set(Vector3.instance);
        }
    else {
        /* Otherwise, subtract the drag velocity from the object's velocity. */
        p.velocity = p.velocity.set(Vector3.subtract(p.velocity, dragVel));
        /* If the object is below the inactivity threshold, we set the object's velocity to zero. */
        if (p.velocity.lengthSquared() < minSpeed) {
            // minSpeed is compared with the squared speed, so the default 1.0 stops speeds below 1
            // and a value of 4 stops speeds below 2.
            p.velocity = p.velocity.set(Vector3.instance);
            }
        }
    }

/**
 * Ids must match those in writeFields; unknown ids go to the superclass.
 */
public  void  readField(ValueReader r, short fieldId) {
    switch (fieldId) {
        case (short) 23963: /* minSpeed */ minSpeed = r.readFloat(); break;
        case (short) 16716: /* damping */ damping = r.readFloat(); break;
            
        default: super.readField(r, fieldId); break;
        }
    }

/* Serialize fields for this type */
public  void  writeTo(DataWriter w) {
    /* Write the object's typeId and number of fields. */
    w.writeInt(583723070);
    // This count must equal the number of fields writeFields emits, so both use the same default
    // checks.
    w.writeInt(serializedFieldCount());
    writeFields(w);
    }

/* Initialize fields to their default values. */
public final DragModifier initDragModifier() {
    init();
    damping = 0.7000000f;
    minSpeed = 1.0000000f;
    return this;
    }

/*
 * Counts the fields that differ from their defaults and are therefore written by writeFields.
 */
public  int  serializedFieldCount() {
    int sum = 0;
    sum += super.serializedFieldCount();
    // A field equal to its default is not written, so these values must match those set in
    // initDragModifier.
    if (damping != 0.7000000f) { sum += 1; }
    if (minSpeed != 1.0000000f) { sum += 1; }
    return sum;
    }


public  int  serializedSize() {
    int z = 0;
    z += super.serializedSize();
    z += (int) damping /* damping */;
    z += (int) minSpeed /* minSpeed */;
    return z;
    }

public DragModifier() {}

/* Make a copy of this modifier. */
public Element copy(CopyContext copyContext) {
    // The cast holds only if super.copy returns a DragModifier.
    DragModifier result = (DragModifier)super.copy(copyContext);
    result.damping = damping;
    result.minSpeed = minSpeed;
    return result;
    }

public  void  writeFields(DataWriter w) {
    super.writeFields(w);
    /* Write object fields. */
    if (damping != 0.7000000f) {
        w.writeShort((short) 16716); /* damping */
        w.writeFloat(damping);
        }
    if (minSpeed != 1.0000000f) {
        w.writeShort((short) 23963); /* minSpeed */
        w.writeFloat(minSpeed);
        }
    }

}

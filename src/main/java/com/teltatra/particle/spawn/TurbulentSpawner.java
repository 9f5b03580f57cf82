package com.teltatra.particle.spawn;

import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Interpolator;
import com.teltatra.motion.Element;
import com.teltatra.math2.Matrix4;
import com.teltatra.math2.Vector3;
import com.teltatra.collections.JobArrayList;
import com.teltatra.collections.ValueReader;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.rfnative.rflib.MathUtil;

/* TurbulentSpawner
A spawner like SpawnerParticle that scatters each child's velocity in a cone
around a turbulence axis following the spawner's rotation, and gives each
child a random acceleration from the red, green and blue curves.
*/

public class TurbulentSpawner extends SpawnerParticle {

/* Declare fields. */
public  float[] scaleCurve;
public  float[] alphaCurve;
public  float[] redCurve;
public  float[] greenCurve;
public  float[] blueCurve;

/* the turbulence chaos vector */
public  Vector3 turbulence = Vector3.instance;


public int typeId2 = -47863478;

/* Return a random axis. */
public static Vector3 randomAxis() {
    return Vector3.normalize(Vector3.of(LaggedFibonacciRandom.nextFloat(), LaggedFibonacciRandom.nextFloat(), LaggedFibonacciRandom.nextFloat()).copy());
    }

/* Create an instance of type "TurbulentSpawner" with default values. */
static public TurbulentSpawner createTurbulent() {
    return new TurbulentSpawner().initTurbulent();
    }

/* Reset this entity to a default state. */
public  void  reset() {
    super.reset();
    }

/* Advance this particle by the specified amount of time. */
public  void  advance(float timeStep) {
    spawnTimer = spawnTimer + timeStep;
    /* refresh the turbulence axis when a spawn is due */
    if (spawnTimer > (1.f / emitRate)) {
        // This repeats the test that super.advance is about to make, so the axis follows the
        // current rotation before the child is spawned.
        turbulence = turbulence.set(computeAxis());
        }
    // Undo the addition so super.advance accumulates this step once; without it the timer would
    // gain two steps per call.
    spawnTimer -= timeStep;
    super.advance(timeStep);
    }

/*
 * Prepare this entity for use. At the very least, this must ensure that the superclass prepare() is called.
 */

public  void  prepare() {
    /* Default scaleCurve to [0, 0.25] */
    if (scaleCurve == null) {
        // Only null curves are filled in; after prepare they are non-null, so writeFields will
        // emit them.
        scaleCurve = new float[] {
        /* scaleCurve: [0] */ 0.0000000f,
        /* scaleCurve: [1] */ 0.2500000f };
        }
    /* Default alphaCurve to [0, 0] */
    if (alphaCurve == null) {
        alphaCurve = new float[] {
        /* alphaCurve: [0] */ 0.0000000f,
        /* alphaCurve: [1] */ 0.0000000f };
        }
    /* Default childWeights to the single weight [1] */
    if (childWeights == null) {
        // A single weight, matching a spawner with one child type.
        childWeights = new float[] {
        /* childWeights: [0] */ 1.0000000f };
        }
    super.prepare();
    }

/* Create a fresh instance of this type for copying. */
public Object newInstance(CopyContext copyContext) { return TurbulentSpawner.createTurbulent(); }

/**
 * Ids must match writeFields; unknown ids go to SpawnerParticle.readField.
 */
public  void  readField(ValueReader r, short fieldId) {
    switch (fieldId) {
        case (short) -20680: /* scaleCurve */ scaleCurve = r.readFloatArray(); break;
        case (short) 26536: /* alphaCurve */ alphaCurve = r.readFloatArray(); break;
        case (short) 31992: /* greenCurve */ greenCurve = r.readFloatArray(); break;
        case (short) -19381: /* blueCurve */ blueCurve = r.readFloatArray(); break;
        case (short) 15209: /* redCurve */ redCurve = r.readFloatArray(); break;
            
        default: super.readField(r, fieldId); break;
        }
    }

/* Serialize fields for this type */
public  void  writeTo(DataWriter w) {
    /* Write the object's typeId and number of fields. */
    w.writeInt(1779442927);
    // The count includes the superclass fields, which serializedFieldCount adds first.
    w.writeInt(serializedFieldCount());
    writeFields(w);
    }

/*
 * Return whether or not this instance is a container such as a system or spawner, indicating it contains at least one
 * additional element.
 */

public boolean isContainer() { return  true ; }

/* Returns the children that belong to this spawner. */
public  JobArrayList getChildren() {
    return children;
    }

/*
 * Release all children and reset this particle.
 */
public  void  clearChildren() {
    Interpolator.releaseAll(children);
    reset();
    }

/*
 * Spawn the child
 * 
 * @return Returns the Particle spawned if one was spawned; otherwise null.
 */

public  Element spawnChild() {
    final Element p = super.spawnChild();
    // Nothing was spawned, so no random numbers are drawn.
    if (p == null) {
        return null;
        }
    else {
        final float scale = sampleScale();
        final float alpha = sampleAlpha();
        final Vector3 au = Vector3.normalize(Vector3.cross(randomAxis().copy(), turbulence.copy()).copy()).copy();
        final Vector3 au2 = Vector3.cross(au.copy(), turbulence.copy()).copy();
        final float angle = LaggedFibonacciRandom.nextFloat();
        float height = LaggedFibonacciRandom.nextFloat();
        /* pick a direction inside the cone whose half angle is given by the scale sample */
        final float cosScale = MathUtil.cosTurnsFloat(scale);
        // height is spread between cos(scale) and 1, with scale in turns. A scale of 0 gives
        // height 1 and radius 0, so the direction is the turbulence axis; a scale of 0.25 turn
        // gives heights from 0 to 1.
        height = cosScale + (height * (1.f - cosScale));
        // radius is the sine matching height, so height squared plus radius squared is 1.
        final float radius = (1.f * (MathUtil.sqrtFloat(1.f - (height * height))));
        final float c1 = MathUtil.cosTurnsFloat(angle) * radius;
        final float s1 = MathUtil.sinTurnsFloat(angle) * radius;
        // Copied so the stored turbulence axis is not rescaled; au and au2 are already copies and
        // are rescaled in place below.
        Vector3 tmpVec = turbulence.copy();
        Vector3 along = tmpVec.set(Vector3.scale(tmpVec, height));
        Vector3 cosOffset = au.set(Vector3.scale(au, c1));
        Vector3 sinOffset = au2.set(Vector3.scale(au2, s1));
        final Vector3 sum = along.set(Vector3.add(along, cosOffset));
        final Vector3 offset = sum.set(Vector3.add(sum, sinOffset));
        // The alpha sample scales the whole added velocity.
        final Vector3 scaled = offset.set(Vector3.scale(offset, alpha));
        p.velocity = p.velocity.set(Vector3.add(p.velocity, scaled));
        // Turbulence adds to the prototype's acceleration rather than replacing it.
        p.acceleration = p.acceleration.set(Vector3.add(p.acceleration, randomTurbulence()) );
        }
    return p;
    }

/* Sample the alphaCurve at a random point. */
public final float sampleAlpha() {
    return Interpolator.interpolate(LaggedFibonacciRandom.nextFloat(), alphaCurve);
    }

/* Sample the scaleCurve at a random point. */
public final float sampleScale() {
    return Interpolator.interpolate(LaggedFibonacciRandom.nextFloat(), scaleCurve);
    }

/*
 * randomTurbulence is based on the redCurve, greenCurve, and blueCurve properties. Each of the curves is used to
 * generate a random acceleration in their respective dimension. If a curve is null, it just gets zeroed.
 */
public final Vector3 randomTurbulence() {
    // Each non-null curve draws its own random sample, so the three axes vary independently; a
    // null curve contributes 0.
    return Vector3.of((redCurve == null) ? 0.0000000f : Interpolator.interpolate(LaggedFibonacciRandom.nextFloat(), redCurve), (greenCurve == null) ? 0.0000000f : Interpolator.interpolate(LaggedFibonacciRandom.nextFloat(), greenCurve), (blueCurve == null) ? 0.0000000f : Interpolator.interpolate(LaggedFibonacciRandom.nextFloat(), blueCurve));
    }

/* computeAxis rotates the Z axis by this particle's rotation. */
public final Vector3 computeAxis() {
    // Fresh vectors and copies leave this particle's rotation untouched.
    final Vector3 vec = Vector3.of(0.f, 0.f, 1.f);
    final Matrix4 rot = Matrix4.fromEuler(rotation.x, rotation.y, rotation.z).copy();
    return Vector3.transform(vec.copy(), rot.copy());
    }

/* Initialize fields to their default values. */
public final TurbulentSpawner initTurbulent() {
    // init runs first, so the superclass defaults are set before the curves are cleared.
    init();
    scaleCurve = null;
    alphaCurve = null;
    redCurve = null;
    greenCurve = null;
    blueCurve = null;
    return this;
    }
public TurbulentSpawner() {}

/* Make a copy of this particle. */
public Element copy(CopyContext copyContext) {
    TurbulentSpawner result = (TurbulentSpawner)super.copy(copyContext);
    // Curves are shared by reference with the source, not duplicated.
    result.scaleCurve = scaleCurve;
    result.alphaCurve = alphaCurve;
    result.redCurve = redCurve;
    result.greenCurve = greenCurve;
    result.blueCurve = blueCurve;
    return result;
    }

public  void  writeFields(DataWriter w) {
    super.writeFields(w);
    /* Write object fields. */
    if (scaleCurve != null) {
        w.writeShort((short) -20680); /* scaleCurve */
        w.writeFloatArray(scaleCurve);
        }
    if (alphaCurve != null) {
        w.writeShort((short) 26536); /* alphaCurve */
        w.writeFloatArray(alphaCurve);
        }
    if (redCurve != null) {
        w.writeShort((short) 15209); /* redCurve */
        w.writeFloatArray(redCurve);
        }
    if (greenCurve != null) {
        w.writeShort((short) 31992); /* greenCurve */
        w.writeFloatArray(greenCurve);
        }
    if (blueCurve != null) {
        w.writeShort((short) -19381); /* blueCurve */
        w.writeFloatArray(blueCurve);
        }
    }

/*
 * Counts the fields that differ from their defaults and are therefore written by writeFields.
 */
public  int  serializedFieldCount() {
    int sum = 0;
    sum += super.serializedFieldCount();
    // Each curve is counted only when non-null, the same condition writeFields uses.
    if (scaleCurve != null) { sum += 1; }
    if (alphaCurve != null) { sum += 1; }
    if (redCurve != null) { sum += 1; }
    if (greenCurve != null) { sum += 1; }
    if (blueCurve != null) { sum += 1; }
    return sum;
    }


public  int  serializedSize() {
    int z = 0;
    z += super.serializedSize();
    return z;
    }

}

package com.teltatra.particle.spawn;

import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Interpolator;
import com.teltatra.motion.Element;
import com.teltatra.particle.emitter.Emitter;
import com.teltatra.math2.Vector3;
import com.teltatra.collections.JobArrayList;
import com.teltatra.collections.ValueReader;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.rfnative.rflib.MathUtil;

/* SpawnerParticle
A particle that spawns other particles at emitRate, picking each child type
by its weight. A child starts at the spawner's position and gets the
spawner's velocity, scaled by childSpread, added to its own.
*/

public class SpawnerParticle extends Element {

/* Children spawned by this particle that are still being updated. */
public  JobArrayList  children;
/* Time accumulated towards the next spawn. */
public  float  spawnTimer;

/* Number of spawns after which this particle resets once its children are gone. */
public  int  spawnLimit = (-1);

/**
 * Counts spawn attempts, including those refused at the emitter limit. spawnLimit starts at -1,
 * which this count never matches, so spawning is unlimited.
 */
public  int  spawnCount = 0;


public int typeId = -47863478;

/* Declare fields. */
public  Element[] childTypes;
/**
 * pickChild uses the index chosen from these weights to index childTypes, so the two arrays must
 * line up by position.
 */
public  float[] childWeights;
public  float  emitRate;
public  float  childSpread;
public  int  maxSpawns;

/* Create an instance of type "SpawnerParticle" with default values. */
static public SpawnerParticle create() {
    return new SpawnerParticle().init();
    }

/* Reset this entity to a default state. */
public  void  reset() {
    spawnCount = 0;
    super.reset();
    }

/* Advance this particle by the specified amount of time. */
public  void  advance(float timeStep) {
    spawnTimer = spawnTimer + timeStep;
    // At most one child per call: with emitRate 30 the interval is about 0.033 s, and a 0.1 s step
    // spawns once and carries 0.067 s over. An emitRate of 0 gives an infinite interval and never
    // spawns.
    if (spawnTimer > (1.f / emitRate)) {
        spawnTimer = spawnTimer - (1.f / emitRate);
        /* try to spawn a new particle if the spawn limit is not reached. */
        if (spawnCount != spawnLimit) {
            spawnChild();
            }
        }
    super.advance(timeStep);
    }

/*
 * Prepare this entity for use. At the very least, this must ensure that the superclass prepare() is called.
 */
public  void  prepare() {
    // childTypes must be non-null here; each prototype is prepared before the superclass.
    for (int i = 0; i < childTypes.length; i += 1) {
        childTypes[i].prepare();
        }
    super.prepare();
    }


/* Create a fresh instance of this type for copying. */
public Object newInstance(CopyContext copyContext) { return SpawnerParticle.create(); }
/* Take over all children of the given spawner. */
public final void  adoptChildren(SpawnerParticle pS) {
    // Always moves the first entry and leaves pS with an empty list.
    while (pS.children.getSize() > 0) {
        Element ch = pS.children.get(0);
        children.add(ch);
        ch.setParent(this);
        pS.children.removeAt(0);
        }
    }
public  void  readField(ValueReader r, short fieldId) {
    switch (fieldId) {
        case (short) 2262: /* childTypes */ {
            int count = r.readInt();
            // A count of -1 stands for a null array; any other negative count makes the allocation
            // throw.
            if (count == -1) { childTypes = null;
                }
            else {
                childTypes = new Element[count];
                for (int i = 0; i < count; i += 1) {
                    childTypes[i] = (Element) r.readObject();
                    }
                }
            break; }
        case (short) 8492: /* childWeights */ childWeights = r.readFloatArray(); break;
        case (short) -25026: /* emitRate */ emitRate = r.readFloat(); break;
        case (short) -31285: /* maxSpawn */ maxSpawns = r.readInt(); break;
        case (short) 2468: /* childSpread */ childSpread = r.readFloat(); break;
            
        default: super.readField(r, fieldId); break;
        }
    }

/* Serialize fields for this type */
public  void  writeTo(DataWriter w) {
    /* Write the object's typeId and number of fields. */
    w.writeInt(-1098302940);
    w.writeInt(serializedFieldCount());
    writeFields(w);
    }

/* Update this object for the specified amount of time. */
public  void  update(float timeStep) {
    super.update(timeStep);
    /* if we are still alive we need to keep updating our children. */
    if (! isDead()) {
        updateChildren(timeStep);
        }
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
 * Return the number of active particles controlled by this instance, including any child emitters it owns.
 */

public  int  countLive() {
    int liveSum = super.countLive();
    for (int i = 0; i < children.getSize(); i += 1) {
        if (! children.get(i).isDead()) {
            liveSum += children.get(i).countLive();
            }
        }
    return liveSum;
    }

/* chooses between childTypes based on their individual weights indexed into each slot */
public final Element pickChild() {
    final float f = LaggedFibonacciRandom.nextFloat();
    return childTypes[Interpolator.weightedIndex(f, childWeights)];
    }

/*
 * Spawn the child
 * 
 * @return Returns the Particle spawned if one was spawned; otherwise null.
 */

public  Element spawnChild() {
    Element p;
    final Element proto = pickChild();
    // At the emitter limit no child of any type is created, but the attempt still counts toward
    // spawnLimit and the prototype's weight can raise system.maxWeight.
    if (liveCount >= emitterLimit) {
        if (proto.weight > system.maxWeight) { system.maxWeight = proto.weight; }
        spawnCount += 1;
        p = null;
        }
    else {
        p = proto.copy(system.copyContext);
        p.setParent(this);
        p.setSystem(system);
        children.add(p);
        // The prototype's position is relative to the spawner: a prototype at (0,1,0) from a
        // spawner at (5,0,0) starts at (5,1,0).
        p.position = p.position.set(Vector3.add(p.position, position));
        
        if (p instanceof Emitter) { liveCount += 1; }
        // Copied so that scaling by childSpread leaves the spawner's own velocity unchanged; the
        // default childSpread of 0 adds nothing.
        Vector3 dir = velocity.copy();
        dir = dir.set(Vector3.scale(dir, childSpread));
        p.velocity = p.velocity.set(Vector3.add(p.velocity, dir));
        spawnCount += 1;
        }
    return p;
    }

/* Initialize fields to their default values. */
public final SpawnerParticle init() {
    initBase();
    childTypes = null;
    childWeights = null;
    emitRate = 30.0000000f;
    childSpread = 0.0000000f;
    maxSpawns = (-1);
    return this;
    }

/* Update the children in our child array list. */
public final void  updateChildren(float t) {
    // The size is read on every pass, so children adopted from a dead container are appended and
    // updated later in this same loop. Each removal steps i back so the element shifted into slot
    // i is not skipped.
    for (int i = 0; i < children.getSize(); i += 1) {
        Element pc = children.get(i);
        if (pc.system != system) {
            /* drop children that now belong to another system */
            children.removeAt(i);
            i -= 1;
            }
        else {
            if (pc.isDead()) {
                children.removeAt(i); i -= 1;
                // A dead container's children move here so they keep being updated; the cast
                // requires every container child to be a SpawnerParticle.
                if (pc.isContainer()) {
                    adoptChildren((SpawnerParticle) pc);
                    }
                }
            else {
                pc.update(t);
                // A child that dies during its own update is removed in the same pass.
                if (pc.isDead()) {
                    children.removeAt(i); i -= 1;
                    
                    if (pc.isContainer()) {
                        adoptChildren((SpawnerParticle) pc);
                        }
                    }
                }
            }
        }
    /* if we have expired, it's time to restart */
    if ((children.getSize() == 0) &&
        (spawnCount == spawnLimit)) {
        
        // Restart only once the limit is reached and every child is gone; with spawnLimit -1 this
        // never happens.
        reset();
        }
    }
public SpawnerParticle() {}

/* Make a copy of this particle with an empty child list. */
public Element copy(CopyContext copyContext) {
    SpawnerParticle result = (SpawnerParticle)super.copy(copyContext);
    result.childTypes = childTypes;
    result.childWeights = childWeights;
    result.emitRate = emitRate;
    result.childSpread = childSpread;
    result.maxSpawns = maxSpawns;
    // Each copy gets its own child list, while childTypes and childWeights stay shared by
    // reference.
    result.children = JobArrayList.withCapacity(64);
    result.spawnLimit = maxSpawns;
    return result;
    }

public  void  writeFields(DataWriter w) {
    super.writeFields(w);
    /* Write object fields. */
    if (childTypes != null) {
        w.writeShort((short) 2262); /* childTypes */
        w.writeInt(childTypes.length);
        for (int i = 0; i < childTypes.length; i += 1) {
            w.writeObject(childTypes[i]);
            }
        }
    if (childWeights != null) {
        w.writeShort((short) 8492); /* childWeights */
        w.writeFloatArray(childWeights);
        }
    if (emitRate != 30.0000000f) {
        w.writeShort((short) -25026); /* emitRate */
        w.writeFloat(emitRate);
        }
    if (childSpread != 0.0000000f) {
        w.writeShort((short) 2468); /* childSpread */
        w.writeFloat(childSpread);
        }
    if (maxSpawns != (-1)) {
        w.writeShort((short) -31285); /* maxSpawn */
        w.writeInt(maxSpawns);
        }
    }

/*
 * Counts the fields that differ from their defaults and are therefore written by writeFields.
 */
public  int  serializedFieldCount() {
    int sum = 0;
    sum += super.serializedFieldCount();
    // Each field is counted under the same condition writeFields uses to write it.
    if (childTypes != null) { sum += 1; }
    if (childWeights != null) { sum += 1; }
    if (emitRate != 30.0000000f) { sum += 1; }
    if (childSpread != 0.0000000f) { sum += 1; }
    if (maxSpawns != (-1)) { sum += 1; }
    return sum;
    }


public  int  serializedSize() {
    int z = 0;
    z += super.serializedSize();
    z += (int) emitRate /* emitRate */;
    z += (int) childSpread /* childSpread */;
    z += (MathUtil.absInt(maxSpawns) > 100000) ? (maxSpawns >> 4) : maxSpawns;
    return z;
    }


/* Pass the expiry on to live children and count it in the system. */
public  void  onExpire() {
    for (int i = 0; i < children.getSize(); i += 1) {
        if (! children.get(i).isDead()) {
            children.get(i).onExpire() ;
            }
        }
    system.expiredCount += 1;
    }

}

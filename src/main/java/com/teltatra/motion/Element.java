package com.teltatra.motion;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.JobArrayList;
import com.teltatra.math2.Vector3;

/**
 * A node of a particle system: a particle, an emitter, a spawner or a modifier. Prototypes are read
 * from data and copied into a running Frame, which updates and draws them.
 */
public class Element extends BaseMessage {
    public static int nextId;
    /**
     * Live emitters copied from prototypes. Spawners stop spawning once it reaches emitterLimit.
     */
    public static int liveCount;
    public static int emitterLimit = 256;

    public int id;
    public Frame system;
    public Element parent;
    public com.teltatra.math.Vector3 offset;
    public int[] tags;
    public int category = 1;
    public float weight;
    public float mass = 1.0f;
    public float lifetime;
    public float age;
    public int frameIndex;
    public int lastUpdate = -1;
    public boolean isDone;
    public boolean disabled;
    public boolean pooled;
    public Vector3 position = Vector3.instance;
    public Vector3 velocity = Vector3.instance;
    public Vector3 acceleration = Vector3.instance;
    public Vector3 drift = Vector3.instance;
    public Vector3 rotation = Vector3.instance;
    public Vector3 direction = Vector3.instance;
    public Vector3 spawnPoint = Vector3.instance;

    public static Element create() {
        return new Element().initElement();
    }

    /**
     * Restarts the id and live counters.
     */
    public static void resetStatics() {
        nextId = 0;
        liveCount = 0;
    }

    public final Element initElement() {
        resetBase();
        reset();
        this.offset = null;
        this.tags = null;
        this.mass = 1.0f;
        this.lifetime = 0.0f;
        this.weight = 0.0f;
        return this;
    }

    public final Element initBase() {
        return initElement();
    }

    /**
     * Puts the runtime state back to the start: not yet aged, alive and at rest.
     */
    public void reset() {
        this.age = 0.0f;
        this.frameIndex = 0;
        this.isDone = false;
        this.lastUpdate = -1;
        this.position = this.position.set(Vector3.instance);
        this.velocity = this.velocity.set(Vector3.instance);
        this.acceleration = this.acceleration.set(Vector3.instance);
        this.drift = this.drift.set(Vector3.instance);
        this.spawnPoint = this.spawnPoint.set(Vector3.instance);
    }

    /**
     * Callers prepare elements through prepare(); subclasses fill in their defaults in either
     * prepare() or refresh().
     */
    public void prepare() {
        refresh();
    }

    /**
     * The category is the mask of the tags; an element whose tags are null has category 1.
     */
    public void refresh() {
        this.category = this.tags != null ? Interpolator.combineMask(this.tags) : 1;
    }

    /**
     * Brings the element up to the current simulation step; further calls in the same step do
     * nothing, so a modifier may advance an element before its own update.
     */
    public final void advanceTime(float t) {
        if (this.lastUpdate != Simulation.updateCount) {
            this.lastUpdate = Simulation.updateCount;
            advance(t);
        }
    }

    public final void prepare(float t) {
        advanceTime(t);
    }

    /**
     * Moves the element by one time step. An element with a lifetime is released once its age
     * reaches it.
     */
    public void advance(float t) {
        this.age += t;
        this.frameIndex++;
        this.velocity = this.velocity.set(Vector3.add(this.velocity, Vector3.scale(this.acceleration, t)));
        this.position = this.position.set(Vector3.add(this.position, Vector3.scale(Vector3.add(this.velocity, this.drift), t)));
        this.spawnPoint = this.spawnPoint.set(this.position);
        if (this.lifetime > 0.0f && this.age >= this.lifetime) {
            release();
        }
    }

    public void update(float t) {
        if (!isDead()) {
            advanceTime(t);
        }
    }

    public final Vector3 predictPosition(float t) {
        return Vector3.add(this.position, Vector3.scale(this.velocity, t));
    }

    public void release() {
        markDead();
    }

    public final void markDead() {
        this.isDone = true;
    }

    public final boolean isDead() {
        return this.isDone;
    }

    public final boolean isDisabled() {
        return this.disabled;
    }

    public final boolean isPooled() {
        return this.pooled;
    }

    public final float getAge() {
        return this.age;
    }

    public final Vector3 getPosition() {
        return this.position;
    }

    public final Frame getWorld() {
        return this.system;
    }

    public final void setParent(Element parent) {
        this.parent = parent;
    }

    public final void setSystem(Frame system) {
        this.system = system;
    }

    public boolean isContainer() {
        return false;
    }

    public JobArrayList getChildren() {
        return null;
    }

    public final boolean hasChildren() {
        JobArrayList children = getChildren();
        return children != null && children.getSize() > 0;
    }

    /**
     * Counts this element when it is alive; containers add their children.
     */
    public int countLive() {
        return isDead() ? 0 : 1;
    }

    /**
     * Called when the system's remaining time runs out.
     */
    public void onExpire() {
        if (this.system != null) {
            this.system.expiredCount += 1;
        }
    }

    /**
     * Draws the children of a container; particle types draw themselves.
     */
    public void draw() {
        JobArrayList children = getChildren();
        if (children != null) {
            for (int i = 0; i < children.getSize(); i++) {
                if (!children.get(i).isDead()) {
                    children.get(i).draw();
                }
            }
        }
    }

    public Object newEmpty(CopyContext ctx) {
        return create();
    }

    public Object newInstance(CopyContext ctx) {
        return newEmpty(ctx);
    }

    /**
     * A copy is a live element with a new id: it shares the prototype's settings and starts from
     * its position and motion.
     */
    public Element copy(CopyContext ctx) {
        Element copy = (Element) newInstance(ctx);
        copy.id = nextId++;
        copy.pooled = false;
        copy.offset = this.offset;
        copy.tags = this.tags;
        copy.category = this.category;
        copy.weight = this.weight;
        copy.mass = this.mass;
        copy.lifetime = this.lifetime;
        copy.disabled = this.disabled;
        copy.position = copy.position.set(this.position);
        copy.velocity = copy.velocity.set(this.velocity);
        copy.acceleration = copy.acceleration.set(this.acceleration);
        copy.drift = copy.drift.set(this.drift);
        copy.rotation = copy.rotation.set(this.rotation);
        copy.direction = copy.direction.set(this.direction);
        copy.spawnPoint = copy.spawnPoint.set(this.position);
        return copy;
    }

    @Override
    public void writeHeader(com.teltatra.collections.DataWriter w) {
        writeTo(w);
    }

    public void writeTo(com.teltatra.collections.DataWriter w) {
        write(w);
    }

    public void write(com.teltatra.collections.DataWriter w) {
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public int countFields() {
        return serializedFieldCount();
    }

    public int serializedFieldCount() {
        return super.countFields();
    }

    @Override
    public int computeSize() {
        return getSize();
    }

    public int getSize() {
        return serializedSize();
    }

    public int serializedSize() {
        return super.computeSize();
    }
}

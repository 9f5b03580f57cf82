package com.teltatra.motion;

import com.teltatra.collections.JobArrayList;
import com.teltatra.math2.Vector3;
import com.teltatra.particle.transform.Transform;

/**
 * A running particle system: the elements copied from one effect prototype, placed at offset. The
 * Simulation updates it until no element is left, then drops it.
 */
public class Frame {
    public static int nextId;

    public int id;
    public JobArrayList children;
    public Vector3 offset = Vector3.instance;
    public Transform transform;
    public CopyContext copyContext;
    public float remainingTime;
    public float scale = 1.0f;
    public float maxWeight;
    public int drawCalls;
    public int expiredCount;
    public int attachSlot = -1;
    public Object attachedTo;

    public static void init() {
        nextId = 0;
    }

    public static Frame create(Transform transform, float duration) {
        return new Frame().setup(transform, duration);
    }

    public final Frame setup(Transform transform, float duration) {
        this.id = nextId++;
        this.children = JobArrayList.withCapacity(8);
        this.transform = transform != null ? transform : Transform.create();
        this.copyContext = CopyContext.create(this);
        this.remainingTime = duration;
        return this;
    }

    /**
     * Copies the prototype, already prepared, into this system.
     */
    public final Element spawn(Element prototype) {
        Element e = prototype.copy(this.copyContext);
        e.setSystem(this);
        e.setParent(null);
        this.children.add(e);
        return e;
    }

    public final Transform getTransform() {
        return this.transform;
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * Records what the system follows, in slot slot.
     */
    public final void attach(int slot, Object target) {
        this.attachSlot = slot;
        this.attachedTo = target;
    }

    public final void prepare() {
        if (this.children != null) {
            for (int i = 0; i < this.children.getSize(); i++) {
                this.children.get(i).prepare();
            }
        }
    }

    /**
     * Counts the live particles of every element.
     */
    public final int getParticleCount() {
        int n = 0;
        if (this.children != null) {
            for (int i = 0; i < this.children.getSize(); i++) {
                n += this.children.get(i).countLive();
            }
        }
        return n;
    }

    /**
     * Runs the elements for t seconds. When remainingTime runs out, every element is told so once;
     * elements that die are dropped, and with none left the system is finished (children is null).
     */
    public final void update(float t) {
        if (this.children == null) {
            return;
        }
        if (this.remainingTime > 0.0f) {
            this.remainingTime -= t;
            if (this.remainingTime <= 0.0f) {
                for (int i = 0; i < this.children.getSize(); i++) {
                    this.children.get(i).onExpire();
                }
            }
        }
        for (int i = 0; i < this.children.getSize(); i++) {
            Element e = this.children.get(i);
            if (!e.isDead()) {
                e.update(t);
            }
            if (e.isDead()) {
                this.children.removeAt(i);
                i--;
                // The particles of a dead container stay in the system.
                JobArrayList orphans = e.getChildren();
                if (e.isContainer() && orphans != null) {
                    while (orphans.getSize() > 0) {
                        Element o = orphans.get(0);
                        o.setParent(null);
                        this.children.add(o);
                        orphans.removeAt(0);
                    }
                }
            }
        }
        if (this.children.getSize() == 0) {
            this.children = null;
        }
    }

    public final void draw() {
        if (this.children == null) {
            return;
        }
        for (int i = 0; i < this.children.getSize(); i++) {
            if (!this.children.get(i).isDead()) {
                this.children.get(i).draw();
            }
        }
    }

    /**
     * A system is done once it has no elements left or was destroyed.
     */
    public final boolean isDone() {
        return this.children == null;
    }

    public final boolean isFinished() {
        return isDone();
    }

    public final void render() {
        draw();
    }

    /**
     * Releases every element; the Simulation then drops the finished system.
     */
    public final void destroy() {
        if (this.children != null) {
            Interpolator.releaseAll(this.children);
            this.children = null;
        }
    }
}

/*
 * Keeps one shared list of frames and advances them together. getInstance builds the single
 * instance on first use through create and init. update steps every frame with a capped time step
 * and drops frames that report no children, and a static counter records how many updates have
 * run.
 */
package com.teltatra.motion;

import com.teltatra.collections.FrameArrayList;

public class Simulation {
    public static Simulation instance;
    public static int updateCount;
    public FrameArrayList elements;
    public float timeScale = 0.0F;

    public static void resetUpdateCount() {
        updateCount = 1;
    }

    public static Simulation getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    public static int getUpdateCount() {
        return updateCount;
    }

    public static Simulation create() {
        return new Simulation().init();
    }

    public final void update(float t) {
        // Clamp the time step
        if (t > 0.1F) {
            t = 0.1F;
        }
        updateCount++;
        for (int i = 0; i < elements.getSize(); i++) {
            Frame frame = elements.get(i);
            frame.update(t);
            // A frame without children is finished and gets dropped
            if (frame.children == null) {
                elements.removeAt(i);
                // Stepping the index back keeps the frame that shifted into slot i from being
                // skipped.
                i--;
            }
        }
        // The id counter restarts only once the list has emptied.
        if (elements.getSize() == 0) {
            Element.nextId = 0;
        }
    }

    public final Simulation init() {
        elements = FrameArrayList.withCapacity(16);
        return this;
    }

    public final void destroyAll() {
        // Walks backwards because destroy removes each frame from the list being walked.
        for (int i = elements.getSize() - 1; i >= 0; i--) {
            destroy(elements.get(i));
        }
    }

    public final void add(Frame asset) {
        // Frames are compared by identity, so adding a frame already present does nothing.
        for (int i = 0; i < elements.getSize(); i++) {
            if (asset == elements.get(i)) {
                return;
            }
        }
        elements.add(asset);
    }

    public final void remove(Frame asset) {
        elements.remove(asset);
    }

    public final void destroy(Frame asset) {
        remove(asset);
        asset.destroy();
    }
}

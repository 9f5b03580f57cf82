/*
 * Renders a list of particle frames made by an Interpolator factory, shows their total particle
 * count, and steps the shared Simulation. The frame at index 0 is the one handleEvent replaces.
 * handleEvent destroys and removes that frame, then obtains a new factory bound to transform and
 * registers this renderer with it. spawnCentered creates a frame from that factory, puts it at
 * index 0 and adds it to the simulation, so factory must be set first.
 */
package com.teltatra.particle.scene;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.FrameArrayList;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.TouchTracker;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.Frame;
import com.teltatra.motion.Interpolator;
import com.teltatra.motion.Renderable;
import com.teltatra.motion.Simulation;
import com.teltatra.particle.transform.Transform;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SceneRenderer implements Renderable {

    public Interpolator factory;
    public FrameArrayList particles;
    public Transform transform;

    @Override
    public void spawnCentered() {
        particles.insert(0,factory.create(46207288,(Transform) null));
        // Placed at half of DeviceInfo.deviceCount and half of DeviceInfo.sdkVersion.
        particles.get(0).offset = particles.get(0).offset.set(Vector3.of(DeviceInfo.deviceCount / 2, DeviceInfo.sdkVersion / 2, 0));
        Simulation.getInstance().add(particles.get(0));
    }

    public final void handleEvent(int id) {
        // Skips removal when the list is empty or its first entry is null.
        if (particles.getSize() > 0 && particles.get(0) != null) {
            Simulation.getInstance().destroy(particles.get(0));
            particles.removeAt(0);
        }
        // Any other id only removes the first frame.
        switch (id) {
            case 46207288: {
                factory = Interpolator.obtain();
                factory.setTransform(transform);
                factory.register(new int[]{ 46207288 }, this);
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void draw() {
        Renderer.clear(0x8888);
        // Every frame is prepared before the counts are summed.
        for (int i = 0; i < particles.getSize(); i++) {
            particles.get(i).prepare();
        }
        Renderer.setTint(0xff0000);
        int c = 0;
        for (int i = 0; i < particles.getSize(); i++) {
            c += particles.get(i).getParticleCount();
        }
        FontLookup.drawText(
                -446722232,
                StringUtils.concat("Particle count: ", NumberFormat.format(c)),
                20f,
                20f,
                1,
                1,
                0f,
                1f,
                0x00000000,
                0xffffffff,
                0,
                3
        );
        // A second line appears below the count when the simulation holds no elements.
        if (Simulation.getInstance().elements.getSize() == 0) {
            FontLookup.drawText(
                    -446722232,
                    "NO SYSTEM",
                    20f,
                    40f,
                    1,
                    1,
                    0f,
                    1f,
                    0x00000000,
                    0xffffffff,
                    0,
                    3
            );
        }
    }

    public final void handleTouch() {
        switch (0) {
            case 0: {
                // A release anywhere in the rectangle from (0,0) to DeviceInfo.deviceCount by
                // DeviceInfo.sdkVersion replaces the first frame.
                if (TouchTracker.hitTestRelease(0f, 0f, DeviceInfo.deviceCount, DeviceInfo.sdkVersion)) {
                    this.handleEvent(46207288);
                }
                break;
            }
            case 1: {
                if (TouchTracker.hitTestRelease(0f, 0f, DeviceInfo.deviceCount, DeviceInfo.sdkVersion)) {
                    float x = TouchTracker.getSlotX(0);
                    float y = TouchTracker.getSlotY(0);
                    Frame p = factory.create(46207288,(Transform) null);
                    p.offset = p.offset.set(Vector3.of(x, y, 0));
                    Simulation.getInstance().add(p);
                    particles.add(p);
                }
                break;
            }
            default: {
                break;
            }
        }
        // The simulation advances on every call by FrameTimer.lastDelta, whether or not a touch
        // was handled.
        Simulation.getInstance().update((float) FrameTimer.lastDelta);
    }
}

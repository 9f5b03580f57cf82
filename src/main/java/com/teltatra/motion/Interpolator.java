package com.teltatra.motion;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.IntValueMap;
import com.teltatra.collections.JobArrayList;
import com.teltatra.collections.BaseMessageList;
import com.teltatra.core.tasks.StepBase;
import com.teltatra.core.tasks.ValuesStep;
import com.teltatra.engine.Camera;
import com.teltatra.engine.tasks.Cancelable;
import com.teltatra.particle.transform.Transform;
import com.teltatra.rfnative.rflib.Renderer;

/**
 * The effect library: loads effect prototypes by id and makes running systems (Frames) from them.
 * Its static helpers sample the curves and masks the particle types use.
 */
public class Interpolator {
    public IntValueMap prototypes;
    public Transform transform;
    public Camera camera;
    public ValuesStep[] loads = new ValuesStep[0];
    public int[][] loadIds = new int[0][];
    public Renderable[] listeners = new Renderable[0];

    public static Interpolator create() {
        Interpolator lib = new Interpolator();
        lib.prototypes = IntValueMap.create();
        return lib;
    }

    public static Interpolator obtain() {
        return create();
    }

    /**
     * Sets the tint of the sprites drawn next; 0xffffff draws them untinted.
     */
    public static void setColor(int rgb) {
        Renderer.setTint(rgb);
    }

    /**
     * Samples a curve of values spread evenly over 0..1, linearly between neighbours. t outside
     * 0..1 gives the first or last value.
     */
    public static float interpolate(float t, float[] curve) {
        if (curve == null || curve.length == 0) {
            return 0.0f;
        }
        if (curve.length == 1 || t <= 0.0f) {
            return curve[0];
        }
        if (t >= 1.0f) {
            return curve[curve.length - 1];
        }
        float pos = t * (curve.length - 1);
        int i = (int) pos;
        float f = pos - i;
        return curve[i] + (curve[i + 1] - curve[i]) * f;
    }

    public static float evaluate(float t, float[] curve) {
        return interpolate(t, curve);
    }

    /**
     * One bit for each id: ids {0, 3} give 0b1001.
     */
    public static int combineMask(int[] ids) {
        int mask = 0;
        for (int i = 0; i < ids.length; i++) {
            mask |= 1 << ids[i];
        }
        return mask;
    }

    /**
     * The index whose share of the summed weights holds f (0..1). Null weights pick index 0.
     */
    public static int weightedIndex(float f, float[] weights) {
        if (weights == null || weights.length == 0) {
            return 0;
        }
        float total = 0.0f;
        for (int i = 0; i < weights.length; i++) {
            total += weights[i];
        }
        float at = f * total;
        for (int i = 0; i < weights.length; i++) {
            if (at < weights[i]) {
                return i;
            }
            at -= weights[i];
        }
        return weights.length - 1;
    }

    /**
     * Releases every element of the list and empties it.
     */
    public static void releaseAll(JobArrayList list) {
        if (list == null) {
            return;
        }
        while (list.getSize() > 0) {
            Element e = list.get(list.getSize() - 1);
            list.removeAt(list.getSize() - 1);
            e.release();
        }
    }

    public final void setTransform(Transform transform) {
        this.transform = transform;
    }

    public final void addTransform(Transform transform) {
        setTransform(transform);
    }

    /**
     * New systems take their scale from the camera's zoom.
     */
    public final void applyCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Starts loading the effects with these ids; they can be created once loaded.
     */
    public final void setValues(int[] ids, Object listener) {
        ValuesStep task = DataRegistry.createArrayTask(ids);
        int n = this.loads.length;
        ValuesStep[] loads = new ValuesStep[n + 1];
        int[][] loadIds = new int[n + 1][];
        Renderable[] listeners = new Renderable[n + 1];
        System.arraycopy(this.loads, 0, loads, 0, n);
        System.arraycopy(this.loadIds, 0, loadIds, 0, n);
        System.arraycopy(this.listeners, 0, listeners, 0, n);
        loads[n] = task;
        loadIds[n] = ids;
        listeners[n] = listener instanceof Renderable ? (Renderable) listener : null;
        this.loads = loads;
        this.loadIds = loadIds;
        this.listeners = listeners;
        task.start();
        if (listener instanceof Cancelable) {
            ((Cancelable) listener).onAttach();
        }
        collect();
    }

    /**
     * Loads the effects and tells the renderable once they are ready.
     */
    public final void register(int[] ids, Renderable renderable) {
        setValues(ids, renderable);
    }

    /**
     * Takes the prototypes of finished loads into the library and tells their listeners.
     */
    public final void collect() {
        for (int i = 0; i < this.loads.length; i++) {
            ValuesStep task = this.loads[i];
            if (task == null || !task.isFinished()) {
                continue;
            }
            BaseMessageList items = ((StepBase) task).mesh;
            int[] ids = this.loadIds[i];
            for (int j = 0; items != null && j < items.getSize() && j < ids.length; j++) {
                BaseMessage item = items.get(j);
                if (item instanceof Element) {
                    Element prototype = (Element) item;
                    prototype.pooled = true;
                    prototype.prepare();
                    this.prototypes.put_return_value(Handle.create(prototype), ids[j]);
                }
            }
            this.loads[i] = null;
            if (this.listeners[i] != null) {
                this.listeners[i].spawnCentered();
            }
        }
    }

    /**
     * A new system running a copy of the effect id, drawn through transform (or the library's
     * transform). An effect that is not loaded gives a system with no elements, which finishes at
     * its first update.
     */
    public final Frame create(int id, Transform transform) {
        collect();
        Frame frame = Frame.create(transform != null ? transform : this.transform, 0.0f);
        if (this.camera != null) {
            frame.scale = this.camera.zoom;
        }
        Handle h = this.prototypes.get(id);
        if (h != null && h.prototype != null) {
            frame.remainingTime = h.prototype.lifetime;
            frame.spawn(h.prototype);
        }
        return frame;
    }

    public final Frame createEffect(int id, Transform transform) {
        return create(id, transform);
    }

    public final Frame createEffect(int id, Object params) {
        return create(id, (Transform) null);
    }

    public final Frame loadEffect(int id, Transform transform) {
        return create(id, transform);
    }

    public final Frame createShape(int id, Transform transform) {
        return create(id, transform);
    }

    public final Frame createFrame(int id, Transform transform) {
        return create(id, transform);
    }

    public final Frame spawn(int id, Transform transform) {
        return create(id, transform);
    }

    public final Frame spawnEffect(int id, Object listener) {
        return create(id, (Transform) null);
    }
}

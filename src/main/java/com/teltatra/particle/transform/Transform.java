/*
 * Identity transform: apply returns its input vector, and create and self return the instance.
 */
package com.teltatra.particle.transform;

import com.teltatra.math2.Vector3;

public class Transform {
    public static Transform create(){
        return new Transform().self();
    }

    public Vector3 apply(final Vector3 v) {
        return v;
    }

    public final Transform self() {
        return this;
    }
}

/*
 * Plane stored as a normal and a distance, where points on it satisfy n·p = distance. It is built
 * from a normal and a point, or from three points, and classifies points by the sign of n·p -
 * distance.
 */
package com.teltatra.particle.scene;

import com.teltatra.math2.Vector3;

public class Plane {
    public float distance;
    public Vector3 normal = Vector3.instance;

    public static Plane copyOf(Plane other) {
        return new Plane().assign(other);
    }

    public static Plane fromPointAndNormal(Vector3 normal, Vector3 point) {
        return new Plane().setPointAndNormal(normal, point);
    }

    public static Plane fromThreePoints(Vector3 a, Vector3 b, Vector3 c) {
        return new Plane().setThreePoints(a, b, c);
    }

    public final Plane assign(Plane other) {
        normal = this.normal.set(other.getNormal());
        distance = other.getDistance();
        return this;
    }

    public final Plane setPointAndNormal(Vector3 normal, Vector3 point) {
        this.normal = this.normal.set(Vector3.instance);
        this.normal = this.normal.set(normal);
        // Distance is n·point, so distanceTo(point) gives 0; the normal is used as given, not
        // normalized.
        distance = Vector3.dot(normal.copy(), point.copy());
        return this;
    }

    public final Plane setThreePoints(Vector3 a, Vector3 b, Vector3 c) {
        // The normal is the normalized Vector3.cross of b - a and c - a; swapping b and c flips it
        // and the sign sideOf returns.
        Vector3 ca = b.copy();
        Vector3 ba = c.copy();
        ca = ca.set(Vector3.subtract(ca, a));
        ba = ba.set(Vector3.subtract(ba, a));
        Vector3 n = ca.set(Vector3.cross(ca.copy(), ba.copy()));
        normal = normal.set(n);
        normal = normal.set(Vector3.normalize(normal.copy()));
        distance = Vector3.dot(normal.copy(), a.copy());
        return this;
    }

    public final Vector3 getNormal() {
        return this.normal;
    }

    public final float getDistance() {
        return distance;
    }

    public final float distanceTo(Vector3 point) {
        // Returns n·p - distance. With normal (0,1,0), distance 2 and point (0,3,0) the result is
        // 1.
        return Vector3.dot(normal.copy(), point.copy()) - distance;
    }

    public final int sideOf(Vector3 point) {
        float d = this.distanceTo(point.copy());
        // Returns 1 for d < 0, -1 for d > 0 and 0 on the plane; point (0,3,0) in the example above
        // gives -1.
        return d < 0.0f ? 1 : ((d > 0.0f) ? -1 : 0);
    }
}

/*
 * A mutable pair of x and y floats whose setXY calls withArgs from ArgsHolder before storing the
 * coordinates, and returns itself for chaining.
 */
package com.teltatra.ui.widget;

import com.teltatra.layout.ArgsHolder;

public class Vector2 extends ArgsHolder {

    public float x;
    public float y;

    public final Vector2 setXY(float x, float y) {
        this.withArgs();

        this.x = x;
        this.y = y;

        return this;
    }

    public static Vector2 create(float x, float y) {

        Vector2 vector = new Vector2();
        return vector.setXY(x, y);
    }
}

/*
 * A named element carrying a float position. of builds one through setup, which sets the name via
 * the base class and both coordinates.
 */
package com.teltatra.a.j.uielement;

public class PointElement extends NamedElement {
    public float posX;
    public float posY;

    public static PointElement of(String name, float x, float y) {
        return new PointElement().setup(name, x, y);
    }

    public final PointElement setup(String name, float x, float y) {
        super.setName(name);
        posX = x;
        posY = y;
        return this;
    }
}

/*
 * A named element with an int level. of creates one, and setup sets name and level and returns the
 * same object.
 */
package com.teltatra.a.j.uielement;

public class UnitEntry extends NamedElement {
    public int level;

    public static UnitEntry of(String name, int level) {
        return new UnitEntry().setup(name, level);
    }

    public final UnitEntry setup(String name, int level) {
        super.setName(name);
        this.level = level;
        return this;
    }
}

/*
 * Mutable holder for Style.resolve: the name, the resolved value, and a flag that stops
 * re-resolution.
 */
package com.teltatra.a.p.style;

public class StyleParams {

    public String name;
    public float value;
    public boolean resolved;

    /**
     * Clears resolved so the next Style.resolve recomputes value; withName changes the name but
     * keeps the flag.
     */
    public final void resetName(String _name) {
        resolved = false;
        name = _name;
    }

    public static StyleParams of(String name) {
        return new StyleParams().withName(name);
    }

    public final StyleParams withName(String name) {
        this.name = name;
        return this;
    }
}

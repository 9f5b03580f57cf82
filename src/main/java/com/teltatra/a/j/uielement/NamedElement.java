/*
 * Base type holding a name; setName stores it and returns this.
 */
package com.teltatra.a.j.uielement;

public class NamedElement {
    public String name;

    public final NamedElement setName(String name) {
        this.name = name;
        return this;
    }
}

/*
 * Pairs a name with a string key. of builds one, and setup sets both fields and returns the same
 * object.
 */
package com.teltatra.a.j.uielement;

public class KeyedElement extends NamedElement {
    public String key;

    public static KeyedElement of(String name, String key) {
        return new KeyedElement().setup(name, key);
    }

    public final KeyedElement setup(String name, String key) {
        super.setName(name);
        this.key = key;
        return this;
    }
}

package com.teltatra.motion;

/**
 * A loaded effect prototype, held by its id.
 */
public class Handle {
    public Element prototype;

    public static Handle create(Element prototype) {
        Handle h = new Handle();
        h.prototype = prototype;
        return h;
    }
}

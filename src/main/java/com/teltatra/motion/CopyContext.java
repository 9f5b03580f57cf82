package com.teltatra.motion;

/**
 * What a prototype copy is made for: the pool (the system) that receives the new elements.
 */
public class CopyContext {
    public static CopyContext shared;
    public Object pool;

    public static void init() {
        shared = create(null);
    }

    public static CopyContext create(Object pool) {
        CopyContext ctx = new CopyContext();
        ctx.pool = pool;
        return ctx;
    }

    public final Object getPool() {
        return this.pool;
    }
}

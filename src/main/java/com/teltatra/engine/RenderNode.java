/*
 * Base for drawable nodes that keep a reference to their RezEngine in a RefHolder. attach returns
 * the engine, attachAndChain returns the node, and destroy detaches by storing null. Subclasses
 * supply update and render.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.RefHolder;

public abstract class RenderNode {

     public RefHolder handle = RefHolder.create();

    public final RezEngine attach(RezEngine engine) {
        handle.set(engine);
        return engine;
    }

    public final void destroy() {
        attach(null);
    }

    public final RenderNode attachAndChain(RezEngine engine) {
        attach(engine);
        return this;
    }

    public abstract void update(float dt);

    public abstract void render();

    public final RezEngine getAttached() { return (RezEngine)handle.get(); }
}

/*
 * Base for models linked to a RezEngine through a RefHolder, with a modelType label that defaults
 * to RezModel. destroy clears the link and, unlike the attach methods, may be overridden.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.RefHolder;

public abstract class RezModelBase {

    public RefHolder handle = RefHolder.create();

    public String modelType; { modelType = "RezModel"; }

    public abstract void update(float dt);

    public final RezEngine attach(RezEngine engine) {
        handle.set(engine);
        return engine;
    }

    public final RezModelBase attachAndChain(RezEngine engine) {
        attach(engine);
        return this;
    }

    public void destroy() {
        attach(null);
    }
}

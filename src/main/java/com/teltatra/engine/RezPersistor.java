/*
 * Holds a link to a RezEngine in a RefHolder, plus a persistorType label that defaults to
 * RezPersistor. attach and attachAndChain set the link, destroy stores null, and getAttached reads
 * it back as a RezEngine.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.RefHolder;

public class RezPersistor {

    public RefHolder handle = RefHolder.create();

    public String persistorType; { persistorType = "RezPersistor"; }

    public final RezEngine attach(RezEngine engine) {
        handle.set(engine);
        return engine;
    }

    public final RezPersistor attachAndChain(RezEngine engine) {
        attach(engine);
        return this;
    }

    public final void destroy() {
        attach(null);
    }

    public final RezEngine getAttached() { return (RezEngine)handle.get(); }
}

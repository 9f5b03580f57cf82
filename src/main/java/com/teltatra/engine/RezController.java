/*
 * Abstract frame controller: subclasses supply update and render, while the engine it drives is
 * held in a RefHolder that destroy clears by attaching null.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.RefHolder;

public abstract class RezController
{

	public RefHolder engineHolder = RefHolder.create();
	public String name = "RezController";

	public final RezEngine attachEngine(RezEngine engine) {
		engineHolder.set(engine);
		return engine;
	}

	/**
	 * Chaining form of attachEngine.
	 */
	public final RezController withEngine(RezEngine engine_) {
		attachEngine( engine_ );
		return this;
	}

	public abstract void update(float dt);

	public abstract void render();

	public void destroy() {
		attachEngine(null);
	}

	public final RezEngine getEngine() {
		return (RezEngine)engineHolder.get();
	}

}

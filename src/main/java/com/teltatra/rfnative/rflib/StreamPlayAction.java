package com.teltatra.rfnative.rflib;

import com.teltatra.collections.StatsMessage;
import com.teltatra.core.tasks.ValueListener;

/**
 * Loads a streamed texture (score 1) on the engine thread, where Engine.dispatch delivers it.
 */
final class StreamPlayAction implements ValueListener {

	@Override
	public void onValue(Object value) {
		Renderer.renderer.load((StatsMessage) value);
	}
}

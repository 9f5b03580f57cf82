/*
 * Walks Engine.config.nodes once on Renderer's scheduler thread. Each node in state 1 goes to
 * StreamPlayAction when its score is 1 and to Renderer.renderer.load otherwise. The pass ends by
 * setting Renderer.readyForUpdate so another pass can be scheduled.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.Engine;
import com.teltatra.collections.StatsMessage;

final class UpdateTask implements Runnable {

	@Override
	public void run() {
		if (Engine.config != null) {
			int count = Engine.config.nodes.length;
			for (int i = 0; i < count; i++) {
				if (Renderer.cancelUpdate) {
					Renderer.cancelUpdate = false;
					Renderer.readyForUpdate = true;
					return;
				}

				StatsMessage entry = Engine.config.nodes[i];
				if (entry.getState() == 1) {
					if (entry.score == 1) {
						Engine.dispatch(new StreamPlayAction(), entry);
					} else {
						Renderer.renderer.load(entry);
					}
				}
			}
		}

		Renderer.readyForUpdate = true;
	}
}

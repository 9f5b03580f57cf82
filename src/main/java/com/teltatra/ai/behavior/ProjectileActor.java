/*
 * Renders a Projectile: renderPrimary casts frame to Projectile and calls its draw, while render
 * draws nothing.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.a.view.unit.RangeIndicator;

public class ProjectileActor
	extends RangeIndicator {
	static public ProjectileActor create(SceneRenderer parent) {
		ProjectileActor anInstance = new ProjectileActor();

		return anInstance.configure(parent);
	}

	public final ProjectileActor configure(SceneRenderer parent) {
		super.setup(null, parent);

		return this;
	}

	@Override
	public void update(float dt) {
		super.update(dt);
	}

	@Override
	public void renderPrimary() {
		// Assumes frame holds a Projectile; any other type fails the cast.
		Projectile projectile = (Projectile)frame;

		projectile.draw();
	}

	@Override
	public void render() {
	}
}

/*
 * Owns a background model, overlay, controller and view; update ticks controller, background and
 * view in that order, and render draws the view before the controller.
 */
package com.teltatra.engine;

public class RezEngine
{

	public RezModelBase background = null;
	public boolean destroyed;
	public RezController controller = null;
	public RenderNode view = null;
	public RezPersistor overlay = null;
	public String name = "RezEngine";

	public void destroy() {

		// Marked first; each non-null part is then destroyed and its field cleared, so a second
		// call destroys nothing further.
		destroyed = true;

		if (!(background==null)) {
			background.destroy();
			background = null;
		}
		if (!(overlay==null)) {
			overlay.destroy();
			overlay = null;
		}
		if (!(controller==null)) {
			controller.destroy();
			controller = null;
		}
		if (!(view==null)) {
			view.destroy();
			view = null;
		}

	}

	public final void update(float dt) {
		controller.update(dt);
		background.update(dt);
		view.update(dt);
	}

	public final void render() {
		view.render();
		controller.render();
	}

	public RezModelBase getBackground() {
		return background;
	}

	public final RezPersistor getOverlay() {
		return overlay;
	}

	public final RenderNode getView() {
		return view;
	}

	public final RezEngine asEngine() {
		return this;
	}

}

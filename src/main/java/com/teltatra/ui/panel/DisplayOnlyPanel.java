/*
 * Moves this Worm view's drawing out of the normal pass: render does nothing, and renderPrimary
 * runs the parent render and then the parent renderPrimary, so the view appears only in the
 * primary pass.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.BoardScreen;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.unit.RouteSprite;

public class DisplayOnlyPanel extends Worm {
	
	public static DisplayOnlyPanel create(RouteSprite use, BoardScreen in){return new DisplayOnlyPanel().init(use, in);}

	public final DisplayOnlyPanel init(RouteSprite use, BoardScreen in){super.init(use, in);
		return this;		
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		
	}

	/**Drawing happens in renderPrimary instead*/
	@Override
	public void render() {

	}
	
	@Override
	public void renderPrimary() {
		super.render();
		
		super.renderPrimary();
	}
}

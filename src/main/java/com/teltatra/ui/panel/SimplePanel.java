/*
 * A unit view for a SimpleEffect that adds no behavior of its own; create and init only run the
 * parent's initWith.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.unit.SimpleEffect;

public class SimplePanel extends UnitView {
	
	public final static SimplePanel create(SimpleEffect use, SceneRenderer in){
		return new SimplePanel().init(use, in);
	}

	public final SimplePanel init(SimpleEffect use, SceneRenderer in){
		super.initWith(use, in);
		
		return this;
	}

}

/*
 * Declares four widget callbacks that TouchDispatcher calls for handlers of a slot.
 */
package com.teltatra.ui.damage;

import com.teltatra.engine.ui.widget.Widget;

public interface EventHandler
{
	void onBegin(Widget w) ;
	void onUpdate(Widget w) ;
	void onDraw(Widget w) ;
	void onEnd(Widget w) ;
}

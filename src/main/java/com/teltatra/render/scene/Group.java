/*
 * Draws each of its nodes in list order on update. With clear true the list is emptied afterwards,
 * so nodes must be added again to be drawn on a later update.
 */
package com.teltatra.render.scene;

import com.teltatra.collections.ColorList;

public class Group {
	public ColorList nodes = ColorList.create();
	public final void update(boolean clear) {
	//Draw
		int i = 0;
		while (i < this.nodes.getSize()) {
			this.nodes.get(i).draw();
			i += 1;
		}
	//End loop
	
		if (clear) {
			this.nodes.clear();
		}
	}
	public final Group self() {
		return this;
	}
	
//Factories
	public static Group create() {
		return new Group().self();
	}
}

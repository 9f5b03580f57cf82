/*
 * Base drawable whose draw does nothing. Sprite overrides it.
 */
package com.teltatra.render.scene;

public class Node  {
//Public
	public void draw() {
	}
	public final Node self() {
		return this;
	}
}

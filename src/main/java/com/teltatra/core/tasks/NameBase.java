/*
 * Task base exposing a String name that the Named action classes copy into their own name; prepare
 * resets, returns this.
 */
package com.teltatra.core.tasks;

public abstract class NameBase extends Task{
	public String name;
	
	public final NameBase prepare() {
		reset();
		return this;
	}
}

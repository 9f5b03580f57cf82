/*
 * Abstract base whose final self method returns the instance itself.
 */
package com.teltatra.engine;

public abstract class FluentBase2
{

	public final FluentBase2 self() {
		return this;
	}

}

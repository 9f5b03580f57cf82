/*
 * Abstract task base that carries a public ready flag and a chainable prepare().
 */
package com.teltatra.core.tasks;

public abstract class BaseResult extends Task
{
	public boolean ready;
	
	public final BaseResult prepare()
	{
		super.getSelf();
		return this;
	}
}

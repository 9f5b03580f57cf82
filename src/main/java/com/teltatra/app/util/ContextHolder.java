/*
 * getValue delegates to defaultValue, which builds a fresh StringStack on each call, so no stack
 * is kept between calls here.
 */
package com.teltatra.app.util;

import com.teltatra.collections.StringStack;

public class ContextHolder
{
	
	public final ContextHolder self()
	{
		return this;
	}
	
	
	public StringStack defaultValue()
	{
		return StringStack.create();
	}

	public StringStack getValue()
	{
		return defaultValue();
	}
	
	
}

/*
 * Last-in-first-out store of Mover objects over an ObjectStack. put returns the pushed mover,
 * while push returns the store for chaining. pop casts back to Mover.
 */
package com.teltatra.app.util;

import com.teltatra.unit.Mover;
import com.teltatra.rfnative.rflib.ObjectStack;

public class ValueStore
{
	public ObjectStack store;

	public static ValueStore of(Mover mover)
	{
		return (new ValueStore()).push(mover);
	}

	public final Mover pop()
	{
		return (Mover)store.pop();
	}

	public ValueStore ()
	{
		store = ObjectStack.create();
	}

	public final ValueStore push(Mover mover)
	{
		put(mover);
		return this;
	}

	public final Mover put(Mover mover)
	{
		store.push(mover);
		return mover;
	}
}

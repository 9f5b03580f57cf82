/*
 * Pairs a resource reference with an amount; the factory and set both return the instance so calls
 * can chain.
 */
package com.teltatra.cache;

import com.teltatra.unit.ResourceRef;

public class ItemAmount
{
	public int amount;
	public ResourceRef resource;

	public static ItemAmount of(ResourceRef item, int amount)
	{
		return new ItemAmount().set(item, amount);
	}

	public final ItemAmount set(ResourceRef item, int amount)
	{
		this.resource = item;
		this.amount = amount;

		return this;
	}
}

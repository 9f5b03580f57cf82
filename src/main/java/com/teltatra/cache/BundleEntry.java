package com.teltatra.cache;

/*
A bundle together with its queued count.
*/
public class BundleEntry
{
	public Bundle2 bundle;
	/**
	 * The queued count. PageCache removes the entry once the count is set to zero.
	 */
	public int count;

	public static BundleEntry of(Bundle2 bundle, int count)
	{
		return new BundleEntry().set(bundle, count);
	}

	public final BundleEntry set(Bundle2 bundle, int count)
	{
		this.bundle = bundle;
		this.count = count;

		return this;
	}
}

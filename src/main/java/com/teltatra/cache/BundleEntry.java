package com.teltatra.cache;

/*
A bundle together with its queued count.
*/
public class BundleEntry
{
	public Bundle bundle;
	/**
	 * The queued count. PageCache removes the entry once the count is set to zero.
	 */
	public int count;

	public static BundleEntry of(Bundle bundle, int count)
	{
		return new BundleEntry().set(bundle, count);
	}

	public final BundleEntry set(Bundle bundle, int count)
	{
		this.bundle = bundle;
		this.count = count;

		return this;
	}
}

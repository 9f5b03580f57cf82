package com.teltatra.cache;

import com.teltatra.events.Stamp;

/*
Event payload carrying the bundle that left the queue.
*/
public class BundleRequest extends Stamp
{
	public Bundle bundle;

	public static BundleRequest create(Bundle bundle)
	{
		return new BundleRequest().withBundle(bundle);
	}

	public final BundleRequest withBundle(Bundle bundle)
	{
		// Takes the next stamp from the base class before the bundle is stored.
		super.assignNext();

		this.bundle = bundle;

		return this;
	}
}

/*
 * Resolves bundles by id and takes bundles back when they leave a queue.
 */
package com.teltatra.cache;

public interface BundleCollection
{
	Bundle getBundle(int id);

	void putBundle(Bundle bundle);
}

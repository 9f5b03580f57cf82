/*
 * Builds named count steps and references, passing null for every holder so that only target,
 * offset and name are set.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.CountStep;
import com.teltatra.core.tasks.MixedPairTask;

public class RefFactory {
	public static MixedPairTask createNamedRef(BaseMessage target, int offset, String name) {
		return NamedLookupRef.create(name, null, null, target, offset);
	}
	public static CountStep createNamedNode(int offset, String name) {
		return NamedLookup.create(name, null, offset);
	}
}

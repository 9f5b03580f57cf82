/*
 * Two factories pass their three strings to AlertItem.create unchanged, differing only in the
 * final flag: false for createPlain, true for createFlagged.
 */
package com.teltatra.collections;

import com.teltatra.cache2.AlertItem;
import com.teltatra.core.tasks.NameBase;

public class ResourceFactory {
	public static NameBase createPlain(String nameArg, String descArg, String extra) {
		return AlertItem.create(nameArg, descArg, extra, false);
	}

	public static NameBase createFlagged(String nameArg, String descArg, String extra) {
		return AlertItem.create(nameArg, descArg, extra, true);
	}
}

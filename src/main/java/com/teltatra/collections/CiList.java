package com.teltatra.collections;

/**
 * KeyValueList under the names its subclasses use: initEmptyCis must run before useEmptyCis.
 */
public class CiList extends KeyValueList {

	public static void initEmptyCis() {
		initEmptyItems();
	}

	public final CiList useEmptyCis() {
		useEmptyItems();
		return this;
	}

	public final int getSize() {
		return size();
	}
}

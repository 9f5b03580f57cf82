/*
 * Holds one shared Cell array, which initStorage replaces with a fresh zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.engine.Cell;

public class CellStore {
	public static Cell[] storage;

	public static void initStorage() {
		storage = new Cell[0];
	}
}

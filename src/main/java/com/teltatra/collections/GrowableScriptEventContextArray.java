/*
 * Holds ScriptEventContext references in a public array and count, with size and indexed reads.
 * create uses the shared zero-length array from initEmptyArray, so get throws for any index until
 * elements is replaced.
 */
package com.teltatra.collections;

import com.teltatra.engine.ScriptEventContext;

public class GrowableScriptEventContextArray {
	public ScriptEventContext[] elements = null;
	public int size = 0;

	public static ScriptEventContext[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new ScriptEventContext[0];
	}
	public static GrowableScriptEventContextArray create() { return new GrowableScriptEventContextArray().resetToEmpty(); }

	public final int getSize() { return this.size; }

    public final GrowableScriptEventContextArray resetToEmpty() { this.elements = emptyArray; return this;}

    /**
     * Bounds come from the array length alone, not from size.
     */
    public final ScriptEventContext get(int index) { return this.elements[index]; }
}

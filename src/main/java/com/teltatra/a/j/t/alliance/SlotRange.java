/*
 * Holds level, offset, min and max as plain ints. set fills all four and returns the same object,
 * so create can build one in a single call.
 */
package com.teltatra.a.j.t.alliance;

public class SlotRange {
    
	public int min;
	public int max;
	
	public int level;
	public int offset;
	
	
	public static SlotRange create(final int level, final int offset, final int min, final int max){
		return new SlotRange().set(level, offset, min, max);
	}
	public final SlotRange set(int level, int offset, int min, int max){
		this.level = level;
		this.offset = offset;
		this.min = min;
		this.max = max;
		return this;
	}
	
}

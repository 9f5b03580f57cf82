package com.teltatra.collections;

import com.teltatra.a.j.u.graph.Issue;

/**
 * Growable Issue array. Cells items[0..size) are live.
 */
public class IssueList
{
	public static Issue[] EMPTY_ITEMS;
	public Issue items[];
	public int size;

	/**
	 * Must run before create(), else items is null and add fails.
	 */
	public static void initEmpty() {
		EMPTY_ITEMS = new Issue[0];
	}

	public static IssueList create() {
		return new IssueList().useEmpty();
	}

	/** append item, returns new size **/
	public final int add(Issue item) {
		if (size == items.length)
			ensureCapacity(size + 1);
		items[size++] = item;
		return size;
	}

	/** fit capacity array**/
	public final void setCapacity(int newcapacity) {
		if (newcapacity == items.length)
			return;

		// newcapacity must not be below size, or the copy overruns the new array.
		if (newcapacity > 0) {
			Issue[] newst = new Issue[newcapacity];
			if (size > 0) {
				for (int j3 = 0; j3 < size; j3++)
					newst[j3] = items[j3];
			}
			items = newst;
		} else {
			items = new Issue[4];
		}
	}

	/** ensure capacity is at least min **/
	public final void ensureCapacity(int min) {
		// Doubles, or 4 from empty, and never below min: length 4 with min 5 gives 8.
		if (items.length < min) {
			int newLength;
			if (items.length == 0)
				newLength = 4;
			else
				newLength = items.length * 2;
			setCapacity(newLength < min ? min : newLength);
		}
	}

	/**
	 * point at the shared empty array
	 * 
	 * @return this list
	 */
	public final IssueList useEmpty() {
		// Length 0, so add reallocates before writing.
		items = EMPTY_ITEMS;
		return this;
	}
}

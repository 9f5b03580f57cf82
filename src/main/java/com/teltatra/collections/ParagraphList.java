/*
 * An indexed list of Paragraph built in one step by of or setAll. It copies the given array rather
 * than keeping it, so later changes to the caller's array do not reach this list.
 */
package com.teltatra.collections;

import com.teltatra.a.text.Paragraph;

public class ParagraphList {

	public static void initEmptyItems() {

		emptyItems = new Paragraph[0];
	}

	public static ParagraphList of(Paragraph[] items) {

		return new ParagraphList().setAll(items);
	}

	public Paragraph[] items;
	public int size;

	public final int size() {
		return size;
	}

	public ParagraphList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final ParagraphList setAll(Paragraph[] items) {

		// The copy is exactly as long as the input, so afterwards size equals items.length. An
		// empty input gives a zero-length array with size 0.
		this.items = new Paragraph[items.length];
		for (int i = 0; i < items.length; ++i) {
			this.items[i] = items[i];
		}
		this.size = items.length;

		return this;
	}

	public final Paragraph get(int index) {
		return items[index];
	}

	public static Paragraph[] emptyItems;
}

/*
 * Pairs a shield consumable with the list row that shows it, so ShieldMenu can reach both through
 * one handle.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.model.ListResponse;
import com.teltatra.hugo.ShieldConsumable;

public class ShieldMenuItem {
	public ShieldConsumable shield;
	public ListResponse row;

	public static ShieldMenuItem create() {
		return new ShieldMenuItem().self();
	}
	public final ShieldMenuItem self() {
		return this;
	}
}

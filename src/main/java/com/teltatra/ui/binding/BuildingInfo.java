package com.teltatra.ui.binding;

/**
 * Holds one building's tooltip fields. populate overwrites every field, so an instance can be
 * refilled for another building.
 */
public class BuildingInfo {
	public String name;
	public String time;
	public String produces;
	public String stores;
	public String eventFn;
	public int itemImage;
	public int itemSpriter;
	public int buildCost;
	public int buildCostCurrencyImage;
	public int recordId;
	public String badgeTag;
	public static BuildingInfo create(String n, String t, String p, String s, String e, int i, int b, int c, int r, String badgeTag,int spriter)
	{
		BuildingInfo info = new BuildingInfo();
		return info.populate(n, t, p, s, e, i, b, c, r, badgeTag,spriter);
	}
	/**
	 * Single-letter parameters map in order: i to itemImage, b to buildCost, c to
	 * buildCostCurrencyImage, r to recordId, a to badgeTag. spriter comes last.
	 */
	public final BuildingInfo populate(String n, String t, String p, String s, String e, int i, int b, int c, int r, String a,int spriter)
	{
		this.name = n;
		this.time = t;
		this.produces = p;
		this.stores = s;
		this.eventFn = e;
		this.itemImage = i;
		itemSpriter = spriter;
		this.buildCost = b;
		this.buildCostCurrencyImage = c;
		recordId = r;
		this.badgeTag = a;
		return this;
	}
}

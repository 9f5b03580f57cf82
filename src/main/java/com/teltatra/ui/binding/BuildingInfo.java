/*
 * Holds the fixed display data for one building entry as public mutable fields, filled in one step
 * by create or populate and then read by BuildingTooltip through its info field.
 */
package com.teltatra.ui.binding;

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
	/**
	 * Allocates a fresh instance and fills it through populate. The last argument, spriter, lands
	 * in itemSpriter even though that field is declared before buildCost.
	 */
	public static BuildingInfo create(String name, String time, String produces, String stores, String eventFn, int itemImage, int buildCost, int buildCostCurrencyImage, int recordId, String badgeTag,int spriter)
	{
		BuildingInfo info = new BuildingInfo();
		return info.populate(name, time, produces, stores, eventFn, itemImage, buildCost, buildCostCurrencyImage, recordId, badgeTag,spriter);
	}
	/**
	 * Each parameter sets the field of its name, in field order, except spriter, which sets
	 * itemSpriter and comes last.
	 */
	public final BuildingInfo populate(String name, String time, String produces, String stores, String eventFn, int itemImage, int buildCost, int buildCostCurrencyImage, int recordId, String badgeTag,int spriter)
	{
		this.name = name;
		this.time = time;
		this.produces = produces;
		this.stores = stores;
		this.eventFn = eventFn;
		this.itemImage = itemImage;
		itemSpriter = spriter;
		this.buildCost = buildCost;
		this.buildCostCurrencyImage = buildCostCurrencyImage;
		this.recordId = recordId;
		this.badgeTag = badgeTag;
		return this;
	}
}

/*
 * Maps a PriceItem's fields onto braced layout keys, giving each numeric or flag field both a
 * string form through StringUtil and a typed form through resolveInt or resolveBoolean. A key
 * unknown here goes to the ValueResolver base. The item is set by of(), setItem() or matches(),
 * and all getters read that stored item.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.PriceItem;
import com.teltatra.rfnative.rflib.StringUtil;

public class ItemView extends ValueResolver {
	public PriceItem item;

	public static ItemView of(final PriceItem item) {
		return new ItemView().setItem(item);
	}

	/**
	 * Reads the item's note; like every getter here, it needs item to be non-null.
	 */
	public final String getEventFn() { return item.note; }

	public final ItemView setItem(final PriceItem item) {
		chain();
		this.item = item;
		return this;
	}

	/**
	 * Stores the message as item only when it is a PriceItem; other messages return false and keep
	 * the current item.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof PriceItem))
			this.item = (PriceItem)message;
		return match;
	}

	public final int getItemImage() { return item.quantity; }
	public final int getBuildCostCurrencyImage() { return item.rank; }
	public final int getBuildCostColor() { return item.tint; }
	public final String getBuildCost() { return item.price; }
	public final int getIapQuantity() { return item.weight; }
	public final boolean isIapQuantityCollapsed() { return item.featured; }
	public final int getCurrencyImage() { return item.priority; }

	@Override
	public String resolveString(final String expr) {
		String value;
		// Text not wrapped in braces is a literal and comes back as is, so "Buy" stays "Buy".
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{Name}")) {
			value = getName();
		} else if (expr.equals("{BuildCost}")) {
			value = getBuildCost();
		} else if (expr.equals("{EventFN}")) {
			value = getEventFn();
		} else if (expr.equals("{itemImage}")) {
			value = StringUtil.intToString(getItemImage());
		} else if (expr.equals("{BuildCostCurrencyImage}")) {
			value = StringUtil.intToString(getBuildCostCurrencyImage());
		} else if (expr.equals("{BuildCostColor}")) {
			value = StringUtil.intToString(getBuildCostColor());
		} else if (expr.equals("{IAPQuantity}")) {
			value = StringUtil.intToString(getIapQuantity());
		} else if (expr.equals("{IAPQuantityCollapsed}")) {
			// The same flag is also reachable as a boolean through resolveBoolean; here it is
			// rendered as text.
			value = StringUtil.boolToString(isIapQuantityCollapsed());
		} else if (expr.equals("{CurrencyImage}")) {
			value = StringUtil.intToString(getCurrencyImage());
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
		// Only the five int-valued keys are answered here; {Name}, {BuildCost} and {EventFN} are
		// strings and fall through to the base.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		final int value;
		if (expr.equals("{itemImage}")) {
			value = getItemImage();
		} else if (expr.equals("{BuildCostCurrencyImage}")) {
			value = getBuildCostCurrencyImage();
		} else if (expr.equals("{BuildCostColor}")) {
			value = getBuildCostColor();
		} else if (expr.equals("{IAPQuantity}")) {
			value = getIapQuantity();
		} else if (expr.equals("{CurrencyImage}")) {
			value = getCurrencyImage();
		} else {
			value = super.resolveInt(expr);
		}
		return value;
	}

	@Override
	public boolean resolveBoolean(final String expr) {
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return false;
		final boolean value;
		// {IAPQuantityCollapsed} is the one boolean key; every other braced key goes to the base,
		// and unbraced ones give false.
		if (expr.equals("{IAPQuantityCollapsed}")) {
			value = isIapQuantityCollapsed();
		} else {
			value = super.resolveBoolean(expr);
		}
		return value;
	}

	@Override
	public float resolveFloat(final String expr) {
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0f;
		return super.resolveFloat(expr);
	}

	@Override
	public StyleSet resolveStyle(final String expr) {
		return super.resolveStyle(expr);
	}

	public final String getName() { return item.title; }
}

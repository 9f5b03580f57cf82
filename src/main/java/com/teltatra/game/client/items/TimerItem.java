/*
 * A store row object that answers brace-wrapped keys such as "{Name}" from its own fields and
 * passes any other brace key to ValueResolver. The creator calls init with the resource type and
 * then fills the remaining fields directly.
 */
package com.teltatra.game.client.items;

import com.teltatra.commands.RubiesToResourceAction;
import com.teltatra.layout.ValueResolver;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * A resource top-up offer of the ruby store. It answers the same row keys as the product rows
 * (ItemView), and its event buys amount of resourceType for rubies.
 */
public class TimerItem extends ValueResolver {

	public int resourceType;
	public String label;
	public int amount;
	public int cost;
	public int icon;
	public int color;
	public int backColor;
	public boolean selected;

	/**
	 * Returns this, so TimerItems.create can build and initialize in one expression.
	 */
	public final TimerItem init(int resourceType) {
		chain();
		this.resourceType = resourceType;
		return this;
	}

	public final String getEventFn() {
		// The key is built from resourceType and amount only; cost does not go into it.
		return RubiesToResourceAction.buildKey(resourceType, amount, null);
	}

	@Override
	public String resolveString(final String expr) {
		// Text not wrapped in braces comes back unchanged, so "Gold" gives "Gold"; expr must not
		// be null.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{Name}")) return label;
		if (expr.equals("{BuildCost}")) return StringUtil.intToString(cost);
		if (expr.equals("{EventFN}")) return getEventFn();
		if (expr.equals("{itemImage}")) return StringUtil.intToString(icon);
		// color answers {BuildCostCurrencyImage} and backColor answers {CurrencyImage}, the same
		// pairing resolveInt uses.
		if (expr.equals("{BuildCostCurrencyImage}")) return StringUtil.intToString(color);
		if (expr.equals("{IAPQuantity}")) return StringUtil.intToString(amount);
		if (expr.equals("{IAPQuantityCollapsed}")) return StringUtil.boolToString(selected);
		if (expr.equals("{CurrencyImage}")) return StringUtil.intToString(backColor);
		return super.resolveString(expr);
	}

	@Override
	public int resolveInt(final String expr) {
		// A non-brace expression gives 0 here and false in resolveBoolean; label and cost are
		// answered only as strings.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		if (expr.equals("{itemImage}")) return icon;
		if (expr.equals("{BuildCostCurrencyImage}")) return color;
		if (expr.equals("{IAPQuantity}")) return amount;
		if (expr.equals("{CurrencyImage}")) return backColor;
		return super.resolveInt(expr);
	}

	@Override
	public boolean resolveBoolean(final String expr) {
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return false;
		if (expr.equals("{IAPQuantityCollapsed}")) return selected;
		return super.resolveBoolean(expr);
	}
}

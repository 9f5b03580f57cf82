/*
 * Resolves braced keys against one CodedItem and serves as LevelView's child resolver for each
 * unlock row. {Name} reads code, {Count} reads label, and {Image} and {Spriter} read quantity and
 * count as text or int. Other braced keys go to the ValueResolver base. The item is set by of(),
 * setUnlock() or matches().
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.CodedItem;
import com.teltatra.rfnative.rflib.StringUtil;

public class UnlockView extends ValueResolver {
	public CodedItem unlock;

	public static UnlockView of(final CodedItem unlock) {
		return new UnlockView().setUnlock(unlock);
	}
	public final UnlockView setUnlock(final CodedItem unlock) {
		chain();
		this.unlock = unlock;
		return this;
	}

	/**
	 * Only CodedItem messages match and replace unlock; others return false.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof CodedItem))
			this.unlock = (CodedItem)message;
		return match;
	}

	public final int getImage() { return unlock.quantity; }
	public final int getSpriter() { return unlock.count; }
	public final String getCount() { return unlock.label; }

	@Override
	public String resolveString(final String expr) {
		String value;
		// Unbraced text comes back unchanged. {Count} is a string field, while {Spriter} is the
		// numeric count.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{Name}")) {
			value = getName();
		} else if (expr.equals("{Image}")) {
			value = StringUtil.intToString(getImage());
		} else if (expr.equals("{Count}")) {
			value = getCount();
		} else if (expr.equals("{Spriter}")) {
			value = StringUtil.intToString(getSpriter());
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
		// Only {Image} and {Spriter} have int forms; unbraced input gives 0.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		final int value;
		if (expr.equals("{Image}")) {
			value = getImage();
		} else if (expr.equals("{Spriter}")) {
			value = getSpriter();
		} else {
			value = super.resolveInt(expr);
		}
		return value;
	}

	@Override
	public boolean resolveBoolean(final String expr) {
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return false;
		return super.resolveBoolean(expr);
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

	/**
	 * Reads code; like every getter here, it requires unlock to be non-null.
	 */
	public final String getName() { return unlock.code; }
}

/*
 * Exposes the three ints of an IntTriple as {LocaleId} (first), {ImageId} (second) and {LabelId}
 * (third), either as decimal text or as ints, and passes other braced keys to the ValueResolver
 * base. The triple is set by of(), setLocalized() or matches() and read by every getter, so it
 * must be non-null before resolving.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.IntTriple;
import com.teltatra.rfnative.rflib.StringUtil;

public class LocalizedLabelView extends ValueResolver {
	public IntTriple localized;

	public static LocalizedLabelView of(final IntTriple localized) {
		return new LocalizedLabelView().setLocalized(localized);
	}
	public final LocalizedLabelView setLocalized(final IntTriple localized) {
		chain();
		this.localized = localized;
		return this;
	}

	/**
	 * Only IntTriple messages match and replace localized; other messages return false.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof IntTriple))
			this.localized = (IntTriple)message;
		return match;
	}

	/**
	 * Field order differs from key order: the image id is the second element and the locale id the
	 * first.
	 */
	public final int getImageId() { return localized.second; }
	public final int getLocaleId() { return localized.first; }
	public final int getLabelId() { return localized.third; }

	@Override
	public String resolveString(final String expr) {
		String value;
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{LocaleId}")) {
			value = StringUtil.intToString(getLocaleId());
		} else if (expr.equals("{ImageId}")) {
			value = StringUtil.intToString(getImageId());
		} else if (expr.equals("{LabelId}")) {
			value = StringUtil.intToString(getLabelId());
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
		// Unbraced input gives 0; the three ids are returned directly without string conversion.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		final int value;
		if (expr.equals("{LocaleId}")) {
			value = getLocaleId();
		} else if (expr.equals("{ImageId}")) {
			value = getImageId();
		} else if (expr.equals("{LabelId}")) {
			value = getLabelId();
		} else {
			value = super.resolveInt(expr);
		}
		return value;
	}

	@Override
	public boolean resolveBoolean(final String expr) {
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return false;
		// No boolean keys exist here, so every braced key goes to the base and other input gives
		// false.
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

}

/*
 * Exposes the slot number of a SlotValue to layout expressions under the key {Img}, as a string or
 * as an int, and passes other braced keys to the ValueResolver base. The SlotValue is stored by
 * of(), setImage() or a successful matches() call, and getImage() reads it, so it must be set
 * before any {Img} lookup.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.SlotValue;
import com.teltatra.rfnative.rflib.StringUtil;

public class ImageView extends ValueResolver {
	public SlotValue image;

	public static ImageView of(final SlotValue image) {
		return new ImageView().setImage(image);
	}
	public final ImageView setImage(final SlotValue image) {
		chain();
		this.image = image;
		return this;
	}

	/**
	 * Only SlotValue messages match; a match replaces image, and a miss leaves it as it was.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof SlotValue))
			this.image = (SlotValue)message;
		return match;
	}

	public final int getImage() { return image.slot; }

	@Override
	public String resolveString(final String expr) {
		String value;
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{Img}")) {
			value = StringUtil.intToString(getImage());
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
		// Unbraced input yields 0 without consulting the base.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		final int value;
		if (expr.equals("{Img}")) {
			value = getImage();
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

}

/*
 * Holds a ColorStyle in battleBackdrop and offers five int placeholders for a backdrop, each
 * readable as an int or as text and writable through a setter. create starts from reset, so a new
 * resolver holds a fresh ColorStyle until matches swaps in a caller's object. Each value's getter
 * and setter share one field: BgImage uses left, FgImage uses top, BgTint uses color, FgTint uses
 * width and FactionImage uses height.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ColorStyle;
import com.teltatra.rfnative.rflib.StringUtil;

public class FactionBackdropText extends ValueResolver {
	public static FactionBackdropText create() {
		return new FactionBackdropText().reset();
	}

	/**
	 * Stored by reference from matches, so the setters write into the caller's ColorStyle.
	 */
	public ColorStyle battleBackdrop;

	@Override
	public boolean matches(BaseMessage data) {
		if (data instanceof ColorStyle) {
			battleBackdrop = (ColorStyle) data;
			return true;
		}
		return false;
	}

	public final int getBgImage() {
		return battleBackdrop.left;
	}

	public final int getFgImage() {
		return battleBackdrop.top;
	}

	public final int getBgTint() {
		return battleBackdrop.color;
	}

	public final int getFgTint() {
		return battleBackdrop.width;
	}

	public final int getFactionImage() {
		return battleBackdrop.height;
	}

	/**
	 * Runs chain(), then replaces any matched object with ColorStyle.create() and returns this for
	 * create.
	 */
	public final FactionBackdropText reset() {
		chain();
		battleBackdrop = ColorStyle.create();
		return this;
	}

	@Override
	public String resolveString(String value) {
		// Each key yields the same field that resolveInt returns, passed through
		// StringUtil.intToString; unbraced text returns unchanged.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{BGImage}"))
				value = StringUtil.intToString(getBgImage());
			else if (value.equals("{FGImage}"))
				value = StringUtil.intToString(getFgImage());
			else if (value.equals("{BGTint}"))
				value = StringUtil.intToString(getBgTint());
			else if (value.equals("{FGTint}"))
				value = StringUtil.intToString(getFgTint());
			else if (value.equals("{FactionImage}"))
				value = StringUtil.intToString(getFactionImage());
			else
				value = super.resolveString(value);
		}
		return value;
	}

	@Override
	public int resolveInt(String value) {
		// For example, after setBgTint(7), color holds 7 and "{BGTint}" returns 7, while
		// "{BgTint}" differs in case and goes to super.resolveInt.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{BGImage}"))
				return getBgImage();
			else if (value.equals("{FGImage}"))
				return getFgImage();
			else if (value.equals("{BGTint}"))
				return getBgTint();
			else if (value.equals("{FGTint}"))
				return getFgTint();
			else if (value.equals("{FactionImage}"))
				return getFactionImage();
			return super.resolveInt(value);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String value) {
		// There are no boolean keys: braced input goes to the superclass and other input gives
		// false.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			return super.resolveBoolean(value);
		}
		return false;
	}

	@Override
	public float resolveFloat(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			return super.resolveFloat(value);
		}
		return 0;
	}

	@Override
	public StyleSet resolveStyle(String value) {
		return super.resolveStyle(value);
	}

	/**
	 * Each setter returns the value it assigns, as a Java assignment expression does.
	 */
	public final int setBgImage(int value) {
		return battleBackdrop.left = value;
	}

	public final int setFgImage(int value) {
		return battleBackdrop.top = value;
	}

	public final int setBgTint(int value) {
		return battleBackdrop.color = value;
	}

	public final int setFgTint(int value) {
		return battleBackdrop.width = value;
	}

	public final int setFactionImage(int value) {
		return battleBackdrop.height = value;
	}
}

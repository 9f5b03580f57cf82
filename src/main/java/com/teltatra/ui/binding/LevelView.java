/*
 * Binds a ScreenConfig to layout expressions. String, int and boolean keys read single fields of
 * the config, and three style keys turn its arrays into lists of child resolvers. {Properties} and
 * {PropertiesNextLevel} wrap each TextRecord of leftItems or rightItems in a ContentView, and
 * {Unlocks} wraps each CodedItem of rows in an UnlockView, so each child answers keys for its own
 * element. The config is stored by of(), setLevel() or matches() and must be set before any
 * lookup.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.CodedItem;
import com.teltatra.model.ScreenConfig;
import com.teltatra.model.TextRecord;
import com.teltatra.rfnative.rflib.StringUtil;

public class LevelView extends ValueResolver {
	public ScreenConfig level;

	public static LevelView of(final ScreenConfig level) {
		return new LevelView().setLevel(level);
	}

	public final String getLevelName() { return level.caption; }
	public final String getDescription() { return level.summary; }

	public final LevelView setLevel(final ScreenConfig level) {
		chain();
		this.level = level;
		return this;
	}

	/**
	 * Only a ScreenConfig matches and replaces level; anything else returns false with level
	 * unchanged.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof ScreenConfig))
			this.level = (ScreenConfig)message;
		return match;
	}

	public final int getImage() { return level.count; }
	public final int getImageOverlay() { return level.image; }
	public final String getHeading() { return level.header; }
	public final boolean isHideNextLevel() { return level.flag; }
	public final boolean isUnlocksHiddenBinding() { return level.showBorder; }
	public final boolean isHideLevel() { return level.dimmed; }
	public final int getSpriter() { return level.spacing; }
	public final boolean isHidePurchaseButton() { return level.enabled; }
	public final String getPurchaseText() { return level.footer; }
	public final String getPurchaseEvent() { return level.subheader; }

	@Override
	public String resolveString(final String expr) {
		String value;
		// Anything not shaped like {Key} is returned literally; {Image}, {Spriter} and
		// {ImageOverlay} give decimal text here and raw ints in resolveInt.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{Heading}")) {
			value = getHeading();
		} else if (expr.equals("{Description}")) {
			value = getDescription();
		} else if (expr.equals("{Image}")) {
			value = StringUtil.intToString(getImage());
		} else if (expr.equals("{HideNextLevel}")) {
			// Text form of the same flag that resolveBoolean returns as a boolean.
			value = StringUtil.boolToString(isHideNextLevel());
		} else if (expr.equals("{Level}")) {
			value = getLevelName();
		} else if (expr.equals("{UnlocksHiddenBinding}")) {
			value = StringUtil.boolToString(isUnlocksHiddenBinding());
		} else if (expr.equals("{HideLevel}")) {
			value = StringUtil.boolToString(isHideLevel());
		} else if (expr.equals("{Spriter}")) {
			value = StringUtil.intToString(getSpriter());
		} else if (expr.equals("{ImageOverlay}")) {
			value = StringUtil.intToString(getImageOverlay());
		} else if (expr.equals("{HidePurchaseButton}")) {
			value = StringUtil.boolToString(isHidePurchaseButton());
		} else if (expr.equals("{PurchaseText}")) {
			value = getPurchaseText();
		} else if (expr.equals("{PurchaseEvent}")) {
			value = getPurchaseEvent();
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		final int value;
		if (expr.equals("{Image}")) {
			value = getImage();
		} else if (expr.equals("{Spriter}")) {
			value = getSpriter();
		} else if (expr.equals("{ImageOverlay}")) {
			value = getImageOverlay();
		} else {
			value = super.resolveInt(expr);
		}
		return value;
	}

	@Override
	public boolean resolveBoolean(final String expr) {
		// Four flag keys are answered here; unbraced input gives false, and other braced keys go
		// to the base.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return false;
		final boolean value;
		if (expr.equals("{HideNextLevel}")) {
			value = isHideNextLevel();
		} else if (expr.equals("{UnlocksHiddenBinding}")) {
			value = isUnlocksHiddenBinding();
		} else if (expr.equals("{HideLevel}")) {
			value = isHideLevel();
		} else if (expr.equals("{HidePurchaseButton}")) {
			value = isHidePurchaseButton();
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
		// Unlike the other resolve methods, no brace check runs here. Only the exact strings below
		// are handled, and everything else, braced or not, goes to the base.
		final StyleSet value;
		if (expr.equals("{Properties}")) {
			final TextRecord[] leftItems = level.leftItems;
			// Capacity equals the array length, so three leftItems give a set sized 3 holding
			// three ContentViews, and an empty array gives an empty set. Each call builds a fresh
			// set and fresh child views.
			final StyleSet styles = value = StyleSet.createWithCapacity(leftItems.length);
			// Rules are added only between suspend() and resume(0); any new branch should keep
			// that pairing.
			styles.suspend();
			for (int i=0; i<leftItems.length; i++)
				styles.addRule(ContentView.of(leftItems[i]));
			styles.resume(0);
		} else if (expr.equals("{PropertiesNextLevel}")) {
			final TextRecord[] rightItems = level.rightItems;
			final StyleSet styles = value = StyleSet.createWithCapacity(rightItems.length);
			styles.suspend();
			for (int i=0; i<rightItems.length; i++)
				styles.addRule(ContentView.of(rightItems[i]));
			styles.resume(0);
		} else if (expr.equals("{Unlocks}")) {
			final CodedItem[] rows = level.rows;
			final StyleSet styles = value = StyleSet.createWithCapacity(rows.length);
			styles.suspend();
			for (int i=0; i<rows.length; i++)
				styles.addRule(UnlockView.of(rows[i]));
			styles.resume(0);
		} else {
			value = super.resolveStyle(expr);
		}
		return value;
	}

}

/*
 * Binds a PlaceholderText to two string keys: {ShieldStatus} reads titleText and {BuilderStatus}
 * reads subtitleText, and other braced keys go to the ValueResolver base. The setters write into
 * the same stored object, so a value set through them is what the next resolveString call returns.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.PlaceholderText;

public class ShieldStatusView extends ValueResolver {
	public PlaceholderText status;

	public static ShieldStatusView of(final PlaceholderText status) {
		return new ShieldStatusView().setStatus(status);
	}
	public final ShieldStatusView setStatus(final PlaceholderText status) {
		chain();
		this.status = status;
		return this;
	}

	/**
	 * A PlaceholderText message replaces status; any other message returns false and leaves it.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof PlaceholderText))
			this.status = (PlaceholderText)message;
		return match;
	}

	public final String getShieldStatus() { return status.titleText; }
	public final String getBuilderStatus() { return status.subtitleText; }

	@Override
	public String resolveString(final String expr) {
		String value;
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{ShieldStatus}")) {
			value = getShieldStatus();
		} else if (expr.equals("{BuilderStatus}")) {
			value = getBuilderStatus();
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
		// No numeric keys are defined, so unbraced input gives 0 and braced input goes straight to
		// the base.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		return super.resolveInt(expr);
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
     * Returns the value just assigned, so setShieldStatus("Active") returns "Active", and
     * {ShieldStatus} then resolves to it.
     */
    public final String setShieldStatus(final String shieldStatus) {
        return status.titleText = shieldStatus;
    }
    public final String setBuilderStatus(final String buildStatus) {
        return status.subtitleText = buildStatus;
    }
}

/*
 * Holds an IntName as loading state and exposes its value as {LoadingProgress} (text or int) and
 * its name as {LoadingMessage}, passing other braced keys to the ValueResolver base. empty()
 * starts from IntName.createDefault(), and the setters write into that stored object, so later
 * resolves return the updated progress and message.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.IntName;
import com.teltatra.rfnative.rflib.StringUtil;

public class LoadingView extends ValueResolver {
	public IntName loading;

	public static LoadingView empty() {
		return new LoadingView().reset();
	}

	/**
	 * A matching IntName message replaces loading; any other message returns false and keeps it.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof IntName))
			this.loading = (IntName)message;
		return match;
	}

	public final int getLoadingProgress() {
		return loading.value;
	}
	public final String getLoadingMessage() { return loading.name; }

	public final LoadingView reset() {
		chain();
		this.loading = IntName.createDefault();
		return this;
	}

	@Override
	public String resolveString(final String expr) {
		String value;
		// Unbraced text is returned unchanged.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{LoadingProgress}")) {
			value = StringUtil.intToString(getLoadingProgress());
		} else if (expr.equals("{LoadingMessage}")) {
			value = getLoadingMessage();
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return 0;
		final int value;
		if (expr.equals("{LoadingProgress}")) {
			value = getLoadingProgress();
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

	public final String setLoadingMessage(final String loadingMessage) {
		return loading.name = loadingMessage;
	}

	/**
	 * Writes into the current IntName and returns the written value, so after
	 * setLoadingProgress(40), resolveInt("{LoadingProgress}") gives 40.
	 */
	public final int setLoadingProgress(final int loadingProgress) {
		return loading.value = loadingProgress;
	}
}

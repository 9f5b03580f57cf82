/*
 * Binds one TextRecord to layout expressions. The braced keys {Content}, {Name} and {NextLevel}
 * resolve to the record's description, code and title, and any other braced key goes to the
 * ValueResolver base. The record is stored by of(), empty(), setContent() or matches(), and every
 * getter reads whichever record was stored last, so one of these must run before resolving.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.TextRecord;

public class ContentView extends ValueResolver {
	public TextRecord content;

	public static ContentView empty() {
		return new ContentView().reset();
	}
	public static ContentView of(final TextRecord content) {
		return new ContentView().setContent(content);
	}
	public final ContentView setContent(final TextRecord content) {
		chain();
		this.content = content;
		return this;
	}

	/**
	 * Accepts only TextRecord messages and keeps the matched one as content; any other message,
	 * null included, leaves content unchanged and returns false.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof TextRecord))
			this.content = (TextRecord)message;
		return match;
	}

	public final String getContentText() { return content.description; }
	public final String getNextLevel() { return content.title; }
	public final String getName() { return content.code; }

	public final ContentView reset() {
		chain();
		this.content = TextRecord.createDefault();
		return this;
	}

	@Override
	public String resolveString(final String expr) {
		String value;
		// Unbraced text such as "Hello" is returned unchanged as a literal; "{}" passes this test
		// and reaches the base.
		if (expr.length() < 2 || expr.charAt(0) != '{' || expr.charAt(expr.length()-1) != '}') return expr;
		if (expr.equals("{Content}")) {
			value = getContentText();
		} else if (expr.equals("{Name}")) {
			value = getName();
		} else if (expr.equals("{NextLevel}")) {
			value = getNextLevel();
		} else {
			value = super.resolveString(expr);
		}
		return value;
	}

	@Override
	public int resolveInt(final String expr) {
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
     * Writes into the stored record object itself, so every holder of that record sees the new
     * description; returns the value written.
     */
    public final String setContentText(final String contentText) {
        return content.description = contentText;
    }
}

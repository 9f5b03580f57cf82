/*
 * Gives a ButtonStyle, held in calendarEntry, two text placeholders: "{Day}" reads styleCode and
 * "{Style}" reads styleName. The entry is bound by create, setCalendarEntry or matches. Every
 * other braced key, and every int, boolean, float and style lookup, goes to ValueResolver.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ButtonStyle;

public class CalendarEntryText extends ValueResolver {
	public static CalendarEntryText create(ButtonStyle calendarEntry) {
		return new CalendarEntryText().setCalendarEntry(calendarEntry);
	}

	public ButtonStyle calendarEntry;

	/**
	 * Runs chain() before storing value; matches replaces the entry without it.
	 */
	public final CalendarEntryText setCalendarEntry(ButtonStyle value) {
		chain();
		calendarEntry = value;
		return this;
	}

	/**
	 * Null or a non-ButtonStyle leaves calendarEntry as it was and returns false.
	 */
	@Override
	public boolean matches(BaseMessage data) {
		if (data instanceof ButtonStyle) {
			calendarEntry = (ButtonStyle) data;
			return true;
		}
		return false;
	}

	public final String getDay() {
		return calendarEntry.styleCode;
	}

	public final String getStyle() {
		return calendarEntry.styleName;
	}

	/**
	 * Unbraced text returns unchanged, and "{day}" in lower case is not a key, so it reaches
	 * super.resolveString.
	 */
	@Override
	public String resolveString(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{Day}"))
				value = getDay();
			else if (value.equals("{Style}"))
				value = getStyle();
			else
				value = super.resolveString(value);
		}
		return value;
	}

	/**
	 * There are no int keys, so unbraced input gives 0 and braced input goes to the superclass.
	 */
	@Override
	public int resolveInt(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			return super.resolveInt(value);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String value) {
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
}

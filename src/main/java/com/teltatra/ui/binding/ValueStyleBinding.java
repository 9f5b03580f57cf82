package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ValueStyle;

/**
 * Binds a ValueStyle. ViewFactory builds one for each ValueStyle it is given.
 */
public class ValueStyleBinding extends ValueResolver {
	public ValueStyle style;

	public static ValueStyleBinding create(final ValueStyle style) {
		return new ValueStyleBinding().setStyle(style);
	}
	public final ValueStyleBinding setStyle(final ValueStyle style) {
		chain();
		this.style = style;
		return this;
	}

	/**
	 * Takes the message only if it is a ValueStyle. Otherwise it returns false and keeps the
	 * current one.
	 */
	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		if (match = (message instanceof ValueStyle))
			this.style = (ValueStyle)message;
		return match;
	}
}

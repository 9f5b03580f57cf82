package com.teltatra.rfnative;

/**
 * Checked casts in the style of C#'s "as": an object that is not an instance of the type gives null.
 */
public class NativeCast {

	public static <T> T cast(Class<T> type, Object value) {
		return type.isInstance(value) ? type.cast(value) : null;
	}

	/** The message is decoded already; it is only checked against the type. */
	public static <T> T decode(Class<T> type, Object message) {
		return cast(type, message);
	}

	/** A new instance made with the type's no-argument constructor; the pool receives nothing. */
	public static <T> T newInstance(Class<T> type, Object pool) {
		try {
			return type.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}

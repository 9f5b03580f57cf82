package com.flurry.core;

/**
 * Used with {@link ObservableStore}.
 * 
 */
public interface ValueListener {

	/**
	 * Called when the value changes.
	 */
	void onValueChanged(String key, Object value);

}

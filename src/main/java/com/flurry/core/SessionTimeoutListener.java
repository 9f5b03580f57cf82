package com.flurry.core;

/**
 * Used with {@link SessionTimer} and {@link SessionTimerTask}.
 * 
 */
public interface SessionTimeoutListener {
	
	/**
	 * Triggers callback for session timeouts.
	 */
	void onTimeout();
}

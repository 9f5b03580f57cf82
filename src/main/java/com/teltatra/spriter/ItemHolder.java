/*
 * Wraps a user profile, plus an index, for GameScreen's friend save entries.
 */
package com.teltatra.spriter;

import com.teltatra.facebook.UserProfile;

public class ItemHolder {

	public UserProfile item;
	public int index;
	
	public static ItemHolder obtain() {
    	return new ItemHolder().init();
    }
	
	public final ItemHolder init() {
		return this;
	}
	
}

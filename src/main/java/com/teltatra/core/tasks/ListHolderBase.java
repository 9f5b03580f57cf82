/*
 * Task base holding a FriendIdentifier array; prepare calls reset and returns this so calls can
 * chain.
 */
package com.teltatra.core.tasks;

import com.teltatra.soap.FriendIdentifier;

public abstract class ListHolderBase extends Task{
	public FriendIdentifier[] friends;
	
	public final ListHolderBase prepare() {
		reset();
		return this;
	}
}

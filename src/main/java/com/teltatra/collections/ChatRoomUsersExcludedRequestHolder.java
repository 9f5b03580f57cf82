/*
 * Keeps one shared static ChatRoomUsersExcludedRequest array, which initSlots replaces with a new
 * zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ChatRoomUsersExcludedRequest;

public class ChatRoomUsersExcludedRequestHolder {

	public static void initSlots() {

		slots = new ChatRoomUsersExcludedRequest[0];
	}

	public static ChatRoomUsersExcludedRequest[] slots;
}

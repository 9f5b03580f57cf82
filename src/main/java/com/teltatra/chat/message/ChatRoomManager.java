/*
 * Keeps a signed-in client in one chat room: it queries rooms with free member slots, joins or
 * creates one, posts messages and pulls newer messages on a timer. Every server call runs through
 * the single pendingCall task. tick starts at most one room query or message fetch per call, and
 * only when Task.touch(pendingCall) is false. The three handle methods receive results, clear the
 * matching pending flag, set statusText and store the room list, message list or room id.
 * collectMessages then copies the latest fetch into the fetched arrays, appends it to the all
 * arrays, and takeMessages hands it out.
 */
package com.teltatra.chat.message;

import com.teltatra.collections.BundleSelector;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.ChatRoomList;
import com.teltatra.collections.ChatMessageList;
import com.teltatra.core.tasks.BufferBinding;
import com.teltatra.core.tasks.BufferBindingListener;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.StreamBinding;
import com.teltatra.core.tasks.StreamBindingListener;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.text.CharUtils;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.OsaoSession;

public class ChatRoomManager
implements StreamBindingListener, BufferBindingListener, MessageHandler {
	/**
	 * maxClients copies this at construction and init copies messageLimitDefault, so both are zero
	 * unless initDefaults ran first.
	 */
	public static int maxClientsDefault;
	public static int messageLimitDefault;
	public OsaoSession session;
	public int maxClients = maxClientsDefault;
	/**
	 * Record id of the joined room, -1 until known; message fetches are scoped to it.
	 */
	public int lastRoomId;
	public ChatRoomList chatRoomList;
	public Task pendingCall;
	public ChatMessageList messageList;
	public float refreshInterval = 4;
	public boolean hasNewMessages;
	public String statusText = "";
	public int localeId;
	public boolean selectPending;
	public boolean useGroupFilter;
	public boolean messageFetchPending;
	public int groupId;
	public boolean roomFetchFailed;
	public boolean messageFetchFailed;
	public ChatMessage[] fetchedMessages;
	public String[] fetchedLabels;
	public String[] allLabels;
	public ChatMessage[] allMessages;
	public String userName;
	/**
	 * Record id of the newest fetched message; the next fetch is built from it, and it is kept at
	 * zero or above.
	 */
	public int lastMessageId = 0;
	public int messageLimit;
	/**
	 * Room whose add or update upload is in flight; handle(CallbackTask) reads its recordId when
	 * that upload succeeds.
	 */
	public ChatRoom pendingRoom = null;
	public float refreshTimer;

    public static void initDefaults()
    {
        maxClientsDefault = 1000;
        messageLimitDefault = 200;
    }
	
	public static ChatRoomManager create(OsaoSession osaoSession, int localeId)
	{
		return new ChatRoomManager().init(osaoSession, localeId);
	}

	public static String escapeXml(String text)
	{
		// Null or empty input returns the empty string. Only &, ", < and > are replaced, and every
		// other character, a single quote included, is copied. Example: a<b&c becomes
		// a&lt;b&amp;c.
		String escaped = "";
		if(!StringUtils.isSame(text, null))
		{
			if(text.length() > 0)
			{
				escaped = "";
				for(int i = 0; i < text.length(); i++)
				{
					if(text.charAt(i) == '&')
					{
						escaped = StringUtils.concat(escaped, "&amp;");
					}
					else
					{
						if(text.charAt(i) == '"')
						{
							escaped = StringUtils.concat(escaped, "&quot;");
						}
						else
						{
							if(text.charAt(i) == '<')
							{
								escaped = StringUtils.concat(escaped, "&lt;");
							}
							else
							{
								if(text.charAt(i) == '>')
								{
									escaped = StringUtils.concat(escaped, "&gt;");
								}
								else
								{
									escaped = StringUtils.concat(escaped, CharUtils.charToString(text.charAt(i)));
								}
							}
						}
					}
				}
			}
		}
		return escaped;
	}

	public static String unescapeXml(String text)
	{
		String unescaped = "";
		if(!StringUtils.isSame(text, null))
		{
			if(text.length() > 0)
			{
				for(int i = 0; i < text.length(); i++)
				{
					// The length check keeps each compared slice inside the string. On a match the
					// index skips the rest of the entity, and the loop's own increment covers the
					// last character. Decoding is one pass: &amp;lt; becomes &lt;, not <.
					if(text.length() - i >= 5 && StringUtils.areEqual(StringUtils.substring(text, i, 5), "&amp;"))
					{
						unescaped = StringUtils.concat(unescaped, "&");
						i += 4;
					}
					else
					{
						if(text.length() - i >= 4 && StringUtils.areEqual(StringUtils.substring(text, i, 4), "&lt;"))
						{
							unescaped = StringUtils.concat(unescaped, "<");
							i += 3;
						}
						else
						{
							if(text.length() - i >= 4 && StringUtils.areEqual(StringUtils.substring(text, i, 4), "&gt;"))
							{
								unescaped = StringUtils.concat(unescaped, ">");
								i += 3;
							}
							else
							{
								if(text.length() - i >= 6 && StringUtils.areEqual(StringUtils.substring(text, i, 6), "&quot;"))
								{
									unescaped = StringUtils.concat(unescaped, "\"");
									i += 5;
								}
								else
								{
									unescaped = StringUtils.concat(unescaped, CharUtils.charToString(text.charAt(i)));
								}
							}
						}
					}
				}
			}
		}
		return unescaped;
	}
	
	public final int ensureRoomId(int clientUserId, ChatRoom room, boolean contains)
	{
		// lastRoomId is set before any upload, so the returned id is the room's recordId even
		// while the new member's update is still running.
		lastRoomId = room.recordId;
		if(contains)
		{
			return lastRoomId;
		}
		else
		{
			updateRoom(clientUserId, room);
			return lastRoomId;
		}
	}

	public final void updateRoom(int clientUserId, ChatRoom room)
	{
		// room.clientUserIds must not be null. The room is changed in place, so its entry in
		// chatRoomList shows the new member at once. Example: ids {4, 9} with numClients 2, plus
		// user 7, give {4, 9, 7} and 3.
		room.numClients++;
		int[] mem_newClientUserIds = new int[room.clientUserIds.length + 1];
		for(int i = 0; i < room.clientUserIds.length; i++)
		{
			mem_newClientUserIds[i] = room.clientUserIds[i];
		}
		mem_newClientUserIds[mem_newClientUserIds.length - 1] = clientUserId;
		pendingRoom = room;
		pendingRoom.clientUserIds = mem_newClientUserIds;
		// handle(CallbackTask) matches the updateChatRoom label to copy pendingRoom's id into
		// lastRoomId.
		pendingCall = session.updateRecord(pendingRoom).wrapWithListener(this, "updateChatRoom");
		pendingCall.start();
	}

	public final void addMessage(int messageType, String messageContent, int userIntParam, int userIntParam2, int userIntParam3, int userIntParam4, int userIntParam5)
	{
		// Content is escaped here and unescaped in handle(BufferBinding) after a fetch. The other
		// ChatMessage.of arguments are fixed, and the sender name is this manager's userName.
		ChatMessage message = ChatMessage.of(messageType, escapeXml(messageContent), -1, 0, 0, 0, 0, 0, "");
		message.userName = userName;
		message.userIntParam = userIntParam;
		message.userIntParam2 = userIntParam2;
		message.userIntParam3 = userIntParam3;
		message.userIntParam4 = userIntParam4;
		message.userIntParam5 = userIntParam5;
		pendingCall = session.addRecord(message).wrapWithListener(this, "addMessage");
		pendingCall.start();
		// Leaves the timer one unit short of refreshInterval, so the next periodic fetch comes
		// after about one more unit of FrameTimer.smoothedDelta, not a full interval.
		refreshTimer = refreshInterval - 1;
	}

	/**
	 * The name other callers give addMessage.
	 */
	public final void send(int messageType, String messageContent, int userIntParam, int userIntParam2, int userIntParam3, int userIntParam4, int userIntParam5)
	{
		addMessage(messageType, messageContent, userIntParam, userIntParam2, userIntParam3, userIntParam4, userIntParam5);
	}

	/**
	 * Another name callers give addMessage.
	 */
	public final void postMessage(int messageType, String messageContent, int userIntParam, int userIntParam2, int userIntParam3, int userIntParam4, int userIntParam5)
	{
		addMessage(messageType, messageContent, userIntParam, userIntParam2, userIntParam3, userIntParam4, userIntParam5);
	}

	@Override
	public void handle(StreamBinding selection)
	{
		// Cleared on every outcome, so a failed room query is not retried until setSelectTarget
		// arms it again. A success whose label is not select changes nothing else.
		selectPending = false;
		if(!selection.isDeferredAndFinished())
		{
			statusText = StringUtils.concat(StringUtils.concat(selection.label, " failed: "), selection.errorMessage);
			roomFetchFailed = true;
		}
		else
		{
			if(selection.label.equals("select"))
			{
				chatRoomList = selection.cursor;
				statusText = StringUtils.concat(StringUtils.concat("Chat rooms have been downloaded successfully, ", NumberFormat.formatInt(chatRoomList.getSize())), " chat rooms with less than MaxClients.");
				roomFetchFailed = false;
			}
		}
	}

	@Override
	public void handle(BufferBinding selection)
	{
		messageFetchPending = false;
		if(!selection.isDeferredAndFinished())
		{
			statusText = StringUtils.concat(StringUtils.concat(selection.label, " failed: "), selection.errorMessage);
			messageFetchFailed = true;
		}
		else
		{
			if(selection.label.equals("select"))
			{
				messageList = selection.cursor;
				if(messageList.getSize() > 0)
				{
					// The last entry's recordId becomes the start point of the next fetch. An
					// empty result leaves lastMessageId and hasNewMessages as they were.
					lastMessageId = messageList.get(messageList.getSize() - 1).recordId;
					hasNewMessages = true;
					for(int i = 0; i < messageList.getSize(); i++)
					{
						messageList.get(i).messageContent = unescapeXml(messageList.get(i).messageContent);
					}
				}
				if(lastMessageId < 0)
				{
					lastMessageId = 0;
				}
				statusText = StringUtils.concat(StringUtils.concat("Messages have been downloaded successfully, ", NumberFormat.formatInt(messageList.getSize())), " messages.");
				messageFetchFailed = false;
			}
		}
	}

	public final boolean hasRoomList()
	{
		return chatRoomList != null;
	}

	public final void startMessageFetch()
	{
		messageFetchPending = true;
		messageFetchFailed = false;
	}

	public final boolean hasMessageList()
	{
		return messageList != null;
	}

	/**
	 * The name other callers give getRoomId.
	 */
	public final int getId()
	{
		return getRoomId();
	}

	public final int getRoomId()
	{
		return lastRoomId;
	}

	public final int getGroupId()
	{
		return groupId;
	}

	public final ChatMessage[] takeMessages()
	{
		// Hands out the latest collected fetch once: both fetched arrays are cleared, while
		// allMessages still refers to the same messages. Returns null if collectMessages has not
		// filled them since the last call.
		ChatMessage[] copy = fetchedMessages;
		fetchedMessages = null;
		fetchedLabels = null;
		return copy;
	}
	
	public final ChatRoomManager init(OsaoSession osaoSession, int overrideLocaleId)
	{
		// A session that is not signed in is dropped and session stays null; resolveRoom and
		// findRoomRecordId then return -1.
		session = null;
		if(osaoSession.isSignedIn())
		{
			session = osaoSession;
		}
		lastRoomId = -1;
		// -1 means take the locale from BundleSelector.currentIndex.
		if(overrideLocaleId == -1)
		{
			localeId = BundleSelector.currentIndex;
		}
		else
		{
			localeId = overrideLocaleId;
		}
		chatRoomList = null;
		messageList = null;
		roomFetchFailed = false;
		messageFetchFailed = false;
		fetchedMessages = null;
		fetchedLabels = null;
		allLabels = null;
		allMessages = null;
		refreshTimer = 0;
		lastMessageId = 0;
		messageLimit = messageLimitDefault;
		return this;
	}

	@Override
	public void handle(CallbackTask callback)
	{
		// Failure only sets statusText. On success the two room labels copy pendingRoom.recordId
		// into lastRoomId, while addMessage and any other label change nothing.
		if(!callback.isDeferredAndFinished())
		{
			statusText = StringUtils.concat(StringUtils.concat(callback.label, " failed: "), callback.errorMessage);
		}
		else
		{
			String label = callback.label;
			if(label.equals("addChatRoom"))
			{
				lastRoomId = pendingRoom.recordId;
				statusText = StringUtils.concat(StringUtils.concat("addChatRoom, ", NumberFormat.formatInt(lastRoomId)), ": Upload successfull.");
			}
			else
			{
				if(label.equals("updateChatRoom"))
				{
					lastRoomId = pendingRoom.recordId;
					statusText = StringUtils.concat(StringUtils.concat("updateChatRoom, ", NumberFormat.formatInt(lastRoomId)), ": Upload successfull.");
				}
			}
		}
	}

	public final void addRoom(int clientUserId, int groupId)
	{
		// Runs only when Task.touch(pendingCall) is false; otherwise the request is dropped, not
		// queued. The new room lists only the caller, with numClients 1 and this manager's
		// maxClients and localeId.
		boolean isBlocked = Task.touch(pendingCall);
		if(!isBlocked)
		{
			pendingRoom = ChatRoom.create(new int[]{clientUserId}, groupId, localeId, maxClients, 1);
			pendingCall = session.addRecord(pendingRoom).wrapWithListener(this, "addChatRoom");
			pendingCall.start();
		}
	}

	public final void tick(boolean paused)
	{
		refreshTimer += FrameTimer.smoothedDelta;
		boolean isBlocked = Task.touch(pendingCall);
		if(!isBlocked)
		{
			// The timer grows on every tick, but a fetch is armed only when tick gets true and the
			// interval has run out.
			if(refreshTimer >= refreshInterval && paused)
			{
				startMessageFetch();
				refreshTimer = 0;
			}
			// A pending room query takes precedence over fetching new messages
			if(selectPending && !Task.touch(pendingCall))
			{
				// With a group, useGroupFilter picks condition code 5 or 3 for GroupId. With
				// groupId -1, useGroupFilter drops every group and locale condition; otherwise the
				// query adds a LocaleId condition and a GroupId condition on -1. All four forms
				// carry the same NumClients condition against maxClients.
				if(groupId != -1)
				{
					if(useGroupFilter)
					{
						pendingCall = ChatRoom.queryChatRooms(1, 0, 0).setNumClientsFilter(2, maxClients).setNumClientsValue(1).setGroupIdFilter(5, groupId).toRequest(session).bindStream((StreamBindingListener) this, "select").start();
					}
					else
					{
						pendingCall = ChatRoom.queryChatRooms(1, 0, 0).setNumClientsFilter(2, maxClients).setNumClientsValue(1).setGroupIdFilter(3, groupId).toRequest(session).bindStream((StreamBindingListener) this, "select").start();
					}
				}
				else
				{
					if(useGroupFilter)
					{
						pendingCall = ChatRoom.queryChatRooms(1, 0, 0).setNumClientsFilter(2, maxClients).setNumClientsValue(1).toRequest(session).bindStream((StreamBindingListener) this, "select").start();
					}
					else
					{
						pendingCall = ChatRoom.queryChatRooms(1, 0, 0).setNumClientsFilter(2, maxClients).setNumClientsValue(1).setLocaleIdFilter(3, localeId).setGroupIdFilter(3, -1).toRequest(session).bindStream((StreamBindingListener) this, "select").start();
					}
				}
			}
			else if(messageFetchPending && !Task.touch(pendingCall))
			{
				// Scoped by lastMessageId, lastRoomId and messageLimit, so before a room id is
				// known the query uses room -1. messageFetchPending stays set until
				// handle(BufferBinding) runs.
				pendingCall = ChatMessage.newBuilder(1, messageLimit, 0).withRecordId(1, lastMessageId).withChatRoomId(3, lastRoomId).withRecordIdOnly(1).build(session).bindBuffer((BufferBindingListener) this, "select").start();
			}
		}
	}

	public final boolean collectMessages(boolean useUserName)
	{
		boolean result = false;
		if(messageList != null && messageList.getSize() > 0)
		{
			fetchedMessages = new ChatMessage[messageList.getSize()];
			fetchedLabels = new String[messageList.getSize()];
			for(int i = 0; i < messageList.getSize(); i++)
			{
				if(useUserName)
				{
					fetchedLabels[i] = StringUtils.concat(StringUtils.concat(StringUtils.concat("", messageList.get(i).userName), ": "), messageList.get(i).messageContent);
				}
				else
				{
					fetchedLabels[i] = messageList.get(i).messageContent;
				}
				fetchedMessages[i] = messageList.get(i);
			}
			// On the first call the all arrays take the fetched arrays themselves; later calls
			// build new arrays with older entries first. Example: 3 stored and 2 fetched give
			// arrays of 5, with the fetched ones at indices 3 and 4.
			if(allLabels == null)
			{
				allLabels = fetchedLabels;
				allMessages = fetchedMessages;
			}
			else
			{
				String[] newAllLabels = new String[allLabels.length + fetchedLabels.length];
				ChatMessage[] newAllMessages = new ChatMessage[allMessages.length + fetchedMessages.length];
				for(int i = 0; i < allMessages.length; i++)
				{
					newAllLabels[i] = allLabels[i];
					newAllMessages[i] = allMessages[i];
				}
				for(int i = 0; i < fetchedMessages.length; i++)
				{
					newAllLabels[allLabels.length + i] = fetchedLabels[i];
					newAllMessages[allMessages.length + i] = fetchedMessages[i];
				}
				allLabels = newAllLabels;
				allMessages = newAllMessages;
			}
			hasNewMessages = false;
			result = true;
		}
		return result;
	}

	public final boolean isBusy()
	{
		if(pendingCall != null)
		{
			// With no pendingCall this returns false even when a select or fetch is pending; |
			// evaluates all three operands, so Task.touch always runs.
			return Task.touch(pendingCall) | messageFetchPending | selectPending;
		}
		else
		{
			return false;
		}
	}

	// Joins a room of the given group that still has free slots, or creates one
	public final int resolveRoom(int groupIdParam)
	{
		// Also returns -1 whenever lastRoomId is 0 or more, so it acts only while no room id is
		// known.
		if(session == null || !session.isSignedIn())
		{
			return -1;
		}
		int index = -1;
		if(lastRoomId < 0)
		{
			// chatRoomList must already hold a successful select. Rooms of the group with fewer
			// member ids than maxClients are candidates, and index ends on the last one. A
			// candidate that already lists the user returns its id at once, with no upload.
			// Example: group 2 has A with 3 of 10 and C with 1 of 5, and the user is in neither,
			// so the user joins C.
			for(int i = 0; i < chatRoomList.getSize(); i++)
			{
				if(chatRoomList.get(i).groupId == groupIdParam)
				{
					if(chatRoomList.get(i).clientUserIds.length < chatRoomList.get(i).maxClients)
					{
						index = i;
						for(int j = 0; j < chatRoomList.get(i).clientUserIds.length; j++)
						{
							if(chatRoomList.get(i).clientUserIds[j] == session.session.user.id)
							{
								ChatRoom room = chatRoomList.get(i);
								groupId = chatRoomList.get(i).groupId;
								return ensureRoomId(session.session.user.id, room, true);
							}
						}
					}
				}
			}
			if(index != -1)
			{
				return ensureRoomId(session.session.user.id, chatRoomList.get(index), false);
			}
			else
			{
				// With no candidate a room is created and -1 returned; its id reaches lastRoomId
				// only in handle(CallbackTask).
				addRoom(session.session.user.id, groupIdParam);
			}
		}
		return -1;
	}

	public final int findRoomRecordId(int groupIdParam)
	{
		if(session == null || !session.isSignedIn())
		{
			return -1;
		}
		// Returns the first room of the group whether full or not; chatRoomList must not be null.
		for(int i = 0; i < chatRoomList.getSize(); i++)
		{
			if(chatRoomList.get(i).groupId == groupIdParam)
			{
				return chatRoomList.get(i).recordId;
			}
		}
		return -1;
	}

	public final void setSelectTarget(int groupId, boolean useGroupFilter)
	{
		// Only arms the query; the next tick that finds pendingCall idle sends it.
		selectPending = true;
		this.useGroupFilter = useGroupFilter;
		this.groupId = groupId;
		roomFetchFailed = false;
	}
}

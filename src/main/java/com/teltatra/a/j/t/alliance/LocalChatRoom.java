/*
 * Keeps the local chat list in step with its own ChatRoomManager and posts what the player types
 * into it. create runs setup with a chat type, which builds the manager and empties the
 * LocalChatMessages style set. Each syncChat selects and resolves a room for that chat type, posts
 * a one-off join notice when joinNoticePending is set and, only when needMessages is true, fetches
 * messages and rebuilds the list. Typed text is sent or parked in SocialPanel.savedGlobalText,
 * which focus restores through retryPendingLogin.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.chat.message.ChatMessage;
import com.teltatra.chat.message.ChatRoomManager;
import com.teltatra.model.ConfigMessage;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TextUtil;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.ui.binding.MessageText;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.a.input.InputBuffer;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LocalChatRoom
{
	public ChatRoomManager chatRoom;
	public boolean ready = false;
	
	/**
	 * Starts at 1 until setup overwrites it; used as the target for both room selection and room
	 * resolution.
	 */
	public int chatType = 1;
	public boolean hasGroup;
	public boolean isMuted;
	/**
	 * Makes the first rebuild resume with 0, whatever runFX reached.
	 */
	public boolean firstRun = true;
	/**
	 * Not set in this class; once set, the next syncChat with a positive room id posts one join
	 * notice and clears it.
	 */
	public boolean joinNoticePending;
	
	/**
	 * Written when a room is resolved, e.g. room 42 in group 7 gives "Chat Room id: 42, groupId:
	 * 7".
	 */
	public String statusText;
	
	
	public static void init()
	{
	}
	
	public static LocalChatRoom create(int aChatType)
	{
		return new LocalChatRoom().setup(aChatType);
	}

	public final boolean syncChat(boolean needMessages)
	{
		boolean sentMessage = false;
		if (chatRoom != null)
		{
			isMuted = chatRoom.messageFetchFailed;
			hasGroup = chatRoom.roomFetchFailed;
			
			if (!chatRoom.hasRoomList())
			{
				chatRoom.setSelectTarget(chatType, false);
			}
			if (chatRoom.hasRoomList() && !chatRoom.isBusy())
			{
				if (chatRoom.getRoomId() < 0)
				{
					chatRoom.resolveRoom(chatType);
					statusText = StringUtils.concat(StringUtils.concat(StringUtils.concat("Chat Room id: ",
							NumberFormat.formatInt(chatRoom.getRoomId())), ", groupId: "),
							NumberFormat.formatInt(chatRoom.getGroupId()));
				}
				// The player's name is posted as the text with 2 and 158142789 as the next
				// arguments; clearing the flag keeps the notice to a single post.
				if (chatRoom.getRoomId() > 0 && joinNoticePending)
				{
					// A blank name falls back to "User" plus the record id, as the member list shows it.
					String userName = StringUtils.isBlank(ClientState.getInstance().userName) ? StringUtils.concat("User", NumberFormat.formatInt(ClientState.getInstance().recordId)) : ClientState.getInstance().userName;
					chatRoom.addMessage(chatRoom.getRoomId(), userName, 2, 158142789,
							-1, -1, (int) TimeOffset.instance.getTime());
					
					joinNoticePending = false;
				}
				// Unlike the global room, fetching and rebuilding wait for needMessages.
				if (chatRoom.getRoomId() > 0 && needMessages)
				{
					if (!chatRoom.hasMessageList())
					{
						// fetch new chat messages.
						chatRoom.startMessageFetch();
					}
					if (chatRoom.hasMessageList())
					{
						ready = true;
						
						if (chatRoom.hasNewMessages)
						{
							chatRoom.collectMessages(true);
							// Argument for resume: starts at 5, drops to 0 if any -1 row is
							// removed, becomes 1 after an insert unless already 0. E.g. no
							// removals and three messages give 1; no removals and no messages give
							// 5.
							int runFX = 5;
							
							StyleSet localChatMessages = StyleRegistry.findStyle("LocalChatMessages");
							localChatMessages.suspend();
						
							// drop rows without a record id, refresh the age shown on the rest
							for (int i = 0; i < localChatMessages.size(); i++)
							{
								// Rows showing -1 in place of a recordId come from the send branch
								// and are dropped; i-- keeps the shifted row from being skipped.
								if (((MessageText) localChatMessages.getRule(i)).getUserRecordId() == -1)
								{
									runFX = 0;
									localChatMessages.removeAt(i);
									i--;
								}
								else
								{
									// Age is now minus the stored timestamp, e.g. 1000 and 940
									// give formatElapsed(60).
									String elapse = DurationFormat.formatElapsed((int)TimeOffset.instance.getTime() -
											localChatMessages.getRule(i).resolveInt("{Timestamp}"));
									((MessageText) localChatMessages.getRule(i)).setTimeAgo(elapse);
								}
							}
						
							ChatMessage[] messages = chatRoom.takeMessages();
							
							// Inserting at index 0 puts the last array entry on top.
							for (int i = 0; i < messages.length; i++)
							{
								String originalMessage = messages[i].messageContent;
								
								
								// Type 2 text holds "!*!"-separated parts that fill the looked-up
								// template: with template "%%1 and %%2" and text "Ann!*!Bob" the
								// shown text is "Ann and Bob".
								if (messages[i].userIntParam == 2)
								{
									// fill the looked-up template's %%N placeholders with the delimited parts
									String[] parsed = TextUtils2.splitByDelimiter(originalMessage, "!*!");
									originalMessage = StringTableAccess.lookupString(messages[i].userIntParam2);
									for (int j = 0; j < parsed.length; j++)
									{
										originalMessage = StringUtils.replace(originalMessage,
												StringUtils.concat("%%", NumberFormat.formatInt(j + 1)), parsed[j]);
									}
								}
								
								
								// Padding adds 13 spaces to texts of 25 characters or fewer, e.g.
								// 10 become 23.
								if (originalMessage.length() <= 25)
									originalMessage = StringUtils.concat(originalMessage, "             "); // 13 spaces
								// Rows here also carry the room's group id and userIntParam2,
								// which the global list fills with 0.
								localChatMessages.insertRule(0, ViewFactory.create(ConfigMessage.create(
										messages[i].userName,
										messages[i].userIntParam,
										originalMessage,
										chatRoom.getGroupId(),
										messages[i].userIntParam2,
										messages[i].userIntParam3,
										messages[i].recordId,
										0,
										false,
										messages[i].flags,
										false,
										DurationFormat.formatElapsed((int)TimeOffset.instance.getTime() - messages[i].userIntParam5),
										messages[i].userIntParam5,
										messages[i].flags == ClientState.getInstance().flags ||
											messages[i].userIntParam == 1 || messages[i].userIntParam == 2,
										messages[i].userIntParam == 1 || messages[i].userIntParam == 2,
										messages[i].userIntParam == 1 || messages[i].userIntParam == 2 ? 0xd87f2d : 0x247F97,
										0x444438)));
								if (runFX != 0)
									runFX = 1;
							}
							
							if (firstRun) {
								firstRun = false;
								runFX = 0;
							}
							localChatMessages.resume(runFX);
						}
					}
				}
			}
			// tick runs on every call with a manager, even when needMessages is false.
			chatRoom.tick(needMessages);
		}

		if (!InputBuffer.isEnabled() && InputBuffer.consumeChanged())
		{
			if (InputBuffer.read(false).length() > 0)
			{
				if (SocialPanel.instance.canChat()) {
					// The name follows the current pendingText and gets no moderator colour tag.
					chatRoom.userName = GameScreen.getInstance().pendingText;

					String userText = TextUtil.filterBanned(InputBuffer.read(true));
					// Sent with -1 where the global room sends the client's faction.
					chatRoom.addMessage(chatRoom.getRoomId(), userText, -1, -1,
							-1,
							-1,
							(int) TimeOffset.instance.getTime());

					String originalMessage = userText;
					if (originalMessage.length() <= 25)
						originalMessage = StringUtils.concat(originalMessage, "             "); // 13 spaces

					SocialPanel.instance.savedGlobalText = null;
					StyleSet localChatMessages = StyleRegistry.findStyle("LocalChatMessages");
					localChatMessages.suspend();
					// The echo uses -1 in the record-id position, so the rebuild loop removes it
					// later.
					localChatMessages.insertRule(0, ViewFactory.create(ConfigMessage.create(
							chatRoom.userName,
							-1,
							originalMessage,
							chatRoom.getGroupId(),
							0,
							0,
							-1,
							0,
							false,
							0,
							false,
							StringTableAccess.lookupString(-1231160940),
							(int) TimeOffset.instance.getTime(),
							true,
							false,
							0x247F97,
							0x444438)));
					localChatMessages.resume(0);
					sentMessage = true;
				}
				else
				{
					// Without chat permission the text is kept for retryPendingLogin to restore.
					SocialPanel.instance.savedGlobalText = InputBuffer.read(true);
				}
			}
			SocialPanel.instance.lockedByUser = false;
			SocialPanel.instance.lockedByHook = false;
		}
		return sentMessage;
	}
	
	/**
	 * Syncs the room; ready turns true once its message list has arrived.
	 */
	public final boolean refresh(boolean needMessages)
	{
		return syncChat(needMessages);
	}

	/**
	 * Clicking the text entry: input is turned back on and unsent text restored.
	 */
	public final void focus()
	{
		retryPendingLogin();
	}

	/**
	 * Does nothing while input is enabled; otherwise re-enables it, clears both locks and restores
	 * savedGlobalText when non-empty.
	 */
	public final void retryPendingLogin()
	{
		if (!InputBuffer.isEnabled())
		{
			// re-enable input and restore text that could not be sent
			InputBuffer.setState(true, true, true);
			SocialPanel.instance.lockedByUser = false;
			SocialPanel.instance.lockedByHook = false;
			
			if (!StringUtils.isNullOrEmpty(SocialPanel.instance.savedGlobalText))
			{
				InputBuffer.setBuffer(true, SocialPanel.instance.savedGlobalText, true);
			}
		}
	}

	/**
	 * The manager gets index -1 rather than a bundle index; an existing LocalChatMessages set is
	 * emptied so rows from an earlier instance are not shown.
	 */
	public final LocalChatRoom setup(int aChatType)
	{
		chatRoom = ChatRoomManager.create(GameScreen.getInstance().getTaskQueue(), -1);
		chatRoom.userName = GameScreen.getInstance().pendingText;

		chatType = aChatType;
		
		StyleSet localChatMessages = StyleRegistry.findStyle("LocalChatMessages");
		if (localChatMessages != null)
		{
			localChatMessages.suspend();
			localChatMessages.clear();
			localChatMessages.resume(0);
		}
		
		isMuted = false;
		hasGroup = false;
		
		return this;
	}

}

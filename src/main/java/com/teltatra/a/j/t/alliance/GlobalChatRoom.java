/*
 * Keeps the global chat list in step with a ChatRoomManager and posts what the player types into
 * it. create builds an instance and runs setup, which makes the manager and sets its user name.
 * Each syncChat call, direct or through refresh, walks the manager through room selection, room
 * resolution and message fetching, and rebuilds the GlobalChatMessages style set when new messages
 * arrive. The same call reads finished input from InputBuffer and either sends it or parks it in
 * SocialPanel.savedLocalText, which focus puts back into the input through retryPendingLogin.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.chat.message.ChatMessage;
import com.teltatra.chat.message.ChatRoomManager;
import com.teltatra.model.ConfigMessage;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TextUtil;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.ui.binding.MessageText;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.a.input.InputBuffer;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.collections.BundleSelector;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.a.text.TagFactory;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class GlobalChatRoom
{
	/**
	 * Null until setup runs; syncChat skips its room steps while it is null.
	 */
	public ChatRoomManager chatRoom;
	public boolean ready = false;
	
	
	/**
	 * Copied from chatRoom.roomFetchFailed on each syncChat with a manager; setup starts it false.
	 */
	public boolean hasGroup;
	public boolean isMuted;
	/**
	 * Written when a room is resolved, e.g. room 42 gives "Logged in Chat Room id: 42".
	 */
	public String statusText;
	
	public static void init()
	{
	}
	
	public static GlobalChatRoom create()
	{
		// setup fills chatRoom; an instance made with new alone has no manager.
		return new GlobalChatRoom().setup();
	}

	/**
	 * Returns true only when this call sent a typed message; fetched messages never change the
	 * result.
	 */
	public final boolean syncChat(boolean needMessages)
	{
		boolean sentMessage = false;
		if (chatRoom != null)
		{
			isMuted = chatRoom.messageFetchFailed;
			hasGroup = chatRoom.roomFetchFailed;

			// Until the room list arrives the selection target is -1, and resolveRoom later uses
			// the same -1.
			if (!chatRoom.hasRoomList())
			{
				chatRoom.setSelectTarget(-1, false);
			}
			if (chatRoom.hasRoomList() && !chatRoom.isBusy())
			{
				// Resolution runs only while no room id is known, so statusText is written once
				// per resolved room.
				if (chatRoom.getRoomId() < 0)
				{
					chatRoom.resolveRoom(-1);
					statusText = StringUtils.concat("Logged in Chat Room id: ", NumberFormat.formatInt(chatRoom.getRoomId()));
				}
				// An id of 0 or less means no usable room yet, so fetching waits for a later call.
				if (chatRoom.getRoomId() > 0)
				{
					if (!chatRoom.hasMessageList())
					{
						// fetch new chat messages.
						chatRoom.startMessageFetch();
					}
					if (chatRoom.hasMessageList())
					{
						ready = true;
						
						// The list is rebuilt only when the manager flags new messages; suspend
						// and resume bracket every edit to the style set.
						if (chatRoom.hasNewMessages)
						{
							chatRoom.collectMessages(true);
							boolean runFX = true;
							StyleSet chatMessages = StyleRegistry.findStyle("GlobalChatMessages");
							chatMessages.suspend();
						
							// drop rows without a record id, refresh the age shown on the rest
							for (int i = 0; i < chatMessages.size(); i++)
							{
								// The send branch below passes -1 where fetched rows pass their
								// recordId; rows reading -1 are dropped, and i-- keeps the row
								// that shifts into slot i from being skipped.
								if (((MessageText) chatMessages.getRule(i)).getUserRecordId() == -1)
								{
									runFX = false;
									chatMessages.removeAt(i);
									i--;
								}
								else
								{
									// Age is now minus the row's stored timestamp, e.g. now 1000
									// and {Timestamp} 940 give formatElapsed(60).
									String elapse = DurationFormat.formatElapsed(
											(int)TimeOffset.instance.getTime() - chatMessages.getRule(i).resolveInt("{Timestamp}"));
									((MessageText) chatMessages.getRule(i)).setTimeAgo(elapse);
								}
							}
						
							// Each message goes in at index 0, so the last in the array ends on
							// top: [a, b, c] shows as c, b, a.
							ChatMessage[] messages = chatRoom.takeMessages();
							if (messages != null)
								for (int i = 0; i < messages.length; i++)
								{
									String originalMessage = messages[i].messageContent;
									// Texts of 25 characters or fewer get 13 spaces, e.g. 10
									// characters become 23; longer texts stay as they are.
									if (originalMessage.length() <= 25)
										originalMessage = StringUtils.concat(originalMessage, "             "); // 13 spaces
									// Messages with userIntParam 1 or 2 get colour 0xd87f2d and
									// both flags true; others get 0x247F97 and the first flag only
									// when their flags equal the client's.
									chatMessages.insertRule(0,
											ViewFactory.create(ConfigMessage.create(
													messages[i].userName,
													messages[i].userIntParam,
													originalMessage,
													0,
													0,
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
								}
							chatMessages.resume(1);
						}
					}
				}
			}
			// tick runs on every call with a manager, whatever step the room work reached.
			chatRoom.tick(needMessages);
		}

		// Runs only once input is turned off and reports a change; read(false) checks the length,
		// and the read(true) calls supply the text that is sent or saved.
		if (!InputBuffer.isEnabled() && InputBuffer.consumeChanged())
		{
			if (InputBuffer.read(false).length() > 0)
			{
				if (SocialPanel.instance.canChat()) {
					// The name is rebuilt before each send so it follows the current pendingText;
					// moderators get it wrapped in a 0x00ff00 colour tag pair.
					if (ClientState.getInstance().isMod) {
						chatRoom.userName = StringUtils.concat(StringUtils.concat(TagFactory.pushColorTag("0x00ff00"),
								GameScreen.getInstance().pendingText), TagFactory.popColorTag());
					} else {
						chatRoom.userName = GameScreen.getInstance().pendingText;

					}
					String userText = TextUtil.filterBanned(InputBuffer.read(true));
					// Sent to the current room with the client's faction and the current time.
					chatRoom.addMessage(chatRoom.getRoomId(), userText, -1, -1,
							ClientState.getInstance().faction,
							-1, (int) TimeOffset.instance.getTime());

					String originalMessage = userText;
					if (originalMessage.length() <= 25)
						originalMessage = StringUtils.concat(originalMessage, "             "); // 13 spaces

					SocialPanel.instance.savedLocalText = null;
					StyleSet chatMessages = StyleRegistry.findStyle("GlobalChatMessages");
					chatMessages.suspend();
					// The sent text is shown at the top at once, with -1 where fetched rows carry
					// their recordId, which the rebuild loop checks.
					chatMessages.insertRule(0, ViewFactory.create(ConfigMessage.create(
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
					chatMessages.resume(0);
					sentMessage = true;
				}
				else
				{
					// Without chat permission the text is kept for retryPendingLogin to restore.
					SocialPanel.instance.savedLocalText = InputBuffer.read(true);
				}
			}
			// Both locks are cleared after any changed input, whether it was sent, saved or empty.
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
	 * savedLocalText when it is non-empty.
	 */
	public final void retryPendingLogin()
	{
		if (!InputBuffer.isEnabled())
		{
			// re-enable input and restore text that could not be sent
			InputBuffer.setState(true, true, true);
			SocialPanel.instance.lockedByUser = false;
			SocialPanel.instance.lockedByHook = false;
			
			if (!StringUtils.isNullOrEmpty(SocialPanel.instance.savedLocalText))
			{
				InputBuffer.setBuffer(true, SocialPanel.instance.savedLocalText, true);
			}
		}
	}

	/**
	 * Creates the manager on the game screen's task queue with the current bundle index, resets
	 * both flags and returns this so create can chain it.
	 */
	public final GlobalChatRoom setup()
	{
		chatRoom = ChatRoomManager.create(GameScreen.getInstance().getTaskQueue(), BundleSelector.currentIndex);
		
		if (ClientState.getInstance().isMod) {
			chatRoom.userName = StringUtils.concat(StringUtils.concat(TagFactory.pushColorTag("0x00ff00"),
					GameScreen.getInstance().pendingText), TagFactory.popColorTag());
		}	else {
			chatRoom.userName = GameScreen.getInstance().pendingText;
		}
		
		hasGroup = false;
		isMuted = false;
		
		return this;
	}

}

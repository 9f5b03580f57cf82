/*
 * Keeps the list of server messages shown to the player and fills the message popup's data
 * provider from one of them. sendMessageRequest clears the list and starts a filtered
 * ServerMessages query. Its results arrive in accept, which keeps the messages for this platform
 * that were not dismissed, assigns their images, may open the popup for a new message and then
 * calls fillMessageData. fillMessageData clamps the provider's current index to the list, sets the
 * title, body, timer, image and both button commands according to the message class, and records
 * the message as seen. The static instance must be set by init before use, because fillMessageData
 * and accept read the list through it.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.engine.ConfigValues;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.OfferMessageProvider;
import com.teltatra.game.client.ui.MessageImageSlots;
import com.teltatra.commands.BuyIAPAction;
import com.teltatra.commands.CloseMessageAction;
import com.teltatra.commands.DismissMessageCommand;
import com.teltatra.commands.MultiCommand;
import com.teltatra.commands.OpenURLCommand;
import com.teltatra.app.game.util.ProviderCache;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.IntArrays;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.ActionButtonBindingLoader;
import com.teltatra.collections.IntArrayList;
import com.teltatra.core.collections.ItemSetList;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.SetCellVisitor;
import com.teltatra.core.tasks.RefBinding;
import com.teltatra.a.t.web.WebRequest;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.ServerMessages;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MessageMenu implements SetCellVisitor {
	/**
	 * Messages accepted from query results, in result order; the provider's current message index
	 * points into this list.
	 */
	public ItemSetList messages = ItemSetList.create();
	public IntArrayList strings = IntArrayList.create();
	/**
	 * Set in accept to the timed message (flag bit 1) with the smallest expiry found while
	 * scanning results.
	 */
	public ServerMessages earliestMessage = null;
	
	public static MessageMenu create() {
		return new MessageMenu().self();
	}
	
	/**
	 * Shared menu read by fillMessageData and accept, so init must run before either is called.
	 */
	public static MessageMenu instance;
	public static void init() {
		instance = create();
	}
	
	public final MessageMenu self() {
		return this;
	}
	
	/**
	 * Walks the list from the end so removing an entry never shifts an index still to be checked,
	 * and touches the message button only when something was removed, collapsing it once the list
	 * is empty.
	 */
	public final void removeExpired(float dt) {
		boolean foundOneToRemove = false;
		int ix = messages.size()-1;
		while (ix >= 0) {
			if (messages.get(ix).messageExpiry < TimeOffset.instance.getTime()) {
				messages.items.remove(ix);
				foundOneToRemove = true;
			}
			ix -= 1;
		}

		if (foundOneToRemove) {
			ActionButtonBindingLoader.load("MessageButton").setItemCollapsed(instance.messages.size() == 0);
		}
	}
	
	/**
	 * Every comparison is between string literals, so the chain stops at the second test and the
	 * method returns 1; accept matches this against each message's platform.
	 */
	public final int getPlatformIndex() {
		return "Android".equals("iOS")
			   ? 0 : "Android".equals("Android")
			   ? 1 : "Android".equals("WinPhone8")
			   ? 2 : "Android".equals("WinRT")
			   ? 3 : "Android".equals("Flash")
			   ? 4 : 5;
	}
	
	/**
	 * Clears the list first, so nothing is shown until the results come back through accept via
	 * bindSet. The query filters on expiry against the current time, on the player's level for the
	 * rank minimum and maximum, and on version.
	 */
	public final void sendMessageRequest() {
		messages.items.clear();
		ServerMessages.query(0x1, 0, 0)
			.whereMessageExpiry(0x1, (int)TimeOffset.instance.getTime())
			.whereMessagePlayerRankMin(0x5, ClientState.getInstance().level)
			.whereMessagePlayerRankMax(0x6, ClientState.getInstance().level)
			.whereMessageVersionMin(0x6, 0x17)
			.execute(GameScreen.taskQueue)
			.bindSet(this,null)
			.start();
	}
	
	public final void fillMessageData() {
		OfferMessageProvider messageData = ProviderCache.getProvider("ServerMessageData");
		// The locale code selects the entry in each localisation table; it is read before the
		// empty check, so the player's language index must be within localeCodes even when there
		// is nothing to show.
		String langId = ConfigValues.localeCodes[(ClientState.getInstance().language)];
		
		// precondition check. bail if empty list.
		if (instance.messages.size() == 0)
			return;
		
		// get the message
		messageData.setCurrentMessageIndex(
			MathUtil.minInt(messageData.getCurrentMessageIndex(),
							instance.messages.size()-1));
		// The index was clamped just above to the last entry, so a stale index of 4 with 3
		// messages becomes 2 and this get stays in range.
		ServerMessages msg = instance.messages.get(messageData.getCurrentMessageIndex());


		// pull in localisation strings
		LocalizationLoader titleLoc = instance.getTitleLocalisation(messageData.getCurrentMessageIndex());
		LocalizationLoader bodyLoc = instance.getBodyLocalisation(messageData.getCurrentMessageIndex());

		// Get title
		String title;
		// A language missing from the table yields "<MISSING LOCALISATION " plus the code plus ">"
		// instead of text; the body below uses the same rule.
		if (titleLoc.getStrings().hasKey(langId))
			title = titleLoc.getStrings().getValue(langId);
		else
			title = StringUtils.concat(StringUtils.concat("<MISSING LOCALISATION ",langId),">");

		// body
		String body;
		if (bodyLoc.getStrings().hasKey(langId))
			body = bodyLoc.getStrings().getValue(langId);
		else
			body = StringUtils.concat(StringUtils.concat("<MISSING LOCALISATION ",langId),">");


		// timer
		String timeLeftReal = "";
		// Flag bit 1 marks a timed message: the seconds left until messageExpiry are formatted
		// with formatParts(..., 3) and the timer shown; otherwise the timer is hidden and timeLeft
		// stays empty.
		if ((msg.messageFlags & 1) != 0) {
			timeLeftReal = DurationFormat.formatParts(msg.messageExpiry -
							TimeOffset.instance.getTime(),3);
			messageData.setHideTimer(false);
		}
		else {
			messageData.setHideTimer(true);
		}

		messageData.setTitle(title);
		messageData.setBody(body);
		messageData.setTimeLeft( timeLeftReal );
		// Tells the popup whether there are other messages to page to.
		messageData.setMoreMessages(instance.messages.size() > 1);

		// An image id of 0 is the no-image marker that accept writes for image code 4.
		if (msg.messageImage == 0) {
			messageData.setHideImage(true);
		}
		else {
			messageData.setHideImage(false);
			messageData.setImageId(msg.messageImage);
		}
		
		// Resets the fields that only the purchase branch sets, so values from a previously shown
		// message do not carry over.
		messageData.setHurryImage(0);
		messageData.setSaveImage(0);
		messageData.setHideDescription(false);
		
		// use the right messages
		if (msg.getClassId == 2 && ReceiptManager.getInstance() != null) {
			messageData.setHurryImage(-1951652241);
			messageData.setHideDescription(true);
			int productId = 0;
			// productId and existingProductId each select one of five fixed product ids; a value
			// outside 0 to 4 leaves the id at 0.
			switch (msg.productId) {
			case 0:
				productId = 1718965018;
				break;
			case 1:
				productId = -8650080;
				break;
			case 2:
				productId = -2005192138;
				break;
			case 3:
				productId = 371173269;
				break;
			case 4:
				productId = 1629001475;
				break;
			}
			int originalProductId = 0;
			switch (msg.existingProductId) {
			case 0:
				originalProductId = 1553207937;
				break;
			case 1:
				originalProductId = -979549381;
				break;
			case 2:
				originalProductId = -1298500691;
				break;
			case 3:
				originalProductId = 754902542;
				break;
			case 4:
				originalProductId = 1543100056;
				break;
			}
			// mapTypeIndex turns the chosen product id into the save image id, giving 0 for an id
			// it does not list.
			messageData.setSaveImage(mapTypeIndex(productId));
			
			PurchaseRequest product = ReceiptManager.getInstance().findById(productId);
			PurchaseRequest originalProduct = ReceiptManager.getInstance().findById(originalProductId);
			
			// When no product is found, button 1 keeps whatever text and event the provider
			// already held and the price shows !!ERR!!.
			if (product != null) {
				messageData.setButton1Text(StringTableAccess.lookupString(-876435795));
				messageData.setButton1Event(BuyIAPAction.purchaseKey(productId, msg));
				messageData.setPrice(product.currency);
			}
			else
				messageData.setPrice("!!ERR!!");
			
			messageData.setButton2Event(CloseMessageAction.closeMessageKey(messageData.getCurrentMessageIndex()));
			
			if (originalProduct != null) {
				messageData.setOriginalPrice(originalProduct.currency);
			}
			else
				messageData.setOriginalPrice("!!ERR!!");
			
			// With flag bit 2 clear, button 1 becomes a MultiCommand combining a
			// DismissMessageCommand with the purchase command, and button 2 dismisses instead of
			// only closing.
			if ((msg.messageFlags & 2) == 0) {
				messageData.setButton1Event(MultiCommand.buildCommand(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()), messageData.getButton1Event()));
				messageData.setButton2Event(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()));
			}
		} else if (msg.getClassId == 3) {
			messageData.setButton1Text(StringTableAccess.lookupString(-458792411));
			messageData.setButton1Event(OpenURLCommand.buildCommand(msg.messageUrl));
			messageData.setButton2Event(CloseMessageAction.closeMessageKey(messageData.getCurrentMessageIndex()));
			
			if ((msg.messageFlags & 2) == 0) {
				messageData.setButton1Event(MultiCommand.buildCommand(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()), messageData.getButton1Event()));
				messageData.setButton2Event(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()));
			}
		} else if (msg.getClassId == 0) {
			messageData.setButton1Text(StringTableAccess.lookupString(-1260909864));
			messageData.setButton1Event(CloseMessageAction.closeMessageKey(messageData.getCurrentMessageIndex()));
			messageData.setButton2Event(CloseMessageAction.closeMessageKey(messageData.getCurrentMessageIndex()));
			
			if ((msg.messageFlags & 2) == 0) {
				messageData.setButton1Event(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()));
				messageData.setButton2Event(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()));
			}
		} else if (msg.getClassId == 1) {
			messageData.setButton1Text(StringTableAccess.lookupString(-357231506));
			messageData.setButton1Text(StringUtils.replace(messageData.getButton1Text(),
				"%%1", GameScreen.getInstance().hud.getResourceStatus(null,
				msg.messageRewardAmount, msg.messageRewardResource, 1)));
			
			messageData.setButton1Event(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()));
			messageData.setButton2Event(DismissMessageCommand.describeKey(messageData.getCurrentMessageIndex()));
		}

		
		// mark this message as viewed
		if (IntArrays.indexOf(ClientState.getInstance().messagesSeen, instance.messages.get(messageData.getCurrentMessageIndex()).messageId) == -1) {
			// A message id is appended only when it is not already in messagesSeen, so each id
			// appears once and the Hugo_MessagesSeen commit runs only when the array changed.
			ClientState.getInstance().messagesSeen = IntArrays.append(ClientState.getInstance().messagesSeen, instance.messages.get(messageData.getCurrentMessageIndex()).messageId);
			UserInfoCommit.forKey("Hugo_MessagesSeen");
		}
	}
	
	/**
	 * Receives the query bound in sendMessageRequest and ignores deliveries that are not finished.
	 * Accepted messages are appended to the list, which sendMessageRequest emptied beforehand.
	 */
	@Override
	public void accept(RefBinding message) {
		if (!message.isDeferredAndFinished())
			return;
		
		int platformId = getPlatformIndex();
		
		// scan results, adding items to list
		boolean showedMessage = false;
		int bestEvent = 0x7fffffff;
		for (int i=0 ; i < message.cursor.size() ; i += 1) {
			// Keeps a message whose platform equals getPlatformIndex or is 5, then skips any whose
			// id is in the player's messagesDismissed.
			if (message.cursor.get(i).messagePlatform != platformId && message.cursor.get(i).messagePlatform != 5)
				continue;
			
			if (IntArrays.indexOf(ClientState.getInstance().messagesDismissed, message.cursor.get(i).messageId) != -1)
				continue;
			
			// grab image if there's a url
			if (!StringUtils.isBlank(message.cursor.get(i).messageImageUrl)) {
				// A remote image goes into the slot numbered by the count of messages kept so far,
				// capped at the last slot. With 3 slots and 5 earlier messages it uses slot 2, so
				// later messages share that last slot; the message's image id is set to the slot
				// and the download started.
				int imgSlot = MathUtil.minInt(messages.size(), MessageImageSlots.imageIds.length-1);
				message.cursor.get(i).messageImage = MessageImageSlots.imageIds[imgSlot];
				SpriteManager.load(WebRequest.create(message.cursor.get(i).messageImageUrl, 0, null, "text/plain", null), MessageImageSlots.imageIds[imgSlot]).start();
			}
			else {
				// Without a URL, messageImage holds a small code. Codes 0, 1, 2 and 5 become a
				// sprite id that depends on whether the faction is 0, code 3 gets one fixed id,
				// code 4 becomes the 0 marker, and any other code is left as it is.
				switch (message.cursor.get(i).messageImage) {
				case 0:
					if (ClientState.getInstance().faction == 0)
						message.cursor.get(i).messageImage = -683587997;
					else
						message.cursor.get(i).messageImage = 570592994;
					break;
				case 1:
					if (ClientState.getInstance().faction == 0)
						message.cursor.get(i).messageImage = 885638016;
					else
						message.cursor.get(i).messageImage = -1367133186;
					break;
				case 2:
					if (ClientState.getInstance().faction == 0)
						message.cursor.get(i).messageImage = 332082871;
					else
						message.cursor.get(i).messageImage = -1528022916;
					break;
				case 3:
					message.cursor.get(i).messageImage = 1749447593;
					break;
				case 4:
					// 0 is 'no image' marker
					message.cursor.get(i).messageImage = 0;
					break;
				case 5:
					if (ClientState.getInstance().faction == 0)
						message.cursor.get(i).messageImage = -1374202907;
					else
						message.cursor.get(i).messageImage = 878551963;
					break;
				}
			}
			
			
			// bestEvent starts at the largest int, so the first timed message always becomes
			// earliestMessage, and a later one replaces it only with a strictly smaller expiry.
			if ((message.cursor.get(i).messageFlags & 1) != 0 && message.cursor.get(i).messageExpiry < bestEvent) {
				bestEvent = message.cursor.get(i).messageExpiry;
				earliestMessage = message.cursor.get(i);
			}
			
			// add message to listing
			messages.add(message.cursor.get(i));
			
			
			if (!showedMessage && (message.cursor.get(i).messageFlags & 4) != 0  && 
				(IntArrays.indexOf(ClientState.getInstance().messagesSeen, message.cursor.get(i).messageId) == -1 || (message.cursor.get(i).messageFlags & 8) != 0)) {
				// open the first new message that asks to be shown
				OfferMessageProvider messageData = ProviderCache.getProvider("ServerMessageData");
				// The message was just added, so its index is the last one; fillMessageData after
				// the loop fills the opened popup for this index. Only the first message with flag
				// bit 4 that is unseen, or that also has flag bit 8, opens the page.
				messageData.setCurrentMessageIndex(messages.size()-1);
				GameScreen.getInstance().hud.showPage(59, -1);
				showedMessage = true;
			}
		}
		
		// fill data
		instance.fillMessageData();
		
		// hide or show button
		ActionButtonBindingLoader.load("MessageButton").setItemCollapsed(instance.messages.size() == 0);
	}
	
	/**
	 * An out-of-range index or a null entry gives a freshly created loader; getBodyLocalisation
	 * below has no such check and needs an index inside the list.
	 */
	public final LocalizationLoader getTitleLocalisation(int id) {
		return messages.size() > id && messages.get(id) != null
			   ? LocalizationLoader.parse(messages.get(id).messageTitle)
			   : LocalizationLoader.create();
	}
	
	public final LocalizationLoader getBodyLocalisation(int id) {
		return LocalizationLoader.parse(messages.get(id).messageBody);
	}
	
	
	/**
	 * Maps the first three product ids used in fillMessageData to one shared image id and the
	 * fourth and fifth to their own ids; any other value, including 0, gives 0.
	 */
	public final int mapTypeIndex(int param) {
		return param == 1718965018
				? 1127474584
				: ( param == -8650080
					? 1127474584
					: ( param == -2005192138
						? 1127474584
						: ( param == 371173269
							? 1623598344
							: ( param == 1629001475
								? 1236125842 : 0))));
	}
	
}

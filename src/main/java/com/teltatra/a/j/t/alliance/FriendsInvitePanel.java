/*
 * Modal panel that lists the player's friends, each with a picture, and offers a search box.
 * Attaching fires inviteEvent, which fills the invite message, resets the search and prepares the
 * addFriendsList style set. It then builds the friends array from the game's friend entries, or
 * starts a fetch when there are none yet. friendsLoadedEvent rebuilds that array from the entries.
 * refreshFriendList turns friends into list rows that share a fixed set of image slots, whose
 * pictures are requested over the web. Showing the page fires closeEvent, which may release those
 * slots.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringStringMap;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.StringMessageB;
import com.teltatra.a.t.web.WebRequest;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SaveEntry;
import com.teltatra.ui.binding.TitleBinding;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.app.game.ui.FriendSlots;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.game.util.ResourceLoader;
import com.teltatra.events.Message;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.model.ItemSettings;
import com.teltatra.soap2.SoapMessageArrayCall;
import com.teltatra.soap.FriendIdentifier;
import com.teltatra.rfnative.rflib.text.Chars;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FriendsInvitePanel extends Page implements MessageHandler {
    /**
     * Set by initPanel, so it points at the most recently created panel.
     */
    public static FriendsInvitePanel instance;
    public EventTriggerCommand inviteEvent;
    public EventTriggerCommand closeEvent;
    public EventTriggerCommand friendsLoadedEvent;
    /**
     * Built from friendEntries; while it is null, refreshFriendList does nothing.
     */
    public FriendIdentifier friends[];
    /**
     * Filled from a finished GetFriends callback.
     */
    public FriendIdentifier serverFriends[];
    public StringStringMap friendsModel;
    public int retryCount;
    public StyleSet friendsListView;
    /**
     * Holds one request per image slot, indexed like FriendSlots.imageKeys.
     */
    public WebRequest[] friendMessages;
    public boolean inviteOpen;
    /**
     * Lower-cased through normalizeSearch; an empty string means no filter.
     */
    public String searchText;
    
    public static FriendsInvitePanel create(String pageLayout) {
        return new FriendsInvitePanel().initPanel(pageLayout);
    }
    
    public static void ensureLoaded() {
    }
    
    @Override
    public void dispatchInput(boolean event) {
        super.dispatchInput(event);
        if(inviteOpen && getPageContent() != null) {
        }
    }

    public final void onSearchChanged() {
        TextWidget tw = (TextWidget)getPageContent().root.findChild("friendsSearchBox");
        if(!StringUtils.isSame(searchText, null)) {
            String previous = searchText;
        }
        // Reads the text in the box and lowercases it, then releases every image slot so the
        // filtered list requests its pictures again.
        searchText = tw.dynamicText;
        searchText = normalizeSearch(searchText);
        for(int i = 0; i < FriendSlots.imageKeys.length; i++) {
            SpriteManager.deactivate(FriendSlots.imageKeys[i]);
        }
        refreshFriendList();
    }
    
    public final void refreshFriendList() {
        if(friends != null) {
            int usedImages = 0;
            // Rows are added between suspend and resume(0).
            friendsListView = StyleSetCacheLoader.getStyleSetCached("addFriendsList", true);
            friendsListView.suspend();
            // Counts friends that pass the cache check, before the search filter applies.
            shownFriendCount = 0;
            for(int i = 0; i < friends.length; i++) {
                // A friend whose identifier plus _hugo or _sculla is a friendCache key is left out
                // and not counted.
                if(GameScreen.getInstance().friendCache.containsKey(StringUtils.concat(friends[i].identifier, "_hugo")) || GameScreen.getInstance().friendCache.containsKey(StringUtils.concat(friends[i].identifier, "_sculla"))) {
                    GameScreen.getInstance().friendCacheAlt.lookup(friends[i].identifier);
                    continue;
                }
                // The result is used without a null check, so each remaining friend needs an entry
                // in friendCacheAlt.
                SaveEntry foundFriendship = GameScreen.getInstance().friendCacheAlt.lookup(friends[i].identifier);
                shownFriendCount++;
                if(!StringUtils.isSame(searchText, null) && searchText.length() > 0) {
                    // Both sides are lowercased, so matching ignores case for the letters that
                    // toLowerChar maps. A non-empty search keeps only names that contain it.
                    if(!StringUtils.contains(normalizeSearch(foundFriendship.owner.item.name), searchText)) {
                        continue;
                    }
                }
                foundFriendship.owner.index = friends[i].friendId;
                if(usedImages <= FriendSlots.imageKeys.length - 1) {
                    // A picture is requested only when the slot's sprite is inactive; an active
                    // slot keeps its current image.
                    if(!SpriteManager.isActive(FriendSlots.imageKeys[usedImages])) {
                        friendMessages[usedImages] = WebRequest.create(foundFriendship.owner.item.pictureUrl(), 0, null, "text/plain", null);
                        SpriteManager.createHandle(friendMessages[usedImages], FriendSlots.imageKeys[usedImages]).start();
                    }
                }
                String fid = friends[i].identifier;
                StyleSetCacheLoader.getStyleSetCached(fid, true);
                friendsListView.addRule(ViewFactory.create(ItemSettings.create(foundFriendship.owner.item.name, FriendSlots.imageKeys[usedImages], fid, foundFriendship.owner.index, false, false, 0, 0, false)));
                
                // For example, with four image keys, the rows get slots 0, 1, 2, 3, 3, 3, because
                // the count is clamped to 3 once it reaches 3.
                usedImages++;
                // Friends beyond the available slots share the last image slot
                if(usedImages >= FriendSlots.imageKeys.length - 1) {
                    usedImages = FriendSlots.imageKeys.length - 1;
                }
            }

            // The search is reset after every redraw, so a filter applies to one rebuild and the
            // box is emptied along with it.
            searchText = "";
            ((TextWidget)getPageContent().root.findChild("friendsSearchBox")).dynamicText = "";
            friendsListView.resume(0);
        }
    }
    
    @Override
    public void handle(StringMessageB message) {
        super.handle(message);
    }

    @Override
    public boolean accept(Message process) {
        // Rebuilds friends from friendEntries and consumes the message without passing it to the
        // base page.
        if(process.source == friendsLoadedEvent) {
            friends = new FriendIdentifier[GameScreen.getInstance().friendEntries.length];
            for(int i = 0; i < friends.length; i++) {
                friends[i] = FriendIdentifier.withValues(-1, GameScreen.getInstance().friendEntries[i].owner.item.userId, 3);
            }

            refreshFriendList();
            return true;
        } else if(process.source == inviteEvent) {
            TitleBinding inviteMessage = ResourceLoader.load("InviteMessage");
            // Replaces %%1 in the looked-up text with the GameScreen layout strength, formatted as
            // an amount.
            inviteMessage.setTitle(StringUtils.replace(StringTableAccess.lookupString(625855490), "%%1", GameScreen.getInstance().hud.formatAmount(null, GameScreen.getInstance().layout.strength, 21, 1)));
            inviteOpen = true;
            searchText = "";
            ((TextWidget)getPageContent().root.findChild("friendsSearchBox")).dynamicText = searchText;
            // Subscribes friendsLoadedEvent to the current game state's signal so that event can
            // reach this panel.
            GameScreen.getInstance().stateMachine.get(GameScreen.getInstance().stateGame).subscribe(this, friendsLoadedEvent);
            refreshPage(false);
            // The first open registers a new, empty style set; later opens empty the registered
            // one.
            if(!StyleRegistry.hasStyle("addFriendsList")) {
                friendsListView = StyleSet.create();
                StyleRegistry.putStyle("addFriendsList", friendsListView);
            } else {
                if (friendsListView == null) {
                    friendsListView = StyleSetCacheLoader.getStyleSetCached("addFriendsList", true);
                }
                friendsListView.suspend();
                friendsListView = StyleRegistry.findStyle("addFriendsList");
                friendsListView.suspend();
                friendsListView.clear();
                friendsListView.resume(0);
            }
            // Local entries are used when there is no session or entries already exist. friends is
            // built here only when no array exists yet.
            if(GameScreen.getInstance().session == null || GameScreen.getInstance().friendEntries != null) {
                if(friends == null && GameScreen.getInstance().friendEntries != null) {
                    friends = new FriendIdentifier[GameScreen.getInstance().friendEntries.length];
                    for(int i = 0; i < friends.length; i++) {
                        friends[i] = FriendIdentifier.withValues(-1, GameScreen.getInstance().friendEntries[i].owner.item.userId, 3);
                    }
                }
                refreshFriendList();
                return true;
            } else {
                // Starts a fetch; the message then continues to the base page without a list being
                // drawn.
                GameScreen.getInstance().fetchFriends(false);
            }
        } else if(process.source == closeEvent) {
            inviteOpen = false;
            // Image slots are released when nothing was shown, or when the row count differs from
            // shownFriendCount, as happens after a search removes rows.
            if(shownFriendCount != friendsListView.size() || shownFriendCount == 0) {
                for(int i = 0; i < FriendSlots.imageKeys.length; i++) {
                    SpriteManager.deactivate(FriendSlots.imageKeys[i]);
                }
            }
        }
        return super.accept(process);
    }
    
    public int shownFriendCount = 0;

    public final FriendsInvitePanel initPanel(String contentLayout) {
        super.init(-645010388, contentLayout, null, null);
        inviteEvent = EventTriggerCommand.of(this);
        closeEvent = EventTriggerCommand.of(this);
        friendsLoadedEvent = EventTriggerCommand.of(this);
        instance = this;
        friendsModel = StringStringMap.create();
        retryCount = 0;
        // inviteEvent fires on attach and closeEvent on show, the same pairing that ActionPanel
        // uses.
        signals.get(attachSignal).subscribe(this, inviteEvent);
        signals.get(showSignal).subscribe(this, closeEvent);
        modal = true;
        returnToPrevious = true;
        friendsListView = null;
        // Sized to the number of image slots, matching the slot indexes that refreshFriendList
        // uses.
        friendMessages = new WebRequest[FriendSlots.imageKeys.length];
        searchText = "";
        return this;
    }

    public void handle(CallbackTask callback) {
        // Acts only on a deferred, finished callback whose label matches GetFriends; any other
        // callback is ignored.
        if(callback.isDeferredAndFinished() && !StringUtils.isSame(callback.label, null) && StringUtils.equalsText(callback.label, "GetFriends")) {
            serverFriends = ((SoapMessageArrayCall)callback.target).friends;
            refreshFriendList();
        }
    }

    /**
     * Builds the result one character at a time through toLowerChar. An empty string returns
     * empty, and a null string fails on length().
     */
    public static String normalizeSearch(String str) {
        String newStr = "";
        for(int i = 0; i < str.length(); i++) {
            newStr = StringUtils.concat(newStr, Chars.valueOf(toLowerChar(str.charAt(i))));
        }
        return newStr;
    }

    /**
     * Maps ASCII A to Z onto a to z, and maps seven code points between 196 and 222 to the code
     * point 32 higher. Every other character, including other letters, is returned unchanged.
     */
    public static char toLowerChar(char ch) {
        switch(ch) {
                default:
                    return ch;
                case 'A':
                    return 'a';
                case 'B':
                    return 'b';
                case 'C':
                    return 'c';
                case 'D':
                    return 'd';
                case 'E':
                    return 'e';
                case 'F':
                    return 'f';
                case 'G':
                    return 'g';
                case 'H':
                    return 'h';
                case 'I':
                    return 'i';
                case 'J':
                    return 'j';
                case 'K':
                    return 'k';
                case 'L':
                    return 'l';
                case 'M':
                    return 'm';
                case 'N':
                    return 'n';
                case 'O':
                    return 'o';
                case 'P':
                    return 'p';
                case 'Q':
                    return 'q';
                case 'R':
                    return 'r';
                case 'S':
                    return 's';
                case 'T':
                    return 't';
                case 'U':
                    return 'u';
                case 'V':
                    return 'v';
                case 'W':
                    return 'w';
                case 'X':
                    return 'x';
                case 'Y':
                    return 'y';
                case 'Z':
                    return 'z';
                case 197:
                    return 229;
                case 196:
                    return 228;
                case 214:
                    return 246;
                case 198:
                    return 230;
                case 216:
                    return 248;
                case 208:
                    return 240;
                case 222:
                    return 254;
        }
    }
}

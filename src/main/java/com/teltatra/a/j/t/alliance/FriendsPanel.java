/*
 * Shows the friends who share the player's rank slot as a scrollable list of at most four entries,
 * the first always an add-friend button. Showing the panel makes it visible, hides the header's
 * social button and enqueues a friends request tagged "GetFriends". The reply reaches
 * handle(CallbackTask), which stores `friends`, filters them into `sameRankFriends` and sends a
 * ranking request tagged "GetUserRank". That reply reaches accept(ListBinding), which reorders the
 * friends to match the response, fills `ranks` and rebuilds the buttons. The scroll methods move
 * `scrollOffset` over the same arrays and rebuild only when it changes.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.collections.SpriteManager;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.CallbackTaskHandler;
import com.teltatra.core.tasks.ListBinding;
import com.teltatra.core.tasks.StructCellVisitor;
import com.teltatra.core.tasks.StringMessageB;
import com.teltatra.events.Message;
import com.teltatra.hugo.HugoUserRanking;
import com.teltatra.hugo.HugoUserRankingBuilder;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.model.ItemSettings;
import com.teltatra.a.t.web.WebRequest;
import com.teltatra.rfnative.rflib.strings.NumberText;
import com.teltatra.rfnative.rflib.strings.StringOps;
import com.teltatra.scene.buildingsprite.AnimatedButton;
import com.teltatra.scene.buildingsprite.MarqueeWidget;
import com.teltatra.soap.FriendIdentifier;
import com.teltatra.soap2.SoapMessageArrayCall;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SaveEntry;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.damage.AvatarTable;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.widget.UIImageStyle;

public class FriendsPanel extends Page implements CallbackTaskHandler, StructCellVisitor
{
    /**
     * Overwritten by every setup() call, so it refers to the most recently built panel.
     */
    public static FriendsPanel instance;
    public EventTriggerCommand showPanelEvent;
    public EventTriggerCommand hidePanelEvent;
    public EventTriggerCommand refreshFriendsEvent;
    public StyleSet friendsList;
    /**
     * Raw result of the last "GetFriends" reply. It stays null until then, and
     * rebuildFriendButtons() and scrollDown() test for that.
     */
    public FriendIdentifier[] friends;
    /**
     * Friends found in the friend cache whose slot matches the player's. After a rank reply they
     * are held in response order, and any entries the response never matched are left null at the
     * end of the array.
     */
    public FriendIdentifier[] sameRankFriends;
    /**
     * Ranks in ranking-response order, read by the same index used for `sameRankFriends` when a
     * button is built. It may be null or shorter than that array.
     */
    public int[] ranks;
    public boolean visible;
    /**
     * Index into `sameRankFriends` of the first friend considered for display. It is kept between
     * 0 and length − 3 by the scroll methods.
     */
    public int scrollOffset;
    /**
     * Widget lookups cached by refreshRelics(). Setting them back to null forces a fresh findChild
     * on the next refresh.
     */
    public MarqueeWidget relicsWidget;
    public UIImageStyle relicsImage;
    public UIImageStyle avatarFrame;
    public AnimatedButton socialButton;

    public static void prepare()
    {
    }

    public static FriendsPanel create(String name)
    {
        return new FriendsPanel().setup(name);
    }

    @Override
    public void dispatchInput(boolean active)
    {
        // Relics widgets are re-hidden on every active dispatch while the panel is shown, as long
        // as page content exists to search.
        super.dispatchInput(active);
        if (visible)
        {
            if (active)
            {
                if (getPageContent() != null)
                {
                    refreshRelics();
                }
            }
        }
    }

    /**
     * Builds the button list from the shared style set, bracketed by suspend/resume so the rules
     * are applied in one batch. For example, with five same-rank friends and scrollOffset 1, the
     * add button takes the first slot and friends 1, 2 and 3 fill the other three. The loop then
     * stops because four entries have been added.
     */
    public final void rebuildFriendButtons()
    {
        if (friends == null)
        {
            return;
        }
        relicsWidget = null;
        relicsImage = null;
        avatarFrame = null;
        // The style set is fetched fresh on each rebuild, so rules are added to whatever set is
        // currently cached under that name.
        friendsList = StyleSetCacheLoader.getStyleSetCached("socialPanelFriendsList", true);
        friendsList.suspend();
        if (sameRankFriends.length > 0)
        {
            // The first of the four visible slots always holds the "add friend" button
            int i = scrollOffset;
            int addedFriends = 0;
            while (i < sameRankFriends.length && addedFriends < 4)
            {
                if (addedFriends == 0)
                {
                    StyleSetCacheLoader.getStyleSetCached("AddFriendButtonData", true);
                    friendsList.addRule(ViewFactory.create(ItemSettings.create("", 397556730, "AddFriendButtonData", -123, false, true, -123, 0, false)));
                    addedFriends++;
                    // `continue` without incrementing i, so the friend at scrollOffset is still
                    // considered for the second slot.
                    continue;
                }
                else if (sameRankFriends[i] == null)
                {
                    // A null marks the unfilled tail left by the rank reordering. Nothing after it
                    // can be a friend, so the list is finished here.
                    friendsList.resume(0);
                    relicsWidget = null;
                    return;
                }
                else if (GameScreen.getInstance().friendCache.containsKey(sameRankFriends[i].identifier))
                {
                    SaveEntry tempPlayer = GameScreen.getInstance().friendCache.get(sameRankFriends[i].identifier);
                    // The cached entry's owner index is overwritten with the friend id. That id
                    // then names the per-user style "User<id>ButtonData" and is passed as the
                    // button's user id.
                    tempPlayer.owner.index = sameRankFriends[i].friendId;
                    WebRequest addRequest = WebRequest.create(tempPlayer.owner.item.pictureUrl(), 0, null, "text/plain", null);
                    // The avatar handle id comes from AvatarTable at position i in
                    // `sameRankFriends`, not from the visible slot number.
                    SpriteManager.createHandle(addRequest, AvatarTable.avatarIds[i]).start();
                    String sharedKey = StringOps.concat("User", NumberText.format(tempPlayer.owner.index));
                    sharedKey = StringOps.concat(sharedKey, "ButtonData");
                    StyleSetCacheLoader.getStyleSetCached(sharedKey, true);
                    int rankIndex = 0;
                    // Without a matching rank, 0 is used.
                    if (ranks != null && i < ranks.length)
                    {
                        rankIndex = ranks[i];
                    }
                    friendsList.addRule(ViewFactory.create(ItemSettings.create(tempPlayer.owner.item.name, AvatarTable.avatarIds[i], sharedKey, tempPlayer.owner.index, false, false, rankIndex, 0, false)));
                    i++;
                    addedFriends++;
                }
                else
                {
                    // Friends missing from the cache are skipped and do not use up one of the four
                    // slots.
                    i++;
                }
            }
            friendsList.resume(0);
            relicsWidget = null;
            return;
        }
        // With no same-rank friends, the list holds only the add-friend button.
        StyleSetCacheLoader.getStyleSetCached("AddFriendButtonData", true);
        friendsList.addRule(ViewFactory.create(ItemSettings.create("", 397556730, "AddFriendButtonData", -123, false, true, -123, 0, false)));
        friendsList.resume(0);
        relicsWidget = null;
    }

    /**
     * The offset is capped so that the last three friends stay shown under the add button. When
     * `friends` is null the offset snaps back to 0. The list is rebuilt only if the offset
     * actually moved.
     */
    public final void scrollDown()
    {
        int lastScrollOffset = scrollOffset;
        scrollOffset++;
        int decodedScrollOffset;
        if (friends == null)
        {
            scrollOffset = 0;
        }
        else
        {
            // Example: 5 friends give a maximum offset of 2, so stepping from 2 leaves it at 2 and
            // no rebuild happens. With fewer than 3 friends the cap is 0.
            decodedScrollOffset = sameRankFriends.length - 3;
            if (decodedScrollOffset < 0)
            {
                decodedScrollOffset = 0;
            }
            if (scrollOffset >= decodedScrollOffset)
            {
                scrollOffset = decodedScrollOffset;
            }
        }
        if (lastScrollOffset != scrollOffset)
        {
            rebuildFriendButtons();
        }
    }

    public final void scrollUp()
    {
        int lastScrollOffset = scrollOffset;
        scrollOffset--;
        if (scrollOffset < 0)
        {
            scrollOffset = 0;
        }
        if (lastScrollOffset != scrollOffset)
        {
            rebuildFriendButtons();
        }
    }

    /**
     * Hides the "Relics", "RelicsImage" and "AvatarFrame" children, looking each one up only while
     * its cached field is null. The relics text is hidden only when its expanded template equals
     * "-123". Page content must exist, because each lookup reads getPageContent().root.
     */
    public final void refreshRelics()
    {
        if (relicsWidget == null)
        {
            relicsWidget = (MarqueeWidget)getPageContent().root.findChild("Relics");
            if (relicsWidget != null)
            {
                if (StringOps.areEqual(relicsWidget.expandTemplate(relicsWidget.text), "-123"))
                {
                    relicsWidget.setHidden(true);
                    relicsWidget.setEnabledState(true);
                }
            }
        }
        else if (StringOps.areEqual(relicsWidget.expandTemplate(relicsWidget.text), "-123"))
        {
            relicsWidget.setHidden(true);
            relicsWidget.setEnabledState(true);
        }
        if (relicsImage == null)
        {
            relicsImage = (UIImageStyle)getPageContent().root.findChild("RelicsImage");
            if (relicsImage != null)
            {
                relicsImage.setHidden(true);
                relicsImage.setEnabledState(true);
            }
        }
        else
        {
            relicsImage.setHidden(true);
            relicsImage.setEnabledState(true);
        }
        if (avatarFrame == null)
        {
            avatarFrame = (UIImageStyle)getPageContent().root.findChild("AvatarFrame");
            if (avatarFrame != null)
            {
                avatarFrame.setHidden(true);
                avatarFrame.setEnabledState(true);
            }
        }
        else
        {
            avatarFrame.setHidden(true);
            avatarFrame.setEnabledState(true);
        }
    }

    /**
     * Uses two passes over `friends`: the first counts matches so the arrays can be allocated at
     * exactly the right size, and the second fills them. A friend matches when it is in the friend
     * cache and its cached slot equals the current HUD state's slot. The returned ids are parallel
     * to the new `sameRankFriends`. `friends` must be non-null.
     */
    public final int[] collectSameRankFriends()
    {
        int friendCount = 0;
        int sameRankCount = 0;
        for (int i = 0; i < friends.length; i++)
        {
            if (GameScreen.getInstance().friendCache.containsKey(friends[i].identifier))
            {
                SaveEntry tempPlayer = GameScreen.getInstance().friendCache.get(friends[i].identifier);
                int myRank = HudScreen.current().getState().slot;
                if (tempPlayer.slot == myRank)
                {
                    friendCount++;
                }
            }
        }
        sameRankFriends = new FriendIdentifier[friendCount];
        int[] friendIds = new int[friendCount];
        for (int i = 0; i < friends.length; i++)
        {
            if (GameScreen.getInstance().friendCache.containsKey(friends[i].identifier))
            {
                SaveEntry tempPlayer = GameScreen.getInstance().friendCache.get(friends[i].identifier);
                int myRank = HudScreen.current().getState().slot;
                if (tempPlayer.slot == myRank)
                {
                    sameRankFriends[sameRankCount] = friends[i];
                    friendIds[sameRankCount] = sameRankFriends[sameRankCount].friendId;
                    sameRankCount++;
                }
            }
        }
        return friendIds;
    }

    @Override
    public void handle(StringMessageB message)
    {
        super.handle(message);
    }

    /**
     * Handles the "GetUserRank" reply by moving each friend whose friendId equals a response row's
     * flags into the next free position. Example: friends A(id 7) and B(id 9) with rows for 9 then
     * 7 give [B, A] and ranks [rank of 9, rank of 7]. Friends that no row names are dropped,
     * leaving null at the end of the array.
     */
    @Override
    public void accept(ListBinding callback)
    {
        if (callback.isDeferredAndFinished())
        {
            if (!StringOps.isIdentical(callback.label, null))
            {
                if (StringOps.areEqual(callback.label, "GetUserRank"))
                {
                    FriendIdentifier[] orderedSameRankFriends = new FriendIdentifier[sameRankFriends.length];
                    int orderedFriendsCount = 0;
                    ranks = new int[callback.cursor.size()];
                    for (int i = 0; i < callback.cursor.size(); i++)
                    {
                        String userName = callback.cursor.get(i).userName;
                        int rankId = callback.cursor.get(i).rank;
                        int userID = callback.cursor.get(i).flags;
                        for (int j = 0; j < sameRankFriends.length; j++)
                        {
                            if (sameRankFriends[j] != null && sameRankFriends[j].friendId == userID)
                            {
                                orderedSameRankFriends[orderedFriendsCount] = sameRankFriends[j];
                                // Nulling the source entry stops the same friend from being
                                // matched by a later row.
                                sameRankFriends[j] = null;
                                orderedFriendsCount++;
                            }
                        }
                        ranks[i] = rankId;
                    }
                    sameRankFriends = orderedSameRankFriends;
                    rebuildFriendButtons();
                }
            }
        }
    }

    /**
     * Dispatches on which of the three events sent the message. The refresh and show events are
     * consumed with true. The hide event, like any other message, also falls through to the
     * superclass.
     */
    @Override
    public boolean accept(Message message)
    {
        if (message.source == refreshFriendsEvent)
        {
            // Each refresh restarts the chain: GetFriends, then the same-rank filter, then
            // GetUserRank, then a rebuild.
            GameScreen.taskQueue.enqueue(GameScreen.taskQueue.friendsRequest().withCallback(this, "GetFriends"));
            return true;
        }
        if (message.source == showPanelEvent)
        {
            socialButton = (AnimatedButton)GameScreen.getInstance().hud.menuPages.header.getPageContent().root.findChild("SocialPanel" + " " + "button");
            if (socialButton != null)
            {
                socialButton.setHidden(true);
            }
            visible = true;
            // Hooks refreshFriendsEvent to the game-state signal so that the list is fetched again
            // each time that signal fires.
            GameScreen.getInstance().stateMachine.signal(GameScreen.getInstance().stateGame).attach(this, refreshFriendsEvent);
            refreshPage(false);
            // If a set is already registered, it is reused after being cleared. Otherwise a new
            // one is created and registered under the name that rebuildFriendButtons() later
            // fetches from the cache.
            if (StyleRegistry.hasStyle("socialPanelFriendsList"))
            {
                if (friendsList == null)
                {
                    friendsList = StyleSetCacheLoader.getStyleSetCached("socialPanelFriendsList", true);
                }
                friendsList.suspend();
                friendsList = StyleRegistry.findStyle("socialPanelFriendsList");
                friendsList.suspend();
                friendsList.clear();
                friendsList.resume(0);
            }
            else
            {
                friendsList = StyleSet.create();
                StyleRegistry.putStyle("socialPanelFriendsList", friendsList);
            }
            addFriendButton("Add Friend", 397556730, -123);
            // Without a session nothing is requested. Without a friend cache, the game screen is
            // asked to fetch friends rather than this panel enqueuing its own request.
            if (GameScreen.getInstance().session != null)
            {
                if (GameScreen.getInstance().friendCache == null)
                {
                    GameScreen.getInstance().fetchFriends(true);
                }
                else
                {
                    GameScreen.taskQueue.enqueue(GameScreen.taskQueue.friendsRequest().withCallback(this, "GetFriends"));
                }
            }
            refreshRelics();
            // The fields are cleared after hiding, so the next refresh looks the widgets up again
            // in the current page content.
            relicsWidget = null;
            relicsImage = null;
            avatarFrame = null;
            return true;
        }
        if (message.source == hidePanelEvent)
        {
            visible = false;
            if (socialButton != null)
            {
                socialButton.setHidden(false);
            }
            refreshRelics();
            relicsWidget = null;
            relicsImage = null;
            avatarFrame = null;
        }
        return super.accept(message);
    }

    /**
     * Handles the "GetFriends" reply by casting the target to SoapMessageArrayCall, keeping its
     * friend list and immediately requesting ranks for the same-rank subset.
     */
    @Override
    public void handle(CallbackTask callback)
    {
        if (callback.isDeferredAndFinished())
        {
            if (!StringOps.isIdentical(callback.label, null))
            {
                if (StringOps.areEqual(callback.label, "GetFriends"))
                {
                    SoapMessageArrayCall friendsCall = (SoapMessageArrayCall)callback.target;
                    friends = friendsCall.friends;
                    requestRanks(collectSameRankFriends());
                }
            }
        }
    }

    /**
     * Creates the three event commands before wiring them: show listens on attachSignal and hide
     * on showSignal. friendsList starts null so that the first show fetches it from the cache.
     */
    public final FriendsPanel setup(String name)
    {
        super.init(1432762810, name, null, null);
        showPanelEvent = EventTriggerCommand.of(this);
        hidePanelEvent = EventTriggerCommand.of(this);
        refreshFriendsEvent = EventTriggerCommand.of(this);
        instance = this;
        signals.signal(attachSignal).attach(this, showPanelEvent);
        signals.signal(showSignal).attach(this, hidePanelEvent);
        modal = false;
        returnToPrevious = false;
        friendsList = null;
        return this;
    }

    /**
     * The style name is the label followed by "ButtonData", so "Add Friend" uses "Add
     * FriendButtonData". friendsList must already be set.
     */
    public final void addFriendButton(String text, int identifier, int userId)
    {
        String buttonStyleName = StringOps.concat(text, "ButtonData");
        StyleSetCacheLoader.getStyleSetCached(buttonStyleName, true);
        friendsList.suspend();
        friendsList.addRule(ViewFactory.create(ItemSettings.create(text, identifier, buttonStyleName, userId, false, true, -123, 0, false)));
        friendsList.resume(0);
    }

    /**
     * Adds each player id to the ranking builder in turn, then binds the reply to this panel under
     * the label "GetUserRank" so it arrives at accept(ListBinding).
     */
    public final void requestRanks(int[] players)
    {
        HugoUserRankingBuilder rankRequest = HugoUserRanking.create(2, 0, 0);
        int myRank = HudScreen.current().getState().slot;
        for (int i = 0; i < players.length; i++)
        {
            rankRequest = rankRequest.setCreatorId(3, players[i]);
        }
        GameScreen.taskQueue.enqueue(rankRequest.setRelics(2).buildRequest(GameScreen.taskQueue).bindStruct((StructCellVisitor)this, "GetUserRank"));
    }
}

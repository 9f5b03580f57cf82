/*
 * A modal popup that lists either friends or alliance members in the cached "CoopFriends" style
 * set, with tabMode choosing the texts and the row buttons. When the attach signal fires, accept
 * takes tabMode from layer, marks a tab switch as pending, subscribes refreshTrigger to the game
 * state signal and calls updateTitle. updateTitle sets the texts and runs requestAllianceMembers,
 * which clears the list and queues a ranking request whose reply fills allianceEntries in
 * accept(ListBinding). refreshTrigger queues a friends request whose reply fills friendEntries in
 * handle and, if a switch was pending, renders the friends tab. The show signal removes the
 * refresh listener again.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoUserRanking;
import com.teltatra.soap2.SoapMessageArrayCall;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SaveEntry;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.ui.damage.TableL;
import com.teltatra.commands.LoadEnemyBase;
import com.teltatra.commands.RequestTroopsCommand;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.scene.buildingsprite.ToggleButtonStyle;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.InfoBindingCacheLoader;
import com.teltatra.events.Message;
import com.teltatra.ui.binding.InfoBinding;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.collections.FriendEntryList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.ListBinding;
import com.teltatra.core.tasks.StructCellVisitor;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.layout.StyleSet;
import com.teltatra.model.ItemSettings;
import com.teltatra.model.Link;
import com.teltatra.soap.FriendIdentifier;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FriendAlliancePopup extends Page implements MessageHandler, StructCellVisitor {

    private static final String FRIENDS_REFRESH_QUEUE_LABEL = "GetFriends";
    private static final String MEMBERS_REFRESH_QUEUE_LABEL = "GetMyAllianceMembers";
    private static final String THROBBER_STYLE = "DefaultToggle";
    private static final String POPUP_LAYOUT = "FriendAlliancePopup";
    private static final String ENTRY_LIST_NAME = "CoopFriends";
    private static final String BUTTON_DATA_SUFFIX = "ButtonData";
    /**
     * 0 picks the troop-request row button and the coop-page check; any other value picks the
     * LoadEnemyBase button.
     */
    public int tabMode = 0;
    /**
     * Filled by handle from friend replies; allianceEntries is filled by accept(ListBinding).
     * addEntry chooses between them by its alliance flag.
     */
    public FriendEntryList friendEntries = FriendEntryList.create();
    public FriendEntryList allianceEntries = FriendEntryList.create();
    /**
     * Stays null until the first requestAllianceMembers call; renderEntries uses it without a
     * check.
     */
    public StyleSet entryList;
    public InfoBinding popupView;
    /**
     * Set on attach and cleared by handle once the friends reply has rendered tab 0.
     */
    public boolean pendingTabSwitch = false;
    public EventTriggerCommand toggleTrigger;
    public EventTriggerCommand unsubscribeTrigger;
    public EventTriggerCommand refreshTrigger;

    public static FriendAlliancePopup create(String id) {
        return new FriendAlliancePopup().init(id);
    }

    public final void updateTitle() {
        if (GameScreen.getInstance().session != null) {
            GameScreen.getInstance().fetchFriends(true);
        }
        requestAllianceMembers();
        if (tabMode == 0) {
            popupView.setTitle(StringTableAccess.lookup(79819183));
            popupView.setDescription(StringTableAccess.lookup(-2103279990));
        } else {
            popupView.setTitle(StringTableAccess.lookup(-17548259));
            popupView.setDescription(PageStackManager.formatRewardText(StringTableAccess.lookup(-565326696)));
        }
    }

    public final void requestAllianceMembers() {
        // On the first call the set is loaded from the cache. On later calls it is emptied between
        // suspend and resume so the view refreshes once.
        if (entryList != null) {
            entryList.suspend();
            entryList.clear();
            entryList.resume(0);
        } else {
            entryList = StyleSetCacheLoader.getStyleSetCached(ENTRY_LIST_NAME, true);
        }

        // An allianceId of -1 sends no member request, so allianceEntries keeps its old contents.
        if (ClientState.getInstance().allianceId != -1) {
            GameScreen.taskQueue.enqueue(HugoUserRanking.create(1, 0, 0)
                    .setAllianceId(3, ClientState.getInstance().allianceId)
                    .setRelics(2)
                    .buildRequest(GameScreen.taskQueue)
                    .bindStruct((StructCellVisitor) this, MEMBERS_REFRESH_QUEUE_LABEL));
        }

        if (GameScreen.getInstance().session != null) {
            GameScreen.getInstance().fetchFriends(true);
        }
    }

    @Override
    public void accept(ListBinding event) {

        // Only finished deferred replies with the members label are used; every other event is
        // ignored.
        if (event.isDeferredAndFinished() && StringUtils.equals(event.label, MEMBERS_REFRESH_QUEUE_LABEL)) {
            // The list is cleared before refilling so that repeated replies do not duplicate rows.
            allianceEntries.clear();
            for (int i = 0; i < event.cursor.getSize(); i++) {
                // Rows whose flags equal the client's own flags are skipped.
                if (event.cursor.get(i).flags != ClientState.getInstance().flags) {
                    HugoUserRanking node = event.cursor.get(i);

                    if (tabMode == 0) {
                        CoopPage coopPage = GameScreen.getInstance().hud.battlePages.combatMenu;
                        // On tab 0 without a CoopPage no row is added. With one, the button shows
                        // only when the page has no pending item for that row's flags.
                        if (coopPage != null) {
                            addEntry(node.userName, -1, node.flags, node.level, node.relics, true, !coopPage.hasPendingItem(node.flags));
                        }
                    } else if (tabMode == 1) {
                        // tabMode 1 always shows the button; values other than 0 and 1 add no rows
                        // here, unlike handle, which treats every non-zero value the same way.
                        addEntry(node.userName, -1, node.flags, node.level, node.relics, true, true);
                    }

                }
            }
        }

    }

    /**
     * Each row gets its own button style named after the entry, so an entry "Player1" uses
     * "Player1ButtonData". The style is fetched even when hasButton is false but is only filled
     * when it is true.
     */
    public final void renderEntries(FriendEntryList list) {
        entryList.suspend();
        entryList.clear();
        for (int i = 0; i < list.getSize(); i++) {
            FriendEntry entry = list.get(i);
            String entryName1 = StringUtils.concat(entry.entryName, BUTTON_DATA_SUFFIX);
            StyleSet buttonStyle = StyleSetCacheLoader.getStyleSetCached(entryName1, true);
            if (entry.hasButton) {
                buttonStyle.suspend();
                if (tabMode == 0) {
                    buttonStyle.addRule(ViewFactory.create(Link.of(StringTableAccess.lookup(-500257183), RequestTroopsCommand.formatCommand(0, entry.userPictureKey))));
                } else {
                    buttonStyle.addRule(ViewFactory.create(Link.of(StringTableAccess.lookup(-17548259), LoadEnemyBase.describeCall(entry.userPictureKey, 2))));
                }
                buttonStyle.resume(0);
            }
            // The last flag is the inverse of isAllianceFlag, so only friend rows pass true.
            entryList.addRule(ViewFactory.create(ItemSettings.create(entry.entryName, entry.id, entryName1, entry.userPictureKey, false, false, entry.rankValue, entry.level, !entry.isAllianceFlag)));
        }
        entryList.resume(0);
    }

    /**
     * overlayKey is stored as id, key as userPictureKey and stamps as rankValue.
     */
    public final void addEntry(String name, int overlayKey, int key, int level, int stamps, boolean alliance, boolean hasButton) {
        FriendEntry entry = FriendEntry.create();
        entry.entryName = name;
        entry.id = overlayKey;
        entry.userPictureKey = key;
        entry.level = level;
        entry.rankValue = stamps;
        entry.hasButton = hasButton;
        entry.isAllianceFlag = alliance;
        if (alliance) {
            allianceEntries.add(entry);
        } else {
            friendEntries.add(entry);
        }
    }

    @Override
    public boolean accept(Message target) {
        if (target.source == toggleTrigger) {
            tabMode = layer;
            pendingTabSwitch = true;
            NativeCast.cast(ToggleButtonStyle.class, getPageContent().findChild(THROBBER_STYLE)).selectExclusive();
            // Each attach adds this listener, and only the show signal removes it.
            GameScreen.getInstance().stateMachine.getSignal(GameScreen.getInstance().stateGame).addListener(this, refreshTrigger);
            updateTitle();
        } else if (target.source == unsubscribeTrigger) {
            GameScreen.getInstance().stateMachine.getSignal(GameScreen.getInstance().stateGame).removeListener(this, refreshTrigger);
        } else if (target.source == refreshTrigger) {
            // The queued request carries the GetFriends label, which handle matches to pick out
            // its reply.
            GameScreen.taskQueue.enqueue(GameScreen.taskQueue.newRequest().withListener(this, FRIENDS_REFRESH_QUEUE_LABEL));
        }
        // super.accept runs for every message, including those handled above, and its result is
        // returned.
        return super.accept(target);
    }

    @Override
    public void handle(CallbackTask event) {
        SoapMessageArrayCall call;
        if (event.isDeferredAndFinished() && StringUtils.equals(event.label, FRIENDS_REFRESH_QUEUE_LABEL)) {
            friendEntries.clear();
            call = (SoapMessageArrayCall) event.target;
            FriendIdentifier[] friends = call.friends;

            for (int i = 0; i < friends.length; i++) {
                // Only cached friends whose slot equals the client's faction are added.
                SaveEntry entry = GameScreen.getInstance().friendCache.find(friends[i].identifier);
                if (entry.slot == ClientState.getInstance().faction) {
                    if (tabMode == 0) {
                        CoopPage coopPage = GameScreen.getInstance().hud.battlePages.combatMenu;
                        if (coopPage != null) {
                            // Friend rows get TableL.tableB[0] as their id and 0 for both level
                            // and rank.
                            addEntry(entry.owner.item.name, TableL.tableB[0], friends[i].friendId, 0, 0, false, !coopPage.hasPendingItem(friends[i].friendId));
                        }
                    } else {
                        addEntry(entry.owner.item.name, TableL.tableB[0], friends[i].friendId, 0, 0, false, true);
                    }

                }

            }
            // After a toggle the friends list is rendered with tab 0 as soon as its reply arrives.
            if (pendingTabSwitch) {
                showTab(0);
                pendingTabSwitch = false;
            }
        }
    }

    /**
     * Attach is wired to toggleTrigger and show to unsubscribeTrigger. refreshTrigger has no
     * listener until the first toggle.
     */
    public final FriendAlliancePopup init(String id) {
        super.init(-41262628, id, null, null);
        toggleTrigger = EventTriggerCommand.of(this);
        unsubscribeTrigger = EventTriggerCommand.of(this);
        refreshTrigger = EventTriggerCommand.of(this);
        signals.getSignal(attachSignal).addListener(this, toggleTrigger);
        signals.getSignal(showSignal).addListener(this, unsubscribeTrigger);
        modal = true;
        popupView = InfoBindingCacheLoader.getInfoBindingCached(POPUP_LAYOUT);
        return this;
    }

    /**
     * Tab 0 hides the extra area and renders friends. Any other value renders alliance members and
     * shows it.
     */
    public final void showTab(int tab) {
        if (tab == 0) {
            popupView.setHideExtra(true);
            renderEntries(friendEntries);
        } else {
            renderEntries(allianceEntries);
            popupView.setHideExtra(false);
        }

    }

}

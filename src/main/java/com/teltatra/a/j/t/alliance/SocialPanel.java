/*
 * Runs the social chat page: local (alliance) and global chat rooms share one InputBuffer, and
 * each keeps its own saved draft. Every frame dispatchInput sends any pending troop request, syncs
 * the active room, copies typed text into the entry label and, while visible, queries donation
 * requests every 10 seconds. Query results come back through accept(BlobCellMessage), which fills
 * the embassy request list, and invite results through accept(ArrayCellMessage), which fills the
 * invite tooltips. initPanel must run first: it wires the attach signal to acceptEvent and the
 * show signal to declineEvent, where accept(Message) sets up the chat tabs and then saves the
 * draft and resets the input.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ClanTooltip;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.scene.buildingsprite.SelectorGroup;
import com.teltatra.scene.buildingsprite.SelectorItem;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.MissingKeyFinder;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.ClanTooltipCacheLoader;
import com.teltatra.events.Message;
import com.teltatra.chat.message.ChatRoomManager;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.IntIntMap;
import com.teltatra.collections.IntMapBase;
import com.teltatra.collections.IntTokenMap;
import com.teltatra.core.collections.ItemArrayList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.SyncedText;
import com.teltatra.core.tasks.BlobCellVisitor;
import com.teltatra.core.tasks.ArrayCellVisitor;
import com.teltatra.core.tasks.StringMessageB;
import com.teltatra.core.tasks.BlobCellMessage;
import com.teltatra.core.tasks.ArrayCellMessage;
import com.teltatra.model.Record;
import com.teltatra.a.input.InputBuffer;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.DonationRequest;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SocialPanel extends Page implements BlobCellVisitor, ArrayCellVisitor {

    /**
     * timeScale, requestMode, timeUnitNames and unitIndex are static, so initDefaults resets them
     * for every instance. requestMode is passed as the mode of each troop request message.
     */
    public static int timeScale;
    public static int requestMode;
    public static SocialPanel instance;
    public ChatRoomManager troopRequestPanel;
    public EventTriggerCommand acceptEvent;
    public EventTriggerCommand cancelEvent;
    public EventTriggerCommand declineEvent;
    public GlobalChatRoom clanPanel;
    public int requestUnit;
    public LocalChatRoom troopPanel;
    /**
     * While true, dispatchInput retries the troop request every frame until the room list is
     * loaded, then sends it once.
     */
    public boolean troopRequestPending;
    public String requestText;
    public static String[] timeUnitNames;
    public static int unitIndex;
    /**
     * lockedByUser is set by lockChat and lockedByHook by the chat switches. While either is set,
     * canChat is false and typed text is not copied to the label.
     */
    public boolean lockedByUser;
    public boolean lockedByHook;
    public String savedGlobalText;
    public String savedLocalText;
    public ItemArrayList clanRequests;
    public String inviteHookName;
    public String chatTabControlHook;
    public String globalChatTabHook;
    public String clanChatTabHook;
    public String globalChatContentHook;
    public String clanChatContentHook;
    public String globalTextEntryHook;
    public String localTextEntryHook;
    public boolean visible;
    public IntMapBase embassyStore;
    public IntIntMap embassyStandings;
    public IntTokenMap contributionCache;
    /**
     * refreshTimer is seconds of smoothed frame time since the last donation request query.
     */
    public double refreshTimer;
    /**
     * localChat picks the active room: true means troopPanel and the local text entry hook, false
     * means clanPanel and the global hook.
     */
    public boolean localChat;

    public static void initDefaults() {
        SocialPanel.timeScale = 1;
        SocialPanel.requestMode = 1;
        SocialPanel.timeUnitNames = new String[] {
            "secs",
            "mins",
            "hours",
            "days",
            "weeks",
            "months"
        };
        SocialPanel.unitIndex = 0;
    }

    /**
     * The hook names must match child names in the page layout, because findChild looks them up to
     * find tabs, content areas and text entry labels.
     */
    public SocialPanel() {
        super();
        refreshTimer = 0.0;
        inviteHookName = "HOOK_InviteNotification";
        chatTabControlHook = "HOOK_ChatTabControl";
        globalChatTabHook = "HOOK_ChatTab_Global";
        clanChatTabHook = "HOOK_ChatTab_Clan";
        globalChatContentHook = "HOOK_ChatContent_Global";
        clanChatContentHook = "HOOK_ChatContent_Clan";
        globalTextEntryHook = "HOOK_ChatTextEntry_Global";
        localTextEntryHook = "HOOK_ChatTextEntry_Local";
        embassyStore = IntMapBase.create();
        embassyStandings = IntIntMap.create();
        contributionCache = IntTokenMap.create();
    }

    public static SocialPanel create(final String layoutKey) {
        return new SocialPanel().initPanel(layoutKey);
    }

    @Override
    public void dispatchInput(boolean doSkin) {
        super.dispatchInput(doSkin);
        // The manager is made lazily with target -1. If the room list is missing, one call to
        // setSelectTarget and tick asks for it, and the message goes out only in a later frame
        // when the list exists and the manager is idle.
        if (troopRequestPending) {
            if (troopRequestPanel == null) {
                troopRequestPanel = ChatRoomManager.create(
                        GameScreen.getInstance().getTaskQueue(), -1);
            }
            troopRequestPanel.userName = GameScreen.getInstance().pendingText;
            if (troopRequestPanel != null) {
                if (!troopRequestPanel.hasRoomList()) {
                    troopRequestPanel.setSelectTarget(0, true);
                }
                // Runs the room query armed above.
                troopRequestPanel.tick(false);
                if (troopRequestPanel.hasRoomList()
                        && !troopRequestPanel.isBusy()) {
                    // The room record id is looked up for requestUnit, and the message carries the
                    // request text, the player's defense rating, requestMode and the current time.
                    final int recordId = troopRequestPanel
                            .findRoomRecordId(requestUnit);
                    troopRequestPanel.userName = GameScreen.getInstance().pendingText;
                    troopRequestPanel.addMessage(recordId, requestText,
                            ClientState.getInstance().defenseRating,
                            requestMode, 0, -1, (int) TimeOffset.instance.getTime());
                    troopRequestPending = false;
                }
            }
        }
        // syncResult stays false when the active room object does not exist. A true result later
        // resets the entry label to its string-table text.
        boolean syncResult;
        if (this.localChat) {
            if (troopPanel != null) {
                syncResult = this.troopPanel.syncChat(this.visible);
            } else {
                syncResult = false;
            }
        } else if (this.clanPanel != null) {
            syncResult = this.clanPanel.syncChat(this.visible);
        } else {
            syncResult = false;
        }
        InputBuffer.processInput();
        if (this.visible) {
            if (this.getPageContent() != null) {
                String textEntryHook;
                if (this.localChat) {
                    textEntryHook = this.localTextEntryHook;
                } else {
                    textEntryHook = this.globalTextEntryHook;
                }
                final UILabelStyle label = (UILabelStyle) this.getPageContent().root
                        .findChild(textEntryHook);
                // The label mirrors the input buffer only when input is enabled and neither lock
                // is set. At 175 typed characters the label and the buffer are both cut to the
                // first 160, and a sound plays.
                if (label != null && InputBuffer.isEnabled() && !this.lockedByUser && !this.lockedByHook) {
                    label.text = InputBuffer.read(false);
                    // typed text is cut to 160 characters
                    if (label.text.length() > 160) {
                        label.text = StringUtils.substring(label.text, 0, 160);
                        InputBuffer.resetText(label.text);
                        HudScreen.getInstance().getMenu().getSoundSystem().play(-219506254, true);
                    }
                }
                // The label is replaced by string-table text after a successful sync, or when
                // input is off and the label is empty.
                if (label != null && (syncResult || (!InputBuffer.isEnabled() && StringUtils.isEmpty(label.text)))) {
                    label.text = StringTableAccess
                            .lookupString(-734627078);
                }
            }
            this.refreshTimer += FrameTimer.smoothedDelta;
            // The timer resets to 0, not by subtracting 10, so any time over 10 seconds is
            // dropped. The query covers the alliance's requests timed within 43200 time units
            // before now, and its result arrives in accept(BlobCellMessage) through the
            // troopRequests binding.
            if (this.refreshTimer > 10.0) {
                this.refreshTimer = 0.0;
                DonationRequest.createQuery(1, 0, 0)
                        .filterAllianceId(3, ClientState.getInstance().allianceId)
                        .filterTroopsRequestedTime(1, (int) TimeOffset.instance.getTime() - 43200)
                        .troopsRequestedTimeEquals(2)
                        .selectFrom(GameScreen.taskQueue)
                        .bindBlob(this, "troopRequests").start();

            }
        }
    }

    /**
     * With suspend true only localChat changes. Otherwise, when coming from global, the current
     * non-empty input is saved as the global draft, and a non-blank local draft is put back into
     * the buffer. If input is enabled it is reset and lockedByHook is set.
     */
    public final void activateLocalChat(final boolean suspend) {
        final boolean wasGlobal = !this.localChat;
        this.localChat = true;
        if (!suspend) {
            if (wasGlobal) {
                final String text = InputBuffer.read(true);
                if (!StringUtils.isEmpty(text)) {
                    this.savedGlobalText = text;
                }
            }
            if (!StringUtils.isBlank(this.savedLocalText)) {
                InputBuffer.setText(this.savedLocalText);
            }
            if (InputBuffer.isEnabled()) {
                InputBuffer.setState(false, false, true);
                this.lockedByHook = true;
            }
        }
    }

    /**
     * Local chat is the alliance's (clan) room, shown to alliance members only.
     */
    public final void activateClanChat(final boolean suspend) {
        activateLocalChat(suspend);
    }

    /**
     * Mirror of activateLocalChat: when coming from local it saves the input as the local draft
     * and restores the global draft. Suspend true again changes only the flag.
     */
    public final void activateGlobalChat(final boolean suspend) {
        final boolean wasLocal = this.localChat;
        this.localChat = false;
        if (!suspend) {
            if (wasLocal) {
                final String text = InputBuffer.read(true);
                if (!StringUtils.isEmpty(text)) {
                    this.savedLocalText = text;
                }
            }
            if (!StringUtils.isBlank(this.savedGlobalText)) {
                InputBuffer.setText(this.savedGlobalText);
            }
            if (InputBuffer.isEnabled()) {
                InputBuffer.setState(false, false, true);
                this.lockedByHook = true;
            }
        }
    }

    public final boolean canChat() {
        return !this.lockedByHook && !this.lockedByUser;
    }

    /**
     * Does nothing while the page is hidden. Otherwise it resets the input state and sets
     * lockedByUser, which makes canChat false.
     */
    public final void lockChat() {
        if (this.visible) {
            SyncedText.markChangedClear();
            InputBuffer.setState(false, false, true);
            this.lockedByUser = true;
        }
    }

    /**
     * Queues an alliance invite query filtered by the alliance id and by the player as recipient.
     * Results arrive in accept(ArrayCellMessage) through the requests binding. Both tooltips are
     * collapsed first, so only a matching result shows them again.
     */
    public final void subscribeRequests() {
        GameScreen.taskQueue.add(AllianceInvite.newRequest(2, 0, 0)
                .setAllianceId(3, ClientState.getInstance().allianceId)
                .setRecipientId(3, ClientState.getInstance().flags)
                .build(GameScreen.taskQueue)
                .bindArray(this, "requests"));

        final ClanTooltip clanInvitePanel = ClanTooltipCacheLoader
                .getClanTooltipCached("ClanInvite");
        final ClanTooltip inviteRequestPanel = ClanTooltipCacheLoader
                .getClanTooltipCached("InviteRequest");
        clanInvitePanel.setCollapsed(true);
        inviteRequestPanel.setCollapsed(true);
    }

    public final void bindChatHooks() {

        final Widget clanChatContent = this.getPageContent().root
                .findChild(this.clanChatContentHook);
        final Widget globalChatContent = this.getPageContent().root
                .findChild(this.globalChatContentHook);

        // Each content area gets the invite hook and its own text entry hook, local for the clan
        // content and global for the global content.
        MissingKeyFinder.joinMissingKeys(clanChatContent, new String[] {
            this.inviteHookName, this.localTextEntryHook
        });
        MissingKeyFinder.joinMissingKeys(globalChatContent, new String[] {
            this.inviteHookName, this.globalTextEntryHook
        });
    }

    public final void ensureClanPanel() {
        if (this.clanPanel == null) {
            this.clanPanel = GlobalChatRoom.create();
        }
    }

    /**
     * After the base handling, an empty style set is registered under each chat message name that
     * is not yet in the registry. Names already registered keep their sets.
     */
    @Override
    public void handle(StringMessageB response) {
        super.handle(response);
        if (!StyleRegistry.hasStyle("LocalChatMessages")) {
            final StyleSet localChatStyles = StyleSet.create();
            StyleRegistry.putStyle("LocalChatMessages", localChatStyles);
        }
        if (!StyleRegistry.hasStyle("GlobalChatMessages")) {
            final StyleSet globalChatStyles = StyleSet.create();
            StyleRegistry.putStyle("GlobalChatMessages", globalChatStyles);
        }
    }

    @Override
    public void accept(BlobCellMessage response) {
        // Only finished, non-empty results are used. Each request updates the requester's
        // standing, 5 minus donateLog, keyed by the requester's flags, but it is listed only when
        // capacity exceeds storage and the standing is positive.
        if (response.isDeferredAndFinished()
                && response.cursor.getSize() > 0) {
            final StyleSet requestList = StyleSetCacheLoader
                    .getStyleSetCached("EmbassyRequests", true);
            boolean first = false;
            for (int index = 0; index < response.cursor.getSize(); ++index) {
                if (!this.embassyStandings
                        .containsKey(response.cursor.get(index).flags)) {
                    this.embassyStandings.put(
                            response.cursor.get(index).flags, 5
                                    - response.cursor.get(index).donateLog);
                } else {
                    this.embassyStandings.addKey(
                            5 - response.cursor.get(index).donateLog,
                            response.cursor.get(index).flags);
                }
                final Record entry = Record.create();
                entry.description = response.cursor.get(index).requestMsg;
                entry.total = response.cursor.get(index).embassyCapacity;
                entry.count = response.cursor.get(index).embassyStorage;
                if (response.cursor.get(index).embassyCapacity > response.cursor
                        .get(index).embassyStorage
                        && this.embassyStandings
                                .getValue(response.cursor.get(index).flags) > 0) {
                    entry.rank = response.cursor.get(index).flags;
                    // Inside this branch the standing is always positive, so flagged is true only
                    // for the player's own request, just like active.
                    entry.active = ((response.cursor.get(index).flags == ClientState
                            .getInstance().flags) ? true : false);
                    entry.flagged = ((response.cursor.get(index).flags == ClientState
                            .getInstance().flags || this.embassyStandings
                            .getValue(response.cursor.get(index).flags) <= 0)
                                    ? true
                                    : false);
                    entry.level = response.cursor.get(index).recordId;
                    // The score is the fill percentage: storage 5 of capacity 20 gives 5 / 20 *
                    // 100 = 25. A capacity of 0 leaves the score at its default.
                    if (response.cursor.get(index).embassyCapacity != 0) {
                        entry.score = (int) ((float) response.cursor
                                .get(index).embassyStorage
                                / response.cursor
                                        .get(index).embassyCapacity
                                * 100.0f);
                    }
                    // The url field holds the formatted time elapsed since the request was made,
                    // not a link.
                    entry.url = DurationFormat.formatElapsed((int) TimeOffset.instance.getTime()
                            - response.cursor.get(index).troopsRequestedTime);
                    entry.title = response.cursor.get(index).userName;
                    if (!this.contributionCache
                            .containsKey(response.cursor.get(index).flags)) {
                        this.contributionCache.put(
                                response.cursor.get(index).flags, entry);
                    } else {
                        this.contributionCache.store(entry,
                                response.cursor.get(index).flags);
                    }
                    // The list is suspended before the first qualifying row and resumed with 1
                    // after the loop. When no request qualifies it is never suspended or resumed.
                    if (!first) {
                        first = true;
                        requestList.suspend();
                    }
                    requestList.addRule(ViewFactory.create(entry));
                }
            }
            if (first) {
                requestList.resume(1);
            }
        }
    }

    @Override
    public void accept(ArrayCellMessage response) {
        if (response.isDeferredAndFinished()
                && response.cursor.getSize() > 0) {
            // Each tooltip shows a single invite, so when several requests match, the last match
            // in the cursor sets the values shown.
            this.clanRequests = response.cursor;
            final ClanTooltip clanInvitePanel = ClanTooltipCacheLoader
                    .getClanTooltipCached("ClanInvite");
            final ClanTooltip inviteRequestPanel = ClanTooltipCacheLoader
                    .getClanTooltipCached("InviteRequest");
            for (int index = 0; index < this.clanRequests.getSize(); ++index) {
                // Type 1 invites are shown only when addressed to this player. Type 2 requests are
                // shown only when the player leads or is an officer of their current alliance.
                if (this.clanRequests.get(index).inviteType == 1) {
                    if (this.clanRequests.get(index).recipientId == ClientState
                            .getInstance().flags) {
                        clanInvitePanel
                                .setClanName(this.clanRequests.get(index).allianceName);
                        clanInvitePanel
                                .setAllianceId(this.clanRequests.get(index).allianceId);
                        clanInvitePanel.setInviteId(this.clanRequests.get(index).recordId);
                        clanInvitePanel.setCollapsed(false);
                    }
                } else if (this.clanRequests.get(index).inviteType == 2
                        && ClientState.getInstance().alliance != null
                        && (ClientState.getInstance().alliance
                                .isLeader(ClientState.getInstance().flags)
                                || ClientState.getInstance().alliance
                                        .isOfficer(ClientState.getInstance().flags))) {
                    inviteRequestPanel
                            .setClanName(this.clanRequests.get(index).allianceName);
                    // For type 2 requests the tooltip's alliance id is taken from the request's
                    // flags field, not from its allianceId.
                    inviteRequestPanel.setAllianceId(this.clanRequests.get(index).flags);
                    inviteRequestPanel.setLevel(this.clanRequests.get(index).inviterRank);
                    inviteRequestPanel
                            .setRelics(this.clanRequests.get(index).inviterRelics);
                    inviteRequestPanel
                            .setInviteId(this.clanRequests.get(index).recordId);
                    inviteRequestPanel.setBodyText(this.clanRequests.get(index).inviteMessage);
                    inviteRequestPanel.setCollapsed(false);
                }
            }
        }
    }

    @Override
    public boolean accept(Message message) {
        if (message.source == this.acceptEvent) {
            // Tab setup runs only when the task queue is ready, but the invite query and the
            // visible flag are applied either way.
            if (GameScreen.taskQueue.isReady()) {
                ensureClanPanel();
                final SelectorItem clanTabItem = (SelectorItem) this.getPageContent().root
                        .findChild(this.clanChatTabHook);
                final SelectorGroup chatTabGroup = (SelectorGroup) this.getPageContent().root
                        .findChild(this.chatTabControlHook);
                bindChatHooks();
                // An alliance member gets the local room and clan tab, and an immediate donation
                // query rather than waiting for the 10-second timer. A player with no alliance
                // (-1) gets the global room and tab. In both cases the switch uses suspend, so
                // drafts are left as they are.
                if (ClientState.getInstance().allianceId != -1) {
                    showTroopPanel(ClientState.getInstance().allianceId, false);
                    clanTabItem.setEnabledState(false);
                    activateLocalChat(true);
                    chatTabGroup.selectByName(this.clanChatTabHook);
                    DonationRequest.createQuery(1, 0, 0)
                            .filterAllianceId(3, ClientState.getInstance().allianceId)
                            .filterTroopsRequestedTime(1, (int) TimeOffset.instance.getTime() - 43200)
                            .troopsRequestedTimeEquals(2)
                            .selectFrom(GameScreen.taskQueue)
                            .bindBlob(this, "troopRequests").start();
                } else {
                    clanTabItem.setEnabledState(true);
                    activateGlobalChat(true);
                    chatTabGroup.selectByName(this.globalChatTabHook);
                }
            }
            subscribeRequests();
            this.visible = true;
        } else if (message.source == this.declineEvent) {
            // Hiding saves the active room's non-empty input as its draft, then empties the buffer
            // and resets its state, so the text comes back on the next chat switch without
            // suspend.
            this.visible = false;
            if (this.localChat) {
                final String text = InputBuffer.read(true);
                if (!StringUtils.isEmpty(text)) {
                    this.savedLocalText = text;
                }
            } else {
                final String text = InputBuffer.read(true);
                if (!StringUtils.isEmpty(text)) {
                    this.savedGlobalText = text;
                }
            }
            InputBuffer.resetText("");
            InputBuffer.setState(false, false, true);
        }
        return super.accept(message);
    }

    public final SocialPanel initPanel(final String layoutKey) {
        // The new page becomes the static instance, starts in local chat mode, and is non-modal
        // with returnToPrevious off.
        super.init(434781766, layoutKey, null, null);
        this.acceptEvent = EventTriggerCommand.of(this);
        this.declineEvent = EventTriggerCommand.of(this);
        this.cancelEvent = EventTriggerCommand.of(this);
        SocialPanel.instance = this;
        this.localChat = true;
        this.signals.get(this.attachSignal).attach(this, this.acceptEvent);
        this.signals.get(this.showSignal).attach(this, this.declineEvent);
        this.modal = false;
        this.returnToPrevious = false;

        final ClanTooltip clanInvitePanel = ClanTooltipCacheLoader
                .getClanTooltipCached("ClanInvite");
        final ClanTooltip inviteRequestPanel = ClanTooltipCacheLoader
                .getClanTooltipCached("InviteRequest");
        // Both invite tooltips start collapsed until matching invite results arrive.
        clanInvitePanel.setCollapsed(true);
        inviteRequestPanel.setCollapsed(true);

        return this;
    }

    public final void showTroopPanel(final int allianceId, final boolean showNotice) {
        // A room whose chatType differs from the requested alliance id is dropped and replaced, so
        // the room always belongs to the current alliance.
        if (troopPanel != null && troopPanel.chatType != allianceId) {
            troopPanel = null;
        }
        if (troopPanel == null) {
            troopPanel = LocalChatRoom.create(allianceId);
        }
        // A notice that is already pending is kept, so calling with false cannot cancel it. Only a
        // room with no pending notice takes the new value.
        if (troopPanel != null && !troopPanel.joinNoticePending) {
            troopPanel.joinNoticePending = showNotice;
        }
    }

}

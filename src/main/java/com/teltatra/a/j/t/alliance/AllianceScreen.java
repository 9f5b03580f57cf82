/*
 * Runs the alliance and social page: it loads the player's own alliance and its member ranking,
 * fills ClanBinding views from HugoAlliance records, runs player and alliance name searches, and
 * builds a friends list. init creates the trigger commands and registers listeners. The editButton
 * message wires the Facebook and friends commands, fills the edit view and friends rows, then
 * calls requestMyAlliance. That query answers through accept(BoolCellMessage), which enqueues a
 * member query answered through accept(ListBinding); search queries return through the same two
 * callbacks, labelled "Search". myAlliance, memberList and the cached search results are the state
 * these callbacks share.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.SaveEntry;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.ui.binding.FriendlyMatchProvider;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.game.client.ui.FriendSlots;
import com.teltatra.commands.LoadEnemyBase;
import com.teltatra.commands.OpenActionPanelCommand;
import com.teltatra.commands.RequestTroopsCommand;
import com.teltatra.scene.buildingsprite.ToggleButtonStyle;
import com.teltatra.scene.buildingsprite.ToggleWidget;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.BindingCache;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.ChallengeBindingCacheLoader;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.ClanBindingLoader;
import com.teltatra.events.Message;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.hugo.HugoAllianceBuilder;
import com.teltatra.hugo.HugoUserRanking;
import com.teltatra.hugo.HugoUserRankingBuilder;
import com.teltatra.hugo.ResponseHandler;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.ui.widget.DefaultButtonStyle;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.app.model.clan.ClanData;
import com.teltatra.model.ItemSettings;
import com.teltatra.model.Link;
import com.teltatra.app.model.clan.AllianceMemberMessage;
import com.teltatra.core.collections.ItemBoolList;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.collections.ItemStructList;
import com.teltatra.core.tasks.BoolCellVisitor;
import com.teltatra.core.tasks.BoolCellMessage;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.ListBinding;
import com.teltatra.core.tasks.StructCellVisitor;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.a.t.web.WebRequest;
import com.teltatra.soap2.SoapMessageArrayCall;
import com.teltatra.soap.FriendIdentifier;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Handles four callback kinds: button messages, alliance result sets (BoolCellMessage), user
 * ranking lists (ListBinding) and finished callback tasks. Tasks tell their purpose apart by
 * label.
 */
public class AllianceScreen extends Page implements ResponseHandler, MessageHandler, BoolCellVisitor, StructCellVisitor {
	/**
	 * Factory that runs init, so the trigger commands and listeners exist before the page is used.
	 */
	public static AllianceScreen create(String name) {
		return new AllianceScreen().init(name);
	}
	
	/**
	 * Own alliance record, set from the first row of a "GetMyAlliance" result; null when that
	 * result is empty or not yet finished.
	 */
	public HugoAlliance myAlliance;
	
	public EventTriggerCommand editButton;
	
	public StyleSet friendsPanel;
	
	public EventTriggerCommand refreshButton;
	
	/**
	 * Latest own-alliance query; aborted on destroy and when refreshButton fires.
	 */
	public Task allianceRequest;
	
	public EventTriggerCommand facebookLoginButton;
	
	public EventTriggerCommand facebookLogoutButton;
	
	public EventTriggerCommand getFriendsButton;
	
	/**
	 * Own alliance's member rows; fillAllianceView zeroes their winCounter once the alliance bonus
	 * expires.
	 */
	public ItemStructList memberList;
	
	public FriendlyMatchProvider socialMenuData;
	
	/**
	 * Faction filter for showSearchResults: -1 shows every result, other values keep only rows
	 * whose faction matches.
	 */
	public int searchMode;
	
	/**
	 * 1 adds a Request link to each friend row.
	 */
	public int displayMode;
	
	/**
	 * Escaped queries of the last searches, compared by searchAlliances to reuse cached results
	 * instead of querying again.
	 */
	public String lastPlayerSearch, lastAllianceSearch;
	
	public ItemStructList playerSearchResults;
	
	public ItemBoolList allianceSearchResults;
	
	/**
	 * Runs the base teardown, then stops any alliance query still held in allianceRequest.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (allianceRequest != null) {
			allianceRequest.abort();
		}
	}
	
	/**
	 * Copies one alliance record into a view; shared by the own-alliance panel and the search
	 * result rows. Numbers become text through NumberFormat, and members show against a fixed 50,
	 * e.g. 12 members gives "12/50". It reads and may write shared client state.
	 */
	public static void fillAllianceView(ClanBinding view, HugoAlliance alliance, boolean anarchy) {
		view.setClanId(alliance.recordId);
		view.setDescription(alliance.description);
		view.setMembers(StringUtils.concat(NumberFormat.format(alliance.members), "/50"));
		view.setMinLevel(StringUtils.concat("", NumberFormat.format(alliance.minLevel)));
		view.setMinRelics(StringUtils.concat("", NumberFormat.format(alliance.minRelics)));
		view.setName(alliance.name);
		view.setFactionRank(StringUtils.concat("", NumberFormat.format(alliance.factionRank)));
		view.setPrivacy(alliance.isPrivate ? 1 : 0);
		view.setPrivacyString(StringTableAccess.lookupString(-1365058809));
		if (alliance.isPrivate) {
			view.setPrivacyString(StringTableAccess.lookupString(327632454));
		}
		view.setRank(StringUtils.concat("", NumberFormat.format(alliance.rank)));
		// Whenever flag is non-empty, indices 0 to 3 are read: background, background colour,
		// foreground, foreground colour.
		if (alliance.flag.length > 0){
			view.setShieldIdBGCol(alliance.flag[1]);
			view.setShieldIdFGCol(alliance.flag[3]);
			view.setShieldIdBG(alliance.flag[0]);
			view.setShieldIdFG(alliance.flag[2]);
		}
		view.setTotalRelics(StringUtils.concat("", NumberFormat.format(alliance.relics)));
		// Joining is hidden for private alliances and for the player's own alliance.
		view.setCanJoinCollapsed(alliance.isPrivate || alliance.recordId == ClientState.getInstance().allianceId);
		// Requesting to join stays visible only for a private alliance that is not the player's
		// own and shares the player's faction.
		view.setCanRequestJoinCollapsed(!alliance.isPrivate || alliance.recordId == ClientState.getInstance().allianceId || alliance.faction != ClientState.getInstance().faction);
		// The leader field is compared with ClientState flags, the same value matched against
		// member flags when rows are built.
		view.setNotAdmin(alliance.leader != ClientState.getInstance().flags);
		view.setAllianceFaction(alliance.faction);
		view.setFactionIcon(alliance.faction == 0 ? -1336244360 : 1492747146);
		// anarchy selects factionRankChange for the number and arrows. Example: -3 gives the text
		// "3", hides the up arrow and shows the down arrow. The colour below always uses
		// rankChange.
		int rankChange = alliance.rankChange;
		if (anarchy) {
			rankChange = alliance.factionRankChange;
		}
		view.setRankChange(StringUtils.concat("", NumberFormat.format(MathUtil.absInt(rankChange))));
		view.setHideUpArrow(rankChange <= 0);
		view.setHideDownArrow(rankChange >= 0);
		view.setRankChangeColor((alliance.rankChange > 0 ? 4172587 : alliance.rankChange < 0 ? 16711680 : 0));
		// Bonus still running. Example: 43200 left gives progress (int)(43200 / 86400 * 100) = 50.
		if (alliance.bonusEndTime > TimeOffset.instance.getTime()) {
			int timeLeft = alliance.bonusEndTime - (int)TimeOffset.instance.getTime();
			view.setBonusTitle(StringTableAccess.lookupString(-705104284));
			view.setBonusTitle(StringUtils.replace(view.getBonusTitle(), "%%1", ""));
			// the bar is full when a whole day (86400 seconds) of bonus time is left
			view.setBonusProgress((int)(timeLeft / 86400.0f * 100.0f));
			view.setBonusProgressText(DurationFormat.formatShort(timeLeft,2));
			view.setBonusProgressDescription(StringTableAccess.lookupString(-864450075));
			// The %%1 value is the layout charges above 1 as a percent, e.g. charges 1.25 gives
			// 25.
			view.setBonusProgressDescription(StringUtils.replace(view.getBonusProgressDescription(), "%%1", StringUtils.concat("", NumberFormat.format(((int)((GameScreen.getInstance().layout.charges - 1.0f)*100.0f))))));
			view.setBonusBarStyle("ProgressBarImage_BuildTime");
		} else {
			// The bonus has expired but was not cleared yet. The method is static, so it resets
			// win counters on the social menu page's member list rather than on an instance.
			// Setting bonusEndTime to 0 makes the reset happen once per expiry.
			if (alliance.bonusEndTime > 0) {
				AllianceScreen allianceScreen = GameScreen.getInstance().hud.battlePages.socialMenu;
				if (allianceScreen.memberList != null) {
					for (int idx = 0; idx < allianceScreen.memberList.getSize(); idx++) {
						allianceScreen.memberList.get(idx).winCounter = 0;
					}
				}
				alliance.bonusEndTime = 0;
			}
			// Win target is at least 250 and grows with size: 20 members gives 250, 30 gives 300.
			// With 150 wins of 300, progress is 50 and %%t becomes 150.
			int barMax = MathUtil.maxInt(250, alliance.members * 10);
			view.setBonusTitle(StringTableAccess.lookupString(785855299));
			view.setBonusProgress((int)((float)alliance.winCounter / barMax * 100.0f));
			view.setBonusProgressText(StringUtils.concat(StringUtils.concat(StringUtils.concat("", NumberFormat.format(alliance.winCounter)), "/"), NumberFormat.format(barMax)));
			view.setBonusProgressDescription(StringTableAccess.lookupString(311159939));
			view.setBonusProgressDescription(StringUtils.replace(view.getBonusProgressDescription(), "%%t", StringUtils.concat("", NumberFormat.format(barMax - alliance.winCounter))));
			view.setBonusProgressDescription(StringUtils.replace(view.getBonusProgressDescription(), "%%s", StringUtils.concat("", NumberFormat.format(((int)((GameScreen.getInstance().layout.charges - 1.0f)*100.0f))))));
			view.setBonusBarStyle("ProgressBarImage_Gold");
		}
	}
	
	/**
	 * Bindings are refreshed before the base rebuild so the rebuilt children read current values.
	 */
	@Override
	public void rebuildChildren() {
		updateSocialMenu();
		super.rebuildChildren();
	}
	
	/**
	 * Must run after the trigger commands exist and before updateSocialMenu, which uses
	 * socialMenuData; init keeps this order.
	 */
	public final void registerListeners() {
		signals.lookup(attachSignal).attach(this, editButton);
		signals.lookup(attachSignal).attach(this, refreshButton);
		socialMenuData = BindingCache.get("SocialMenuData");
	}
	
	/**
	 * Makes the FacebookLogin button emit "Facebook(1)" on exit and relabels it. It returns
	 * quietly when the page content or root panel is missing.
	 */
	public final void showFacebookLogin() {
		if (getPageContent() == null || getPageContent().rootPanel == null) {
			return;
		}
		DefaultButtonStyle loginButton = (DefaultButtonStyle)getPageContent().rootPanel.findChild("FacebookLogin");
		if (loginButton != null) {
			loginButton.onExitActions = new String[1];
			loginButton.onExitActions[0] = StringUtils.concat(StringUtils.concat("Facebook(", NumberFormat.format(1)), ")");
			((UILabelStyle)getPageContent().rootPanel.findChild("loginText")).text = StringTableAccess.lookupString(1373573023);
		}
	}
	
	/**
	 * Same as showFacebookLogin but emits "Facebook(0)", and it expects the page content and root
	 * panel to exist.
	 */
	public final void showFacebookLogout() {
		DefaultButtonStyle loginButton = (DefaultButtonStyle)getPageContent().rootPanel.findChild("FacebookLogin");
		if (loginButton != null) {
			loginButton.onExitActions = new String[1];
			loginButton.onExitActions[0] = StringUtils.concat(StringUtils.concat("Facebook(", NumberFormat.format(0)), ")");
			((UILabelStyle)getPageContent().rootPanel.findChild("loginText")).text = StringTableAccess.lookupString(-765805815);
		}
	}
	
	/**
	 * An allianceId of -1 means no alliance. Otherwise the query filters on the stored id and
	 * reports to accept(BoolCellMessage) under "GetMyAlliance", and the loading panel shows until
	 * it answers.
	 */
	public final void requestMyAlliance() {
		if (ClientState.getInstance().allianceId != -1) {
			allianceRequest = ((HugoAllianceBuilder)HugoAlliance.builder(1, 0, 0).withRecordId(3, ClientState.getInstance().allianceId).addBoolCondition("GetMyAlliance", 3, true)).execute(GameScreen.taskQueue).bindBool((BoolCellVisitor)this, "GetMyAlliance");
			GameScreen.taskQueue.enqueue(allianceRequest);
			showLoadingAlliance();
		} else {
			showNoAlliance();
		}
	}
	
	/**
	 * Each of the three show methods builds the root panel if missing, then shows exactly one of
	 * Loading, MyClan and CreateClan.
	 */
	public final void showLoadingAlliance() {
		if (getPageContent() != null && getPageContent().rootPanel == null) {
			getPageContent().refreshPage(true);
		}
		Widget loading = getPageContent().rootPanel.findChild("Loading");
		Widget myClan = getPageContent().rootPanel.findChild("MyClan");
		Widget createClan = getPageContent().rootPanel.findChild("CreateClan");
		loading.setHidden(false);
		myClan.setHidden(true);
		createClan.setHidden(true);
	}
	
	public final void showMyAlliance() {
		if (getPageContent().rootPanel == null) {
			getPageContent().refreshPage(true);
		}
		Widget loading = getPageContent().rootPanel.findChild("Loading");
		Widget myClan = getPageContent().rootPanel.findChild("MyClan");
		Widget createClan = getPageContent().rootPanel.findChild("CreateClan");
		loading.setHidden(true);
		myClan.setHidden(false);
		createClan.setHidden(true);
		// Each field is prefixed with a space after the shared fill, so this panel's text differs
		// from the search rows.
		ClanBinding view = ClanBindingLoader.load("myClan");
		fillAllianceView(view, myAlliance, false);
		view.setMembers(StringUtils.concat(" ", view.getMembers()));
		view.setTotalRelics(StringUtils.concat(" ", view.getTotalRelics()));
		view.setRank(StringUtils.concat(" ", view.getRank()));
		view.setFactionRank(StringUtils.concat(" ", view.getFactionRank()));
		view.setPrivacyString(StringUtils.concat(" ", view.getPrivacyString()));
		view.setMinRelics(StringUtils.concat(" ", view.getMinRelics()));
		view.setMinLevel(StringUtils.concat(" ", view.getMinLevel()));
		// The buff icon follows the bonus on ClientState.alliance, not on myAlliance.
		if (ClientState.getInstance().alliance != null && ClientState.getInstance().alliance.bonusEndTime > TimeOffset.instance.getTime()) {
			if (getPageContent() != null){
				getPageContent().findChild("BuffIcon").setHidden(false);
			}
		} else {
			if (getPageContent() != null){
				getPageContent().findChild("BuffIcon").setHidden(true);
			}
		}
	}
	
	public final void showNoAlliance() {
		if (getPageContent().rootPanel == null) {
			getPageContent().refreshPage(true);
		}
		Widget loading = getPageContent().rootPanel.findChild("Loading");
		Widget myClan = getPageContent().rootPanel.findChild("MyClan");
		Widget createClan = getPageContent().rootPanel.findChild("CreateClan");
		loading.setHidden(true);
		myClan.setHidden(true);
		createClan.setHidden(false);
		// The edit view's button label depends on whether the player has an alliance id.
		ClanBinding view = ClanBindingLoader.load("editAlliance");
		if (ClientState.getInstance().allianceId == -1) {
			view.setButtonLabel(StringTableAccess.lookupString(1867308229));
		} else {
			view.setButtonLabel(StringTableAccess.lookupString(1605657213));
		}
	}
	
	/**
	 * Sets the friendly-match label from a 900-unit cooldown after lastChallengeTime; autoPlay
	 * always enables it. Example: lastChallengeTime 1000 and time 1300 gives a disabled button
	 * with 600 left formatted into %%Time.
	 */
	public final void updateSocialMenu() {
		ClanBinding view = ClanBindingLoader.load("myClan");
		if (myAlliance != null) {
			fillAllianceView(view, myAlliance, false);
		}
		if (PlayerOptions.getInstance().autoPlay || TimeOffset.instance.getTime() - ClientState.getInstance().lastChallengeTime > 900.0) {
			socialMenuData.setFriendlyMatchText(StringTableAccess.lookupString(-17548259));
			socialMenuData.setFriendlyMatchDisabled(false);
		} else {
			String template = StringTableAccess.lookupString(-1795254273);
			socialMenuData.setFriendlyMatchText(StringUtils.replace(template, "%%Time", DurationFormat.formatParts(ClientState.getInstance().lastChallengeTime + 900 - TimeOffset.instance.getTime(), 2)));
			socialMenuData.setFriendlyMatchDisabled(true);
		}
	}
	
	/**
	 * Takes alliance query results. "Search" results go to the alliance search list; other
	 * finished results are taken as the own alliance. An unfinished message of either kind clears
	 * myAlliance.
	 */
	@Override
	public void accept(BoolCellMessage msg) {
		if (msg.isDeferredAndFinished()) {
			// Checking against null first keeps matches from being called with a missing label.
			if (!StringUtils.isEqual(msg.label, null) && StringUtils.matches(msg.label, "Search")){
				allianceSearchResults = msg.cursor;
				showSearchResults(searchMode, false);
				return;
			}
			// An empty result means the stored alliance no longer exists: the id is reset to -1,
			// the key is committed and the create panel is shown.
			if (msg.cursor.getSize() == 0) {
				ClientState.getInstance().allianceId = -1;
				UserInfoCommit.forKey("Hugo_AllianceID");
				myAlliance = null;
				showNoAlliance();
			} else {
				myAlliance = msg.cursor.get(0);
				// Member rows are requested only after myAlliance is set, because
				// accept(ListBinding) reads it for every row.
				GameScreen.taskQueue.enqueue(HugoUserRanking.create(1, 0, 0).setAllianceId(3, ClientState.getInstance().allianceId).setRelics(2).buildRequest(GameScreen.taskQueue).wrapWithListener((StructCellVisitor)this, "GetMyAllianceMembers"));
			}
		} else {
			myAlliance = null;
		}
	}
	
	/**
	 * Handles player search results and the own alliance's member list. Member rows need
	 * myAlliance, which accept(BoolCellMessage) sets before it enqueues the member request.
	 */
	@Override
	public void accept(ListBinding listResult) {
		// Unfinished lists are ignored and leave the current state unchanged.
		if (listResult.isDeferredAndFinished()) {
			if (!StringUtils.isEqual(listResult.label, null) && StringUtils.matches(listResult.label, "Search")){
				playerSearchResults = listResult.cursor;
				showSearchResults(searchMode, true);
			} else {
				memberList = listResult.cursor;
				StyleSet styleSet = StyleSetCacheLoader.getStyleSetCached("league", true);
				// suspend and resume bracket the batch of rows added to the "league" set.
				styleSet.suspend();
				for (int idx = 0; idx < listResult.cursor.getSize(); idx++) {
					// Blank names fall back to "User" plus the record id, e.g. "User42".
					String displayName = StringUtils.isBlank(listResult.cursor.get(idx).userName) ? StringUtils.concat("User", NumberFormat.format(listResult.cursor.get(idx).recordId)) : listResult.cursor.get(idx).userName;
					String status = "";
					// Moderator is checked before leader, so a member matching both gets the
					// moderator text.
					if (myAlliance.hasMod(listResult.cursor.get(idx).flags)) {
						status = StringTableAccess.lookupString(1874081996);
					} else if (myAlliance.isLeader(listResult.cursor.get(idx).flags)) {
						status = StringTableAccess.lookupString(360306409);
					}
					String callDetail = LoadEnemyBase.describeCall(listResult.cursor.get(idx).flags, 3);
					String callSummary = LoadEnemyBase.describeCall(listResult.cursor.get(idx).flags, 2);
					// Even positions get "ListStyle", so rows alternate.
					String style = (idx % 2 == 0 ? "ListStyle" : "");
					int factionColor = listResult.cursor.get(idx).faction == 0 ? -1336244360 : 1492747146;
					boolean isSelf = false;
					// Action allowed only without autoPlay and within 900 of the last challenge,
					// the reverse of the friendly-match rule. The player's own row is always
					// actionable and marked as self.
					boolean canAct = !PlayerOptions.getInstance().autoPlay && (TimeOffset.instance.getTime() - ClientState.getInstance().lastChallengeTime < 900.0);
					if (listResult.cursor.get(idx).flags == ClientState.getInstance().flags){
						canAct = true;
						isSelf = true;
					}
					// Rank shown is the list position plus one, and the row's action is
					// "ShowTroopDonateMenu(<flags>)".
					styleSet.addRule(ViewFactory.create(AllianceMemberMessage.create(displayName, idx + 1, listResult.cursor.get(idx).relics, true, StringUtils.concat(StringUtils.concat("ShowTroopDonateMenu(", NumberFormat.format(listResult.cursor.get(idx).flags)), ")"), listResult.cursor.get(idx).flags, status, canAct, callSummary, callDetail, "", true, style, isSelf, factionColor, 0, listResult.cursor.get(idx).troopsReceived, listResult.cursor.get(idx).troopsDonated,"", false, false, 0, 0)));
				}
				styleSet.resume(0);
				showMyAlliance();
			}
		}
	}
	
	@Override
	public boolean accept(Message message) {
		boolean succeeded = true;
		if (message.source == facebookLoginButton) {
			showFacebookLogin();
			return succeeded;
		} else if (message.source == facebookLogoutButton) {
			showFacebookLogout();
			return succeeded;
		} else if (message.source == getFriendsButton) {
			// The friends list arrives in handle under the label "GetFriends".
			GameScreen.taskQueue.enqueue(GameScreen.taskQueue.friendsRequest().wrapWithListener(this, "GetFriends"));
		} else if (message.source == editButton) { 
			// Attaches the Facebook and friends commands to three game states, so their messages
			// come back through this method.
			GameScreen.getInstance().stateMachine.lookup(GameScreen.getInstance().stateAfterFriends).attach(this, facebookLoginButton);
			GameScreen.getInstance().stateMachine.lookup(GameScreen.getInstance().stateSessionClear).attach(this, facebookLogoutButton);
			GameScreen.getInstance().stateMachine.lookup(GameScreen.getInstance().stateGame).attach(this, getFriendsButton);
			ClanBinding view = ClanBindingLoader.load("editAlliance");
			// Shield slots 0 to 3 come from saved custom slots, each with a default.
			view.setShieldIdBG(ClientState.getInstance().getCustomSlot(0, -1614911493));
			view.setShieldIdBGCol(ClientState.getInstance().getCustomSlot(1, 16777215));
			view.setShieldIdFG(ClientState.getInstance().getCustomSlot(2, 683217453));
			view.setShieldIdFGCol(ClientState.getInstance().getCustomSlot(3, 0));
			updateSocialMenu();
			
			refreshPage(false);
			// A linked Facebook account with a live session leads to showFacebookLogin; every
			// other case to showFacebookLogout.
			if (RequestHandler.instance.getResult().facebookLinked && GameScreen.getInstance().session != null){
				showFacebookLogin();
			} else {
				showFacebookLogout();
			}
			// Premium players get three fixed rows, refilling the "friendsList" set or registering
			// a new one first. Others fetch real friends, and only when a session exists.
			if (PlayerOptions.getInstance().premium) {
				if (StyleRegistry.hasStyle("friendsList")) {
					friendsPanel = StyleRegistry.findStyle("friendsList");
					friendsPanel.suspend();
					friendsPanel.clear();
					friendsPanel.resume(0);
				} else {
					friendsPanel = StyleSet.create();
					StyleRegistry.putStyle("friendsList", friendsPanel);
				}
				addFriendRow("Friend 1", FriendSlots.imageIds[0], 1723765);
				addFriendRow("Friend 2", FriendSlots.imageIds[1], 1723905);
				addFriendRow("Friend 3", FriendSlots.imageIds[2], 1723904);
			} else {
				if (GameScreen.getInstance().session != null) {
					GameScreen.getInstance().fetchFriends(true);
				}
			}
			requestMyAlliance();
		} else {
			// Refresh aborts the in-flight alliance query, then the base handler still runs.
			if (message.source == refreshButton && allianceRequest != null) {
				allianceRequest.abort();
			}
			succeeded = super.accept(message);
		}
		return succeeded;
	}
	
	@Override
	public void onResponse(CallbackTask task) {
		if (task.isDeferredAndFinished()) {
			requestMyAlliance();
		}
	}
	
	@Override
	public void handle(CallbackTask task) {
		if (task.isDeferredAndFinished()) {
			if (!StringUtils.isEqual(task.label, null) && StringUtils.matches(task.label, "JoinClan")) {
				requestMyAlliance();
			} else if (!StringUtils.isEqual(task.label, null) && StringUtils.matches(task.label, "GetFriends")) {
				FriendIdentifier[] friends = ((SoapMessageArrayCall)task.target).friends;
				friendsPanel = StyleSetCacheLoader.getStyleSetCached("friendsList", true);
				friendsPanel.suspend();
				for (int idx = 0; idx < friends.length; idx ++) {
					// Only friends found in friendCache get a row.
					if (GameScreen.getInstance().friendCache.containsKey(friends[idx].identifier)){
						SaveEntry scullaSave = GameScreen.getInstance().friendCache.getEntry(friends[idx].identifier);
						// A friend of another faction is skipped when the list also has their user
						// id plus a suffix ("_sculla" for slot 0, else "_hugo"). Example: slot 0
						// and user id "abc" skip when "abc_sculla" is listed.
						if (scullaSave.slot != ClientState.getInstance().faction) {
							String suffix = "_hugo";
							if (scullaSave.slot == 0) {
								suffix = "_sculla";
							}
							// skip this entry when the friend's suffixed entry is also in the list
							boolean matched = false;
							for (int idx2 = 0; idx2 < friends.length; idx2 ++) {
								if (StringUtils.matches(friends[idx2].identifier, StringUtils.concat(scullaSave.owner.item.userId, suffix))) {
									matched = true;
								}
							}
							if (matched) {
								continue;
							}
						}
						scullaSave.owner.index = friends[idx].friendId;
						// The picture loads into the image slot at the friend's position in the
						// response, so imageIds must be at least as long as the friends array.
						SpriteManager.loadRequest(WebRequest.create(scullaSave.owner.item.getUrl(), 0, null, "text/plain", null), FriendSlots.imageIds[idx]).start();
						// Each friend gets a "User<index>ButtonData" set; only same-faction
						// friends get an Actions link.
						String buttonKey = StringUtils.concat(StringUtils.concat("User", NumberFormat.format(scullaSave.owner.index)), "ButtonData");
						StyleSet styleSet = StyleSetCacheLoader.getStyleSetCached(buttonKey, true);
						if (scullaSave.slot == ClientState.getInstance().faction) {
							styleSet.suspend();
							styleSet.addRule(ViewFactory.create(Link.of("Actions", OpenActionPanelCommand.buildCommand(25, scullaSave.owner.index, 0,scullaSave.slot,-1))));
							styleSet.resume(0);
						}
						boolean canAct = !PlayerOptions.getInstance().autoPlay && !(TimeOffset.instance.getTime() - ClientState.getInstance().lastChallengeTime > 900.0);
							
						friendsPanel.addRule(ViewFactory.create(ItemSettings.create(scullaSave.owner.item.name, FriendSlots.imageIds[idx], buttonKey, scullaSave.owner.index, false, canAct, 0, 0, false)));
					}
				}
				friendsPanel.resume(0);
			} else if (!StringUtils.isEqual(task.label, null) && StringUtils.matches(task.label, "Add")) {
				// The created alliance's id is the first value of the finished data task.
				ClientState.getInstance().allianceId = ((DataTask)task.target).values[0];
				requestMyAlliance();
			} else if (!StringUtils.isEqual(task.label, null) && StringUtils.matches(task.label, "Update")) {
				requestMyAlliance();
			}
		}
	}
	
	/**
	 * The command objects must be created before registerListeners, which attaches two of them.
	 * The two loader calls prime cached bindings.
	 */
	public final AllianceScreen init(String name) {
		super.init(699805545, name, null, null);
		facebookLoginButton = EventTriggerCommand.of(this);
		facebookLogoutButton = EventTriggerCommand.of(this);
		editButton = EventTriggerCommand.of(this);
		refreshButton = EventTriggerCommand.of(this);
		getFriendsButton = EventTriggerCommand.of(this);
		registerListeners();
		ClanBindingLoader.load("myClan");
		ChallengeBindingCacheLoader.getChallengeBindingCached("FactionComparison");
		modal = true;
		return this;
	}
	
	/**
	 * Reads the search widgets from page 15. SearchSculla is checked after SearchHugo, so it wins
	 * when both are selected; otherwise the argument stands.
	 */
	public final void searchAlliances(int searchMode) {
		Page page = GameScreen.getInstance().hud.findPage(15);
		TextWidget searchBox = (TextWidget)page.getPageContent().rootPanel.findChild("clanSearchBox");
		ToggleWidget showOpenOnly = (ToggleWidget)page.getPageContent().rootPanel.findChild("ShowOpenOnly");
		ToggleButtonStyle findPlayers = (ToggleButtonStyle)page.getPageContent().rootPanel.findChild("ToggleFindPlayers");
		ToggleButtonStyle searchHugo = (ToggleButtonStyle)page.getPageContent().rootPanel.findChild("SearchHugo");
		ToggleButtonStyle searchSculla = (ToggleButtonStyle)page.getPageContent().rootPanel.findChild("SearchSculla");
		if (searchHugo.selected) {
			searchMode = 0;
		}
		if (searchSculla.selected) {
			searchMode = 1;
		}
		this.searchMode = searchMode;
		String query = searchBox.dynamicText;
		// Queries shorter than three characters show a message and send nothing.
		if (StringUtils.isEqual(query, null) || (!StringUtils.isEqual(query, null) && query.length() < 3)) {
			GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(981681843), StringTableAccess.lookupString(1162699557));
			return;
		} else {
			// Trimming can shorten the query again, e.g. "ab " becomes "ab", so the length is
			// checked a second time and the method returns without a message.
			if (!StringUtils.isEqual(query, null)){
				query = XmlEscaper.escapeXml(StringUtils.trim(query));
			}
			if (StringUtils.isEqual(query, null) || query.length() < 3){
				return;
			}
			// Repeating the last escaped query shows the cached results without a new request.
			if (findPlayers.selected && StringUtils.isEqual(query, lastPlayerSearch) && playerSearchResults != null) {
				showSearchResults(searchMode, findPlayers.selected);
			} else if (!findPlayers.selected && StringUtils.isEqual(query, lastAllianceSearch) && allianceSearchResults != null) {
				showSearchResults(searchMode, findPlayers.selected);
			} else {
				// Each new search clears the old results and stores the query before enqueuing a
				// name-prefix request (query plus "%") that returns under "Search".
				GameScreen.getInstance().hud.showPage(43, -1);
				if (findPlayers.selected) {
					lastPlayerSearch = query;
					playerSearchResults = null;
					HugoUserRankingBuilder builder = HugoUserRanking.create(1, 50, 0).setUserName(7, StringUtils.concat(query, "%")).setRelics(2);
					GameScreen.taskQueue.enqueue(builder.buildRequest(GameScreen.taskQueue).wrapWithListener((StructCellVisitor)this, "Search"));
				} else {
					lastAllianceSearch = query;
					allianceSearchResults = null;
					HugoAllianceBuilder builder = HugoAlliance.builder(1, 50, 0).withName(7, StringUtils.concat(query, "%"));
					if (showOpenOnly.on) {
						builder = builder.withIsPrivate(3, false);
					}
					GameScreen.taskQueue.enqueue(builder.execute(GameScreen.taskQueue).bindBool((BoolCellVisitor)this, "Search"));
				}
			}
		}
	}
	
	/**
	 * Adds one row under rowName with a "<rowName>ButtonData" set, e.g. "Friend 1ButtonData". The
	 * Request link appears only when displayMode is 1.
	 */
	public final void addFriendRow(String rowName, int index, int recordId) {
		String buttonData = StringUtils.concat(rowName, "ButtonData");
		StyleSet styleSet = StyleSetCacheLoader.getStyleSetCached(buttonData, true);
		if (displayMode == 1) {
			styleSet.suspend();
			styleSet.addRule(ViewFactory.create(Link.of("Request", RequestTroopsCommand.formatCommand(0, recordId))));
			styleSet.resume(0);
		}
		// Same rule as the member rows: actionable only without autoPlay and within 900 of the
		// last challenge.
		boolean canAct = PlayerOptions.getInstance().autoPlay || TimeOffset.instance.getTime() - ClientState.getInstance().lastChallengeTime > 900.0 ? false : true;
		friendsPanel.suspend();
		friendsPanel.addRule(ViewFactory.create(ItemSettings.create(rowName, index, buttonData, recordId, false, canAct, 0, 0, false)));
		friendsPanel.resume(0);
	}
	
	/**
	 * Shows cached search results, filtered by faction unless allianceType is -1, then shows the
	 * matching list panels.
	 */
	public final void showSearchResults(int allianceType, boolean playerSearch) {
		if (playerSearch) {
			int uID = ClientState.getInstance().flags;
			StyleSet styleSet = StyleSetCacheLoader.getStyleSetCached("searchResults", true);
			styleSet.suspend();
			int curPlayer = 0;
			for (int idx = 0; idx < playerSearchResults.getSize(); idx++) {
				// The stripe counter advances before the filter, so hidden players still shift the
				// stripes; the rank shown is the unfiltered position plus one.
				String style = (curPlayer++ % 2 == 0 ? "ListStyle" : "");
				int factionColor = playerSearchResults.get(idx).faction == 0 ? -1336244360 : 1492747146;
				if (allianceType == -1 || allianceType == playerSearchResults.get(idx).faction) {
					String allianceName = playerSearchResults.get(idx).rankAllianceName;
					styleSet.addRule(ViewFactory.create(AllianceMemberMessage.create(playerSearchResults.get(idx).userName, idx + 1, playerSearchResults.get(idx).relics, false, "", playerSearchResults.get(idx).flags, StringUtils.concat("", NumberFormat.format(playerSearchResults.get(idx).level)), false, "", "", allianceName, uID == playerSearchResults.get(idx).flags, style, false, factionColor, 0, 0, 0, "", false, false, 0, playerSearchResults.get(idx).faction)));
				}
			}
			styleSet.resume(0);
			
			getPageContent().rootPanel.findChild("AllianceInfo").setHidden(true);
			getPageContent().rootPanel.findChild("AllianceList").setHidden(true);
			getPageContent().rootPanel.findChild("PlayerInfo").setHidden(false);
			getPageContent().rootPanel.findChild("PlayerList").setHidden(false);
		} else {
			StyleSet styleSet = StyleSetCacheLoader.getStyleSetCached("searchResults", true);
			styleSet.suspend();
			int curAlliance = 0;
			for (int idx = 0; idx < allianceSearchResults.getSize(); idx++) {
				// A row binding is built for each result but added only when the faction filter
				// passes. Here the stripe counter counts only shown rows.
				ClanBinding row = (ClanBinding)ViewFactory.create(ClanData.create());
				if (allianceType == -1 || allianceType == allianceSearchResults.get(idx).faction) {
					String style = (curAlliance++ % 2 == 0 ? "ListStyle" : "");
					fillAllianceView(row, allianceSearchResults.get(idx), false);
					row.setListStyle(style);
					styleSet.addRule(row);
				}
			}
			styleSet.resume(0);
			getPageContent().rootPanel.findChild("AllianceInfo").setHidden(false);
			getPageContent().rootPanel.findChild("AllianceList").setHidden(false);
			getPageContent().rootPanel.findChild("PlayerInfo").setHidden(true);
			getPageContent().rootPanel.findChild("PlayerList").setHidden(true);
		}
	}
}

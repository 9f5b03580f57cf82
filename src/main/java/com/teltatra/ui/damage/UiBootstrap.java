/*
 * Gathers the UI's command views, visual styles and animation factories into three collections,
 * later hands them to static registries, and dispatches command strings against the gathered
 * commands. init fills styleManager through registerDefaults, keyed by each view's getKey, then
 * styleList through registerStyles and handlerList through registerHandlers. dispose passes the
 * three on, in that order, to ViewDefinition.register, Component.register and Style.register.
 * applyCommand splits a string such as "name(a,b)", looks the trimmed name up in styleManager and
 * calls layout on the match; applyCommands, execute and setTarget all route through it.
 */
package com.teltatra.ui.damage;

import com.teltatra.bonusstreak.FastForwardCheat;
import com.teltatra.app.state.DestroyParkConfirm;
import com.teltatra.app.state.FacebookWarningConfirmed;
import com.teltatra.app.state.RestartFrontEndFlow;
import com.teltatra.anim.presets.ButtonDownAnimFactory;
import com.teltatra.anim.presets.ButtonUpAnimFactory;
import com.teltatra.anim.presets.HudFadeInAnimFactory;
import com.teltatra.anim.presets.HudFadeOutAnimFactory;
import com.teltatra.anim.presets.HudPopAnimFactory;
import com.teltatra.anim.presets.HugoPageFadeInAnimFactory;
import com.teltatra.anim.presets.HugoPageFadeOutAnimFactory;
import com.teltatra.anim.presets.PopAnimFactory;
import com.teltatra.commands.AddFriendSearchAction;
import com.teltatra.commands.ActivateGlobalChatAction;
import com.teltatra.commands.ActivateLocalChatCommand;
import com.teltatra.commands.AddFriendToGameCommand;
import com.teltatra.commands.AddTickedFriendsToGameCommand;
import com.teltatra.commands.AdjustVolumeCommand;
import com.teltatra.commands.AdvisorMessageDismissedAction;
import com.teltatra.commands.AllianceDonateMenuCommand;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.commands.BoostProductionAction;
import com.teltatra.commands.BuildMenuAction;
import com.teltatra.commands.BuildObjectAction;
import com.teltatra.commands.BuyIAPAction;
import com.teltatra.commands.RubiesToResourceAction;
import com.teltatra.commands.CancelCoopDonateAction;
import com.teltatra.commands.CancelWallAction;
import com.teltatra.commands.SaveDebugAction;
import com.teltatra.commands.ClickOnChatTextEntryAction;
import com.teltatra.commands.SaveShieldPreferencesAction;
import com.teltatra.commands.CloseMessageAction;
import com.teltatra.commands.ClosePageAction;
import com.teltatra.commands.CollectAction;
import com.teltatra.commands.CollectFactionRewardAction;
import com.teltatra.commands.SaveUsernameAction;
import com.teltatra.commands.ConfirmWallAction;
import com.teltatra.commands.CreateAllianceCommand;
import com.teltatra.commands.DismissMessageCommand;
import com.teltatra.commands.DismissibleAction;
import com.teltatra.commands.DummyCommand;
import com.teltatra.commands.EndBattleCommand;
import com.teltatra.commands.FacebookCommand;
import com.teltatra.commands.FacebookLikeCommand;
import com.teltatra.commands.FaqCommand;
import com.teltatra.commands.FillStorageCommand;
import com.teltatra.commands.FindAllianceAction;
import com.teltatra.commands.FireQuestTriggerAction;
import com.teltatra.commands.GameStateAction;
import com.teltatra.commands.SelectAttackBattleCardAction;
import com.teltatra.commands.HighlightAttackHudAction;
import com.teltatra.commands.InitChatAction;
import com.teltatra.commands.InitSocialPanelAction;
import com.teltatra.commands.JoinAllianceAction;
import com.teltatra.commands.LaunchGooglePlayAction;
import com.teltatra.commands.LeaderboardRefreshAction;
import com.teltatra.commands.LeaveAllianceAction;
import com.teltatra.commands.LoadEnemyBase;
import com.teltatra.commands.LoadMyBase;
import com.teltatra.commands.LoadReplay;
import com.teltatra.commands.LoadTestCommand;
import com.teltatra.commands.ModifyProductionQueueCommand;
import com.teltatra.commands.MultiCommand;
import com.teltatra.commands.SelectAttackEmbassyAction;
import com.teltatra.commands.NextMessageCommand;
import com.teltatra.commands.OpenActionPanelCommand;
import com.teltatra.commands.OpenAddFriendsMenuCommand;
import com.teltatra.commands.OpenAppStoreForUpdateCommand;
import com.teltatra.commands.OpenContributorsMenuCommand;
import com.teltatra.commands.OpenMessageCommand;
import com.teltatra.commands.SelectAttackPotionAction;
import com.teltatra.commands.OpenShieldEditorCommand;
import com.teltatra.commands.OpenURLCommand;
import com.teltatra.commands.PopMenuCommand;
import com.teltatra.commands.PreviousMessageCommand;
import com.teltatra.commands.PushMenuCommand;
import com.teltatra.commands.QuitGameAppCommand;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.commands.RateMyAppCommand;
import com.teltatra.commands.RearmAllTrapsCommand;
import com.teltatra.commands.RearmTrapCommand;
import com.teltatra.commands.SelectAttackTroopAction;
import com.teltatra.commands.SelectLanguageAction;
import com.teltatra.commands.RemovePlayersShieldCommand;
import com.teltatra.commands.ReportChatMessageCommand;
import com.teltatra.commands.RequestClanTroopsCommand;
import com.teltatra.commands.RequestTroopsCommand;
import com.teltatra.commands.SelectWallRowAction;
import com.teltatra.commands.ResetParkCommand;
import com.teltatra.commands.ResetParkDialogCommand;
import com.teltatra.commands.SendChatTextEntryAction;
import com.teltatra.commands.SendTroopsAction;
import com.teltatra.commands.SetCampaignMenuPageCommand;
import com.teltatra.commands.SetHiddenCommand;
import com.teltatra.commands.ShieldPurchaseHandler;
import com.teltatra.commands.ShowDialogCommand;
import com.teltatra.commands.SetBannerBGImageAction;
import com.teltatra.commands.SetBannerBGTintAction;
import com.teltatra.commands.SkipProductionCommand;
import com.teltatra.commands.SkipUpgradeCommand;
import com.teltatra.commands.SocialPanelLeftStepCommand;
import com.teltatra.commands.SocialPanelRightStepCommand;
import com.teltatra.commands.SpawnVisitPanelCommand;
import com.teltatra.commands.StartBuildCommand;
import com.teltatra.commands.StartNewGameCommand;
import com.teltatra.commands.SwapFactionAssetsCommand;
import com.teltatra.commands.TickFriendToGameCommand;
import com.teltatra.commands.ToFullscreenCommand;
import com.teltatra.commands.SetBannerFGImageAction;
import com.teltatra.commands.ToggleReplaySpeedCommand;
import com.teltatra.commands.ToggleUICommand;
import com.teltatra.commands.TrainMercMenuCommand;
import com.teltatra.commands.TroopDonateMenuCommand;
import com.teltatra.commands.UpgradeBuildingCommand;
import com.teltatra.commands.UserMigrationCommand;
import com.teltatra.commands.UsernameChangedCommand;
import com.teltatra.commands.WIPDialogCommand;
import com.teltatra.commands.SetBannerFGTintAction;
import com.teltatra.commands.ZoomInStepCommand;
import com.teltatra.commands.ZoomOutStepCommand;
import com.teltatra.a.j.t.d.alliance.AcceptInvite;
import com.teltatra.a.j.t.d.alliance.AllianceMembersView;
import com.teltatra.a.j.t.d.alliance.ChangeAllianceInfo;
import com.teltatra.a.j.t.d.alliance.ChangeLevelValue;
import com.teltatra.a.j.t.d.alliance.ChangePrivacyValue;
import com.teltatra.a.j.t.d.alliance.ChangeRelicValue;
import com.teltatra.a.j.t.d.alliance.DemoteAllianceMember;
import com.teltatra.a.j.t.d.alliance.InviteAllianceMember;
import com.teltatra.a.j.t.d.alliance.KickAllianceMember;
import com.teltatra.a.j.t.d.alliance.PreSelectShield;
import com.teltatra.a.j.t.d.alliance.PromoteAllianceMember;
import com.teltatra.a.j.t.d.alliance.RejectInvite;
import com.teltatra.a.j.t.d.alliance.RequestJoinAlliance;
import com.teltatra.a.j.t.command.troop.CancelCoopRequest;
import com.teltatra.a.j.t.command.troop.DonateClanTroop;
import com.teltatra.a.j.t.command.troop.DonateMyOwnTroop;
import com.teltatra.a.j.t.command.troop.DonateTroop;
import com.teltatra.a.j.t.command.troop.RemoveDonatedTroop;
import com.teltatra.a.j.t.command.troop.RemoveMyTroopCommand;
import com.teltatra.a.j.t.command.queue.SkipProductionQueueCommand;
import com.teltatra.a.j.t.command.queue.TrySkipProductionQueueCommand;
import com.teltatra.hugo.page.EventIdTriggerCommand;
import com.teltatra.hugo.page.ListenerEventIdTriggerCommand;
import com.teltatra.a.j.t.alliance.DebugPurchaseMenuCommand;
import com.teltatra.a.j.t.alliance.DebugSettingsSaver;
import com.teltatra.a.j.t.alliance.FriendAllianceRefreshCommand;
import com.teltatra.app.game.ui.style.BackgroundStyle;
import com.teltatra.app.game.ui.style.BuildingEntryBGStyle;
import com.teltatra.app.game.ui.style.FadeImageStyle;
import com.teltatra.app.game.ui.style.NinePatchStyle;
import com.teltatra.app.game.ui.style.NoRenderStyle;
import com.teltatra.app.game.ui.style.PopupStyle;
import com.teltatra.app.game.ui.style.ProgressSliderStyle;
import com.teltatra.app.game.ui.style.ScaledImageStyle;
import com.teltatra.app.game.ui.style.ScrollIndicatorStyleBlack;
import com.teltatra.app.game.ui.style.ScrollIndicatorStyleWhite;
import com.teltatra.app.game.ui.style.SliderStyle;
import com.teltatra.app.game.ui.style.SpriterImageStyle;
import com.teltatra.app.game.ui.style.TabControlBackgroundStyle;
import com.teltatra.app.game.ui.style.button.BadgeButtonStyle;
import com.teltatra.app.game.ui.style.button.ToggleButtonStyle;
import com.teltatra.app.game.ui.style.button.UIButtonStyle;
import com.teltatra.app.game.ui.style.window.ChatWindowStyle;
import com.teltatra.ui.style.image.DefaultImageContainerStyle;
import com.teltatra.app.game.ui.style.image.NonUniformImageStyle;
import com.teltatra.app.game.ui.style.image.PlayfieldImageStyle;
import com.teltatra.app.game.ui.style.image.UniformImageStyle;
import com.teltatra.ui.label.BasicTextStyle;
import com.teltatra.ui.label.BoxedTextStyle;
import com.teltatra.ui.label.DefaultUILabelStyle;
import com.teltatra.ui.label.DefaultUILabelStyleId;
import com.teltatra.ui.style.container.ListStyle;
import com.teltatra.ui.style.container.ScullaGridListStyle;
import com.teltatra.ui.style.container.StoreContainerStyle;
import com.teltatra.ui.progress.BasicProgressStyle;
import com.teltatra.ui.progress.LeftToRightProgressStyle;
import com.teltatra.ui.progress.RightToLeftProgressStyle;
import com.teltatra.ui.style.text.DefaultTextBlockStyle;
import com.teltatra.ui.style.text.TextFieldStyle;
import com.teltatra.app.game.ui.styles.CheckboxButtonStyle;
import com.teltatra.app.game.ui.styles.TabboxButtonStyle;
import com.teltatra.collections.HandlerArrayList;
import com.teltatra.collections.StringViewDefinitionMapIterator;
import com.teltatra.collections.RangeArrayList;
import com.teltatra.collections.StringViewDefinitionMap;
import com.teltatra.a.p.style.Style;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.engine.text.enhanced.style.LabelStyle;
import com.teltatra.engine.text.enhanced.style.TextBlockStyle;
import com.teltatra.ui.widget.Vector2;

/**
 * Every method is final, so a subclass cannot reorder init or dispose or change how command
 * strings are parsed; create is the entry point that guarantees init has run before anything else.
 */
public class UiBootstrap {
    /**
     * ViewDefinitions keyed by their getKey value, filled through register, which registerDefaults
     * calls once per command; applyCommand reads it by trimmed command name and flushEvents walks
     * all of it.
     */
    public StringViewDefinitionMap styleManager;
    /**
     * Styles kept in the order registerStyles adds them; releaseStyles hands them to
     * Component.register by index, so list order is registration order.
     */
    public RangeArrayList styleList;
    /**
     * The animation factories added by registerHandlers, eight of them, handed one by one to
     * Style.register by releaseHandlers.
     */
    public HandlerArrayList handlerList;

    /**
     * A plain new UiBootstrap() leaves all three collections null, and applyCommand, dispose or
     * any register call would then throw NullPointerException; going through create avoids that.
     */
    public static UiBootstrap create() {
        return new UiBootstrap().init();
    }

    /**
     * Each collection is created just before the method that fills it: registerDefaults writes
     * into styleManager through register, registerStyles into styleList, registerHandlers into
     * handlerList. Moving a fill call above its create line would hit a null field. Calling init
     * again replaces all three with fresh collections, dropping anything added since the first
     * call.
     */
    public final UiBootstrap init() {
        this.styleManager = StringViewDefinitionMap.create();
        this.registerDefaults();
        this.styleList = RangeArrayList.create();
        this.registerStyles();
        this.handlerList = HandlerArrayList.create();
        this.registerHandlers();
        return this;
    }

    /**
     * Pushes everything gathered by init out to the static registries: command views, then styles,
     * then animation handlers, then reset. Each step reads a collection, so init must have run
     * first; the collections are not cleared afterwards, so a second call invokes the same
     * register methods again with the same objects.
     */
    public final void dispose() {
        this.flushEvents();
        this.releaseStyles();
        this.releaseHandlers();
        this.reset();
    }

    /**
     * Walks styleManager with its iterator, where advance moves to the next entry and reports
     * whether one exists, and passes each ViewDefinition to the static ViewDefinition.register.
     * The visit order is set by the map's iterator rather than by the order of registerDefaults.
     */
    public final void flushEvents() {
        StringViewDefinitionMapIterator iterator = this.styleManager.toIterator();
        while (iterator.advance()) ViewDefinition.register(iterator.getValue());
    }

    /**
     * Visits styles in insertion order, so the order in registerStyles is the order in which
     * Component.register sees them.
     */
    public final void releaseStyles() {
        // getSize is read on every pass, so the loop covers exactly the entries present when it
        // runs; an empty list registers nothing.
        for (int i = 0; i < this.styleList.getSize(); i++) {
            Component.register(this.styleList.get(i));
        }
    }

    /**
     * Index order again, so Style.register sees the factories as registerHandlers adds them:
     * button down and up, HUD fade out and in, pop, page fade in and out, then HUD pop.
     */
    public final void releaseHandlers() {
        for (int i = 0; i < this.handlerList.getSize(); i++) Style.register(this.handlerList.get(i));
    }

    /**
     * Called last by dispose; with an empty body it leaves all three collections and their
     * contents in place.
     */
    public final void reset() {
    }

    /**
     * The order here is the order Component.register receives the styles in. Factory styles take a
     * name followed by fixed values: ScaledImageStyle nine ints and two booleans, FadeImageStyle
     * and NinePatchStyle nine ints, PopupStyle and the progress styles three ints; the remaining
     * entries come from no-argument create calls that carry their own settings.
     */
    public final void registerStyles() {
        // Registers the built-in styles.
        this.styleList.add(UniformImageStyle.create());
        this.styleList.add(NonUniformImageStyle.create());
        this.styleList.add(DefaultUILabelStyle.create());
        this.styleList.add(DefaultUILabelStyleId.create());
        this.styleList.add(DefaultTextBlockStyle.create());
        this.styleList.add(SliderStyle.create());
        this.styleList.add(BasicTextStyle.create());
        this.styleList.add(UIButtonStyle.create());
        this.styleList.add(StoreContainerStyle.create());
        this.styleList.add(BuildingEntryBGStyle.create());
        this.styleList.add(TabControlBackgroundStyle.create());
        // First of the named ScaledImageStyle entries; both booleans are false here and in every
        // other ScaledImageStyle entry except AdvisorSpeechStyleFlippedV.
        this.styleList.add(ScaledImageStyle.create("DefaultContainerStyle", -1161555880, 2037220115, 1087057211, -1235859319, -1742688484, 1661703765, 1669790062, 1036999684, -1719024627, false, false));
        // Same nine values as DefaultContainerStyle except that positions 3, 6 and 9 repeat
        // positions 2, 5 and 8: 2037220115 replaces 1087057211, -1742688484 replaces 1661703765
        // and 1036999684 replaces -1719024627.
        this.styleList.add(ScaledImageStyle.create("DefaultContainerStyleRight", -1161555880, 2037220115, 2037220115, -1235859319, -1742688484, -1742688484, 1669790062, 1036999684, 1036999684, false, false));
        // Mirror of the Right variant: positions 1, 4 and 7 take the values of positions 2, 5 and
        // 8, while positions 3, 6 and 9 keep DefaultContainerStyle's values.
        this.styleList.add(ScaledImageStyle.create("DefaultContainerStyleLeft", 2037220115, 2037220115, 1087057211, -1742688484, -1742688484, 1661703765, 1036999684, 1036999684, -1719024627, false, false));
        this.styleList.add(ScaledImageStyle.create("SidePanelStyle", 1466171849, 1729389307, -1385481046, -804332417, -999478105, 704766236, 359567526, -743291700, -278811195, false, false));
        this.styleList.add(ScaledImageStyle.create("ContentPanelStyle", 1967515708, -790065108, -658259210, -1849681549, 710298368, 195841180, 1595479664, -1046725946, -1386056659, false, false));
        this.styleList.add(ScaledImageStyle.create("ListingStyle", 519430107, -1491416493, -423230182, 356956266, -1995265310, 1521169767, -1124929216, -377932214, -2118563592, false, false));
        this.styleList.add(ScaledImageStyle.create("ToggleSelectStyle", 166352241, 672226346, 1371606037, -142504461, -1448344978, 1384744385, 1017477021, 263885921, -129438364, false, false));
        this.styleList.add(ScaledImageStyle.create("ListingStyleSculla", -540562077, -1044924459, -1619037523, 651282555, 2121548621, -1930756962, -1849922767, 993894909, 441727411, false, false));
        // TextFieldStyle sits among the ScaledImageStyle entries; the list is not grouped by
        // class, so a style's position, not its kind, fixes when Component.register meets it.
        this.styleList.add(TextFieldStyle.create());
        this.styleList.add(ScaledImageStyle.create("PiratePanelStyle", -1662021016, 1621067807, -1272119967, 673601392, 160076464, -1477137166, -1157613477, -1560838090, 198931421, false, false));
        this.styleList.add(ScaledImageStyle.create("SemiBackgroundStyle", 1081378767, 846490538, -62762945, 626453122, 1151345189, -196456577, -495736492, 2081920947, -1690493475, false, false));
        this.styleList.add(ScaledImageStyle.create("AdvisorSpeechStyle", -1995434116, 227790065, -1360800103, 1769983046, -970885285, 1745838320, 1190099659, -1793841516, -81195045, false, false));
        // Identical to AdvisorSpeechStyle in all nine ints and the first boolean; only the last
        // boolean is true, so a change to AdvisorSpeechStyle's values must be copied here for the
        // two to stay alike.
        this.styleList.add(ScaledImageStyle.create("AdvisorSpeechStyleFlippedV", -1995434116, 227790065, -1360800103, 1769983046, -970885285, 1745838320, 1190099659, -1793841516, -81195045, false, true));
        // FadeImageStyle entries take a name and nine ints, with no flags.
        this.styleList.add(FadeImageStyle.create("UIRedButtonStyle", -1363790011, 1040788180, 1421412902, 901160541, -1526103092, -809917634, -1305574766, 579968771, 1210171377));
        this.styleList.add(FadeImageStyle.create("UIGreenButtonStyle", -489759604, 1920057629, 415359471, 2043573652, -378443771, -2084484873, -27891365, 1860793546, 72963128));
        // The string "UIButtonStyle" is only the name argument of this FadeImageStyle; the
        // UIButtonStyle class instance added earlier through its own create is a separate object.
        this.styleList.add(FadeImageStyle.create("UIButtonStyle", 1938291457, 1052680078, -2136126220, -1737056588, 169074940, 994966162, 189854111, 499943575, -1755175491));
        this.styleList.add(FadeImageStyle.create("FrameStyle", 231369006, -321660371, 721566783, -528659806, -645754449, -807320553, 1935353225, 1929347881, 1674484536));
        // The first six values equal FrameStyle's, and positions 7 to 9 repeat positions 4 to 6
        // instead of FrameStyle's last three.
        this.styleList.add(FadeImageStyle.create("SocialPanelFrame", 231369006, -321660371, 721566783, -528659806, -645754449, -807320553, -528659806, -645754449, -807320553));
        // All nine values match the FadeImageStyle named "UIButtonStyle" a few entries above, so
        // the two differ only by name.
        this.styleList.add(FadeImageStyle.create("BlueButtonStyle", 1938291457, 1052680078, -2136126220, -1737056588, 169074940, 994966162, 189854111, 499943575, -1755175491));
        this.styleList.add(FadeImageStyle.create("OrangeButtonStyle", -1894622093, -1250574385, 1046137155, -1373605997, 1423641607, -1636755192, 1023803576, -5890431, 845071911));
        this.styleList.add(FadeImageStyle.create("WhiteButtonStyle", -1251109083, 1428317274, -1134017975, 782589827, 952151679, -2092528548, -1115475800, -1816281863, 795431795));
        // BuildNotAllowedStyle is a ScaledImageStyle placed after the FadeImageStyle group, with
        // both flags false like the other non-flipped entries.
        this.styleList.add(ScaledImageStyle.create("BuildNotAllowedStyle", -1215101683, 377371238, -1981869023, 25788250, 1398071245, 2087111180, -1834020751, -131478197, -800516829, false, false));
        this.styleList.add(NinePatchStyle.create("LeftTabControlButtonStyle", 1035429515, 1902923398, -1920068009, 1419422954, 1983600355, -1219335597, -1615837168, 1057993375, -353281099));
        this.styleList.add(NinePatchStyle.create("TopTabControlButtonStyle", -1776199480, 1801053309, 1659932739, -1142674690, 1548634333, -1385709400, 874935891, 624564324, 93314465));
        // From here through BasicProgressStyle every entry is built by a no-argument create, so
        // its name and settings come from its own class.
        this.styleList.add(ToggleButtonStyle.create());
        this.styleList.add(ChatWindowStyle.create());
        this.styleList.add(BoxedTextStyle.create());
        this.styleList.add(CheckboxButtonStyle.create());
        this.styleList.add(TabboxButtonStyle.create());
        this.styleList.add(NoRenderStyle.create());
        this.styleList.add(BadgeButtonStyle.create());
        this.styleList.add(ProgressSliderStyle.create());
        // LabelStyle and TextBlockStyle come from the engine text package rather than the ui.label
        // and ui.style.text packages used earlier, yet they go into the same list and are
        // registered the same way.
        this.styleList.add(LabelStyle.create());
        this.styleList.add(TextBlockStyle.create());
		this.styleList.add(ListStyle.create());
		this.styleList.add(ScullaGridListStyle.create());
        this.styleList.add(BackgroundStyle.create());
        this.styleList.add(BasicProgressStyle.create());
        // PopupStyle entries take a name and three ints.
        this.styleList.add(PopupStyle.create("ResourceBar_Background", 247261799, -1176895603, 604091272));
        this.styleList.add(PopupStyle.create("ProgressBar_Background", 1586302659, 178586075, -169155171));
        this.styleList.add(PopupStyle.create("ProgressBar_Shine_Overlay", -1036677890, 1677408209, -1390538482));
        this.styleList.add(PopupStyle.create("TitleBackgroundStyle", -604153224, -1075669026, -1445134387));
        this.styleList.add(PopupStyle.create("TinyBarStyle", -1812981590, 1246669081, -1052163721));
        this.styleList.add(PopupStyle.create("ProgressBar_Overlay", 1532423741, 546318923, -1343561370));
        // Progress styles share PopupStyle's shape, a name and three ints; the fill direction
        // comes from the class, LeftToRight for the gold, wax and build-time bars and RightToLeft
        // for ScullaProgressStyle.
        this.styleList.add(LeftToRightProgressStyle.create("ProgressBarImage_Gold", 812714667, -1595127151, -1225920269));
        this.styleList.add(LeftToRightProgressStyle.create("ProgressBarImage_Wax", 67704388, 1829490053, -2039711994));
        this.styleList.add(LeftToRightProgressStyle.create("ProgressBarImage_BuildTime", 804610045, 1460406972, 888832103));
        this.styleList.add(RightToLeftProgressStyle.create("ScullaProgressStyle", -1477481967, -210437531, -1647430655));
        this.styleList.add(PopupStyle.create("LeaderboardsActiveStyle", 53671931, -1883635194, -113390952));
        this.styleList.add(PopupStyle.create("LeaderboardsInactiveStyle", 1428152218, -1843727285, -1357847815));
        // XPBarStyle is a LeftToRightProgressStyle placed after the two leaderboard PopupStyles
        // rather than beside the other bars; its place in the list is its place in
        // Component.register's sequence.
        this.styleList.add(LeftToRightProgressStyle.create("XPBarStyle", -451227960, 1916117303, 1652796373));
        // The final five entries, image container and scroll indicator styles, are no-argument
        // creates and reach Component.register last.
        this.styleList.add(PlayfieldImageStyle.create());
        this.styleList.add(SpriterImageStyle.create());
        this.styleList.add(DefaultImageContainerStyle.create());
        this.styleList.add(ScrollIndicatorStyleWhite.create());
        this.styleList.add(ScrollIndicatorStyleBlack.create());
    }

    /**
     * Adds one instance from each of eight animation factories; releaseHandlers passes them to
     * Style.register in exactly this order.
     */
    public final void registerHandlers() {
        this.handlerList.add(ButtonDownAnimFactory.newInstance());
        this.handlerList.add(ButtonUpAnimFactory.newInstance());
        this.handlerList.add(HudFadeOutAnimFactory.newInstance());
        // The HUD fades are added out then in, while the page fades below are added in then out.
        this.handlerList.add(HudFadeInAnimFactory.newInstance());
        this.handlerList.add(PopAnimFactory.newInstance());
        this.handlerList.add(HugoPageFadeInAnimFactory.newInstance());
        this.handlerList.add(HugoPageFadeOutAnimFactory.newInstance());
        this.handlerList.add(HudPopAnimFactory.newInstance());
    }

    /**
     * Runs first in init, right after styleManager exists and before styleList or handlerList are
     * created. Each entry goes through register, so the name a command string must use is whatever
     * the view's getKey returns, not its class name.
     */
    public final void registerDefaults() {
        // Registers the built-in commands under their keys.
        this.register(ToggleUICommand.create());
        this.register(StartNewGameCommand.create());
        this.register(PushMenuCommand.create());
        this.register(PopMenuCommand.create());
        this.register(BuildObjectAction.create());
        this.register(StartBuildCommand.create());
        this.register(BuildMenuAction.create());
        this.register(BuyIAPAction.create());
        this.register(SwapFactionAssetsCommand.create());
        this.register(ClosePageAction.create());
        this.register(ModifyProductionQueueCommand.create());
        this.register(TrainMercMenuCommand.create());
        this.register(UpgradeBuildingCommand.create());
        this.register(SkipUpgradeCommand.create());
        this.register(SkipProductionCommand.create());
        this.register(CollectAction.create());
        this.register(LoadEnemyBase.create());
        this.register(LoadMyBase.create());
        this.register(LoadTestCommand.create());
        this.register(SelectAttackTroopAction.create());
        this.register(CancelWallAction.create());
        this.register(ConfirmWallAction.create());
        this.register(SaveShieldPreferencesAction.create());
        this.register(SendTroopsAction.create());
        this.register(SendChatTextEntryAction.create());
        this.register(SetBannerFGTintAction.create());
        this.register(ShowDialogCommand.create());
        this.register(WIPDialogCommand.create());
        this.register(InitChatAction.create());
        this.register(ActivateLocalChatCommand.create());
        this.register(ActivateGlobalChatAction.create());
        this.register(ClickOnChatTextEntryAction.create());
        this.register(SelectAttackEmbassyAction.create());
        this.register(ResetParkCommand.create());
        this.register(ResetParkDialogCommand.create());
        this.register(EndBattleCommand.create());
        this.register(FacebookCommand.create());
        this.register(RequestTroopsCommand.create());
        this.register(RequestClanTroopsCommand.create());
        this.register(FireQuestTriggerAction.create());
        this.register(TroopDonateMenuCommand.create());
        this.register(AllianceDonateMenuCommand.create());
        // Troop and alliance commands from other packages are mixed in with the rest; every entry
        // follows the same create-then-register path, whatever its package.
        this.register(DonateTroop.create());
        this.register(DonateClanTroop.create());
        this.register(SaveDebugAction.create());
        this.register(CreateAllianceCommand.create());
        this.register(LeaveAllianceAction.create());
        this.register(FindAllianceAction.create());
        this.register(JoinAllianceAction.create());
        this.register(DismissibleAction.create());
        this.register(AdvisorMessageDismissedAction.create());
        this.register(AdjustVolumeCommand.create());
        this.register(SelectAttackBattleCardAction.create());
        this.register(FastForwardCheat.create());
        this.register(LoadReplay.create());
        this.register(RubiesToResourceAction.create());
        this.register(SelectWallRowAction.create());
        this.register(SelectAttackPotionAction.create());
        this.register(AddFriendSearchAction.create());
        this.register(ShieldPurchaseHandler.create());
        this.register(UserMigrationCommand.create());
        this.register(QuitToFrontendCommand.create());
        this.register(QuitGameAppCommand.create());
        this.register(DonateMyOwnTroop.create());
        this.register(RemoveMyTroopCommand.create());
        this.register(TrySkipProductionQueueCommand.create());
        this.register(SkipProductionQueueCommand.create());
        this.register(OpenActionPanelCommand.create());
        this.register(PromoteAllianceMember.create());
        this.register(DemoteAllianceMember.create());
        this.register(KickAllianceMember.create());
        this.register(DebugPurchaseMenuCommand.create());
        this.register(PreSelectShield.create());
        this.register(ChangeLevelValue.create());
        this.register(ChangeRelicValue.create());
        this.register(ChangePrivacyValue.create());
        this.register(AllianceMembersView.create());
        this.register(ChangeAllianceInfo.create());
        this.register(InviteAllianceMember.create());
        this.register(AcceptInvite.create());
        this.register(RejectInvite.create());
        this.register(LeaderboardRefreshAction.create());
        this.register(BoostProductionAction.create());
        this.register(FillStorageCommand.create());
        // RestartFrontEndFlow, DestroyParkConfirm and FacebookWarningConfirmed come from the app
        // state package but are registered exactly like the commands around them.
        this.register(RestartFrontEndFlow.create());
        this.register(BattleInfoPopup.create());
        this.register(SetHiddenCommand.create());
        this.register(SetCampaignMenuPageCommand.create());
        this.register(SetBannerBGImageAction.create());
        this.register(MultiCommand.create());
        this.register(GameStateAction.create());
        this.register(SaveUsernameAction.create());
        this.register(RemoveDonatedTroop.create());
        this.register(CancelCoopRequest.create());
        this.register(HighlightAttackHudAction.create());
        this.register(RemovePlayersShieldCommand.create());
        this.register(DestroyParkConfirm.create());
        this.register(ToggleReplaySpeedCommand.create());
        this.register(CollectFactionRewardAction.create());
        // Both event id trigger commands come from the page package; like every entry,
        // applyCommand reaches them only by their getKey value.
        this.register(EventIdTriggerCommand.create());
        this.register(ListenerEventIdTriggerCommand.create());
        this.register(FaqCommand.create());
        this.register(DummyCommand.create());
        this.register(CancelCoopDonateAction.create());
        this.register(FacebookLikeCommand.create());
        this.register(RequestJoinAlliance.create());
        this.register(FriendAllianceRefreshCommand.create());
        this.register(ZoomInStepCommand.create());
        this.register(ZoomOutStepCommand.create());
        this.register(RateMyAppCommand.create());
        this.register(InitSocialPanelAction.create());
        this.register(SocialPanelLeftStepCommand.create());
        this.register(SocialPanelRightStepCommand.create());
        this.register(ToFullscreenCommand.create());
        this.register(SpawnVisitPanelCommand.create());
        this.register(OpenAddFriendsMenuCommand.create());
        this.register(AddFriendToGameCommand.create());
        this.register(AddTickedFriendsToGameCommand.create());
        this.register(TickFriendToGameCommand.create());
        this.register(SetBannerBGTintAction.create());
        this.register(SelectLanguageAction.create());
        this.register(OpenAppStoreForUpdateCommand.create());
        this.register(OpenContributorsMenuCommand.create());
        this.register(LaunchGooglePlayAction.create());
        this.register(RearmTrapCommand.create());
        this.register(RearmAllTrapsCommand.create());
        this.register(ReportChatMessageCommand.create());
        this.register(UsernameChangedCommand.create());
        this.register(OpenMessageCommand.create());
        this.register(NextMessageCommand.create());
        this.register(PreviousMessageCommand.create());
        this.register(OpenURLCommand.create());
        this.register(DismissMessageCommand.create());
        this.register(CloseMessageAction.create());
        this.register(DebugSettingsSaver.create());
		this.register(FacebookWarningConfirmed.create());
		this.register(SetBannerFGImageAction.create());
		// Last command added; init creates styleList only after this method returns.
		this.register(OpenShieldEditorCommand.create());
    }

    // Parses "name(arg1,arg2,...)" and runs the command registered under the name.
    public final void applyCommand(Widget widget, String command) {
        String template = widget != null ? widget.expandTemplate(command) : command;
        // Every branch below assigns args, so this null never reaches layout.
        String[] args = null;
        int lb = com.teltatra.rfnative.rflib.text.StringUtils.indexOf(template, '(');
        // Without a bracket the whole expanded string is the name, and the command receives an
        // empty array rather than null.
        if (lb == -1)  {
            args = new String[0];
            // The command parameter is overwritten here and in the other branch, so the text as
            // originally passed is not used again after expansion.
            command = template;
        } else {
            // The name is everything before the first '(': for "Foo(a,b)" that is "Foo".
            command = com.teltatra.rfnative.rflib.text.StringUtils.substring(template, 0, lb);
            // The ')' search starts from the beginning of the template, not from lb.
            int rb = com.teltatra.app.util.TextUtils2.indexOfChar(template, ')');
            // rb - lb - 1 counts the characters strictly between the brackets: for "Foo(a,b)" lb
            // is 3 and rb is 7, so the text starting at 4 and three characters long, "a,b", is
            // split on ',' into "a" and "b".
            args = com.teltatra.rfnative.rflib.text.StringUtils.split(com.teltatra.rfnative.rflib.text.StringUtils.substring(template, lb + 1, rb - lb - 1), new char[]{','});
        }

        // Trimming happens after parsing, so " Foo (a)" still finds "Foo"; only the name is
        // trimmed here, and the arguments go on exactly as split returned them.
        command = com.teltatra.rfnative.rflib.text.StringUtils.trim(command);
        // A name with no registered view gives null instead of throwing.
        ViewDefinition view = this.styleManager.getOrDefault(command, null);
        // Unknown names are dropped silently: nothing is logged or thrown, and the parsed
        // arguments are discarded.
        if (view != null)  {
            // Fresh arguments on each call, so a command never sees arguments left behind by an
            // earlier one: at (0, 0), as a widget hands its commands when no touch is active
            // (RubiesToResourceCmd and MultiCommand pass the position on to their follow-ups).
            Vector2 cmdArgs = Vector2.create(0, 0);
            // args is whatever the parse produced: an empty array when there were no brackets,
            // otherwise the split pieces.
            cmdArgs.args = args;
            // layout receives the widget the string came from, or null, with the arguments in
            // cmdArgs.args; what happens next depends on that command's own layout.
            view.layout(widget, cmdArgs);
        }
    }

    /**
     * Runs each entry through applyCommand in array order, so an earlier command's effects are in
     * place before a later one runs. A null array throws NullPointerException at commands.length.
     */
    public final void applyCommands(Widget widget, String[] commands) {
        for (int i = 0; i < commands.length; i++) {
            // Entries for which StringUtils.equals with null holds are skipped rather than parsed;
            // every other entry is handled on its own.
            if (!com.teltatra.rfnative.rflib.text.StringUtils.equals(commands[i], null))
                this.applyCommand(widget, commands[i]);
        }
    }

    /**
     * Forwards unchanged to applyCommands, so both names run the same loop.
     */
    public final void execute(Widget widget, String[] commands) {
        applyCommands(widget, commands);
    }

    /**
     * Forwards to applyCommand with the same widget and string; no target is stored on this
     * object.
     */
    public final void setTarget(Widget widget, String command) {
        applyCommand(widget, command);
    }

    /**
     * Keyed by the view's own key, which is the trimmed name applyCommand looks up. What happens
     * when two views share a key depends on StringViewDefinitionMap.add.
     */
    public final void register(ViewDefinition view) {
        this.styleManager.add(view, view.getKey());
    }
}

/*
 * Builds and runs the game's page stacks: a root page whose four children, in order, are the
 * Menus, Advisor, Achievements and Urgent stacks. Each menu page is created once and kept in a
 * registry keyed by its integer id, tagged with group 0 or group 1. Group 0 pages are built at
 * init and kept until destroy. Group 1 pages are built on the first onBattleStarted and dropped by
 * onBattleEnded. Showing a page looks it up in the registry and pushes it onto stack 0; dialogs
 * are built from text tags and pushed without being registered. Each frame, updateFrame and tick
 * drive the root stack, and the cost checks open a shortfall or ruby-purchase dialog when
 * resources run short.
 */
package com.teltatra.a.j.h.a.battle;

import com.teltatra.engine.ScriptEventContext;
import com.teltatra.spriter.GameLogger;
import com.teltatra.spriter.GameMarker;
import com.teltatra.spriter.GameScreen;
import com.teltatra.analytics.game.events.MenuEvents;
import com.teltatra.ui.binding.BattleResultText;
import com.teltatra.ui.binding.ComponentFactory;
import com.teltatra.ui.binding.DialogBinding;
import com.teltatra.ui.binding.DonateBinding;
import com.teltatra.ui.binding.ActionButtonBinding;
import com.teltatra.ui.binding.AdvisorImageBinding;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.a.j.q.transition.Transition;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.a.j.t.alliance.AchievementsScreen;
import com.teltatra.a.j.t.alliance.ActionPanel;
import com.teltatra.a.j.t.alliance.AdvisorPanel;
import com.teltatra.a.j.t.alliance.AdvisorTimerPanel;
import com.teltatra.a.j.t.alliance.ContentPanel;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.a.j.t.alliance.BattleInventoryPanel;
import com.teltatra.a.j.t.alliance.BattleLogPanel;
import com.teltatra.a.j.t.alliance.ClanDonationsPanel;
import com.teltatra.a.j.t.alliance.ClanSearchScreen;
import com.teltatra.a.j.t.alliance.ContributorLeaguePanel;
import com.teltatra.a.j.t.alliance.CoopPage;
import com.teltatra.a.j.t.alliance.DebugPurchaseMenuPanel;
import com.teltatra.a.j.t.alliance.DialogPage;
import com.teltatra.a.j.t.alliance.FriendAlliancePopup;
import com.teltatra.a.j.t.alliance.FriendsInvitePanel;
import com.teltatra.a.j.t.alliance.FriendsPanel;
import com.teltatra.a.j.t.alliance.HudMenuPanel;
import com.teltatra.a.j.t.alliance.LanguagesScreen;
import com.teltatra.a.j.t.alliance.LeaderboardScreen;
import com.teltatra.a.j.t.alliance.MessageMenu;
import com.teltatra.a.j.t.alliance.OverviewMenu;
import com.teltatra.a.j.t.alliance.ProductionMenuItem;
import com.teltatra.commands.RubiesToResourceAction;
import com.teltatra.a.j.t.alliance.RubyStorePanel;
import com.teltatra.a.j.t.alliance.ShieldMenu;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.a.j.t.alliance.StateTrackingMenu;
import com.teltatra.a.j.t.alliance.TabbedScreen;
import com.teltatra.a.j.t.alliance.UpgradePanel;
import com.teltatra.a.j.t.alliance.UserActionPanel;
import com.teltatra.commands.CancelCoopDonateAction;
import com.teltatra.commands.PushMenuCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.TriggerContext;
import com.teltatra.ui.tutorial.TutorialManager;
import com.teltatra.scene.buildingsprite.SlideWidget;
import com.teltatra.app.util.DonateBindingCacheLoader;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.ActionButtonBindingLoader;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.BattleResultTextLoader;
import com.teltatra.app.util.TextUtil;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.collections.ResourceAmountList;
import com.teltatra.collections.IntPageStackEntryMapIterator;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.IntPageStackEntryMap;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.model.DialogTemplate;
import com.teltatra.model.ValueMessage;
import com.teltatra.unit.BannerLoader;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.ResourceAmount;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.engine.games.LeaderboardFacade;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.a.p.style.Style;
import com.teltatra.a.text.TagFactory;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Owns the root page stacks and the registry of menu pages shown on them.
 */
public class PageStackManager implements GameMarker, Listener {
    /**
     * Set by onBattleStarted and cleared by onBattleEnded. It gates the ticker drawing in tick and
     * the embassy and message updates in updateFrame. The static pop methods read this field and
     * battlePages on GameScreen's hud object, so they do nothing outside a battle.
     */
    public boolean battleActive;
    /**
     * Static HUD image handles, found by child name in a HUD page's content and then reused by the
     * pop methods. A failed lookup leaves the field null, so the next call looks again. Being
     * static, they outlive an instance and its pages.
     */
    public static UIImageStyle homeHudGold;
    public static UIImageStyle attackHudGold;
    public static UIImageStyle homeHudWax;
    public static UIImageStyle attackHudWax;
    public static UIImageStyle homeHudStar;
    public static UIImageStyle attackHudStar1;
    public static UIImageStyle attackHudStar2;
    public static UIImageStyle attackHudStar3;
    public static UIImageStyle rubyIcon;

    /**
     * Loaded by name in onBattleStarted each time a battle begins.
     */
    public BattleResultText attackResultPanel;
    /**
     * Loaded in createBattlePages. While a home battle (attackType 0) runs, updateFrame rewrites
     * its time label and its donatable and in-alliance flags every frame.
     */
    public DonateBinding embassyButtons;
    /**
     * Loaded collapsed in createBattlePages. updateFrame sets its label to the time left until
     * MessageMenu's earliest message expires.
     */
    public ActionButtonBinding messageButton;
    /**
     * Message values for createResourcePageFor when the faction is 0, indexed by resourceIndex, so
     * that index must be 0, 1 or 2.
     */
    public int[] primaryResourceIds;
    /**
     * Used in place of primaryResourceIds for any faction other than 0. It has the same three
     * slots.
     */
    public int[] secondaryResourceIds;
    /** Page ids skipped when looking for the topmost visible page. */
    public int[] hiddenPageIds;
    /**
     * Indexed by page id, so pageNames[id] is the page's name. initPageNames fills it with 63
     * entries (ids 0 to 62). It must run before create, because initMenuPages reads pageName.
     * Entry 0 is also what indexOfPage returns for an unknown name.
     */
    public static String[] pageNames;
    /**
     * Maps a page id to its PageStackEntry, which holds the page, its id and the group (0 or 1) it
     * was registered under. Lookups, showPage, isPageActive and clearStackPages all go through it.
     */
    public IntPageStackEntryMap pageStackRegistry;
    /**
     * While true, tick and updateFrame return without updating anything, including message expiry.
     * initPageNames sets it back to false.
     */
    public static boolean paused;
    /**
     * Set when the root stack consumed input during the last frame update.
     */
    public boolean stackChanged;
    /**
     * Set at the start of onBattleStarted, before the battle pages exist. accept relies on this:
     * the settings page whose signal calls accept is only built after this field is set. It
     * becomes null again when onBattleEnded runs during an active battle.
     */
    public BattleScene currentBattle;

    /**
     * Created in init. Its child at index 0, 1, 2 or 3 is the stack that getStack returns for that
     * index.
     */
    public Page rootStack;

    /**
     * Group 0 pages built by initMenuPages at init. destroy drops their registry entries.
     */
    public PanelLayout menuPages;
    /**
     * Null until the first onBattleStarted creates it and the group 1 pages. onBattleEnded and
     * destroy set it back to null, so each battle gets freshly built pages.
     */
    public ButtonLayout battlePages;

    /**
     * A one-shot request: the next unpaused updateFrame clears it and shows page 34 on stack 0.
     */
    public static boolean pendingHelpPage;
    /**
     * initPageNames resets it to false together with the other static flags.
     */
    public static boolean reservedFlag;

    /**
     * Labels in the same order init inserts the stacks: index 0 Menus, 1 Advisor, 2 Achievements,
     * 3 Urgent.
     */
    public String[] stackLabels = { "Menus", "Advisor", "Achievements", "Urgent" };

    public int[] stackHashes = { -2047047884, 485873294, 1811080728 };

    /**
     * Event stamp through which the settings dialog is observed.
     */
    public Stamp eventChannel = Stamp.create();

    /** Drawn every tick while a battle is active. */
    public TutorialManager ticker = TutorialManager.create();

    /**
     * Builds a dialog backed by a ValueMessage that carries the given value and text tags. A null
     * button1 or button2 gets a default image tag. The dialog is created closable with layout 1 in
     * the same argument position createInfoPage uses for its layout. The page is only built;
     * createResourcePageFor pushes it.
     */
    public static DialogPage createMessagePage(int dialogId, int value, String title, String body, String button1, String header, String button2, String note) {
        ValueMessage message = ValueMessage.create();
        message.value = value;
        message.titleTag = title;
        message.bodyTag = body;
        // equalsNullable against null is the null test used throughout this class. For example,
        // button1 = null gives the default image tag, and button1 = "OK" is kept as given.
        if (StringUtils.equalsNullable(button1, (String) null)) {
            message.button1Tag = TagFactory.scaledImageTag(406780045);
        } else {
            message.button1Tag = button1;
        }

        if (StringUtils.equalsNullable(button2, (String) null)) {
            message.button2Tag = TagFactory.scaledImageTag(1669588746);
        } else {
            message.button2Tag = button2;
        }

        message.header = header;
        message.note = note;
        return DialogPage.create(dialogId, (AdvisorImageBinding) ViewFactory.create(message), true, true, -1, 1);
    }

    /**
     * Chooses the dialog id and layout from which buttons are present. No buttons gives layout 0.
     * Both buttons give layout 2, with the note as suffix and alternateLayout choosing between two
     * ids. Exactly one button gives layout 1, with the header as suffix. For example, button1
     * "OK", button2 null and suffix null produce id -87813865, layout 1 and suffix = header.
     */
    public static DialogPage createInfoPage(String title, String body, String button1, String header, String button2, String note, boolean closable, boolean alternateLayout, String suffix) {
        DialogTemplate template = DialogTemplate.createDefault();
        int layout = 0;
        int dialogId;
        if (StringUtils.equalsNullable(button1, (String) null) && StringUtils.equalsNullable(button2, (String) null)) {
            dialogId = 1834268984;
        } else if (!StringUtils.equalsNullable(button1, (String) null) && !StringUtils.equalsNullable(button2, (String) null)) {
            dialogId = alternateLayout ? 1131054019 : 1674395821;
            layout = 2;
            template.suffix = note;
        } else {
            dialogId = -87813865;
            layout = 1;
            template.suffix = header;
        }

        template.titleTag = title;
        template.bodyTag = body;
        template.button1Tag = button1;
        template.button2Tag = button2;
        template.header = header;
        template.note = note;
        // Runs after all other fields are set, so a non-null suffix overrides the note or header
        // chosen above and forces layout 3, whatever buttons are present.
        if (!StringUtils.equalsNullable(suffix, (String) null)) {
            template.suffix = suffix;
            layout = 3;
        }

        DialogPage dialog = DialogPage.create(dialogId, (DialogBinding) ViewFactory.create(template), closable, true, -1, layout);
        // Only dialogs built here get the transition element names; createMessagePage does not set
        // them.
        dialog.setElementNames(Page.transitionNames);
        return dialog;
    }

    /**
     * Linear search by string equality. An unknown name returns 0, the same as "Uninitialised", so
     * callers cannot tell a miss from entry 0. pageNames must be filled first or the length read
     * throws.
     */
    public static int indexOfPage(String name) {
        for(int index = 0; index < pageNames.length; ++index) {
            if (StringUtils.equals(pageNames[index], name)) {
                return index;
            }
        }

        return 0;
    }

    /**
     * Replaces three placeholders in order: the ruby resource's localized name (taken from
     * save-state slot 2), a faction-specific ruby icon tag (faction 0 uses one icon, every other
     * faction the other), and the brag-points icon tag.
     */
    public static String formatRewardText(String text) {
        UnitUpgrade rubies = PersistentDataScreen.getInstance().getSaveState().findSlotById(2);
        int iconId;
        if (ClientState.getInstance().faction == 0) {
            iconId = 1160038486;
        } else {
            iconId = -677558284;
        }

        text = StringUtils.replace(text, "%%RubiesName", StringTableAccess.lookupString(rubies.resourceId));
        text = StringUtils.replace(text, "%%RubiesIcon", TagFactory.scaledImageTag(iconId));
        return StringUtils.replace(text, "%%BragPoints", TagFactory.scaledImageTag(1490704317));
    }

    /**
     * Builds an offer to buy a missing resource. %%1 in the body becomes the item's icon, and %%2
     * becomes the scaled amount formatted by the HUD's getResourceStatus; the first button's label
     * shows the same amount. Both buttons are non-null and alternateLayout is false, so
     * createInfoPage picks id 1674395821 and layout 2 with the null note as suffix.
     */
    public static DialogPage createResourcePage(int itemId, int amount, String costSuffix) {
        String body = StringTableAccess.lookupString(-1479597561);
        ItemDefinition item = PersistentDataScreen.getInstance().getSaveState().lookupClass(itemId);
        body = StringUtils.replace(body, "%%1", TagFactory.scaledImageTag(item.iconId));
        body = StringUtils.replace(body, "%%2", GameScreen.getInstance().hud.getResourceStatus((String) null, GameScreen.getInstance().scaleValue(itemId, amount), 21, -1));
        String button = StringTableAccess.lookupString(-357231506);
        button = StringUtils.replace(button, "%%1", GameScreen.getInstance().hud.getResourceStatus((String) null, GameScreen.getInstance().scaleValue(itemId, amount), 21, -1));
        // The first button exchanges rubies for the missing amount, then runs costSuffix, the command that wanted it.
        return createInfoPage(StringTableAccess.lookupString(-1587469187), body, button, RubiesToResourceAction.buildKey(itemId, amount, costSuffix), StringTableAccess.lookupString(1118847158), (String)null, true, false, (String)null);
    }

    /**
     * Direct array read without a bounds check: ids outside 0 to 62 throw, and a null pageNames
     * throws.
     */
    public static String pageName(int pageId) {
        return pageNames[pageId];
    }

    /**
     * Needs a hud and an active battle. On the first call it finds the "HomeHudGold" image in the
     * home HUD page and caches it, then applies the "HUDPop" style on every call. If the page is
     * missing the child, nothing is applied and the next call retries the lookup.
     */
    public static void popHomeHudGold() {
        if (GameScreen.getInstance().hud != null) {
            if (GameScreen.getInstance().hud.battleActive) {
                if (homeHudGold == null) {
                    homeHudGold = (UIImageStyle)GameScreen.getInstance().hud.battlePages.hud.pageContent.findChild("HomeHudGold");
                }

                if (homeHudGold != null) {
                    homeHudGold.applyStyle(Style.createStyle("HUDPop", (String[])null));
                }

            }
        }
    }

    /**
     * Unlike the other pop methods, it looks up "AttackHudGold" in the attack HUD page on every
     * call and overwrites the static field, so the lookup is never skipped.
     */
    public static void popAttackHudGold() {
        if (GameScreen.getInstance().hud != null) {
            if (GameScreen.getInstance().hud.battleActive) {
                attackHudGold = (UIImageStyle)GameScreen.getInstance().hud.battlePages.attackHud.pageContent.findChild("AttackHudGold");
                if (attackHudGold != null) {
                    attackHudGold.applyStyle(Style.createStyle("HUDPop", (String[])null));
                }

            }
        }
    }

    /**
     * Same pattern as popHomeHudGold, for the "HomeHudWax" image in the home HUD page.
     */
    public static void popHomeHudWax() {
        if (GameScreen.getInstance().hud != null) {
            if (GameScreen.getInstance().hud.battleActive) {
                if (homeHudWax == null) {
                    homeHudWax = (UIImageStyle)GameScreen.getInstance().hud.battlePages.hud.pageContent.findChild("HomeHudWax");
                }

                if (homeHudWax != null) {
                    homeHudWax.applyStyle(Style.createStyle("HUDPop", (String[])null));
                }

            }
        }
    }

    /**
     * Same caching pattern, applied to "AttackHudWax" in the attack HUD page rather than the home
     * HUD.
     */
    public static void popAttackHudWax() {
        if (GameScreen.getInstance().hud != null) {
            if (GameScreen.getInstance().hud.battleActive) {
                if (attackHudWax == null) {
                    attackHudWax = (UIImageStyle)GameScreen.getInstance().hud.battlePages.attackHud.pageContent.findChild("AttackHudWax");
                }

                if (attackHudWax != null) {
                    attackHudWax.applyStyle(Style.createStyle("HUDPop", (String[])null));
                }

            }
        }
    }

    /**
     * Same caching pattern, for "HomeHudStar" in the home HUD page.
     */
    public static void popHomeHudStar() {
        if (GameScreen.getInstance().hud != null) {
            if (GameScreen.getInstance().hud.battleActive) {
                if (homeHudStar == null) {
                    homeHudStar = (UIImageStyle)GameScreen.getInstance().hud.battlePages.hud.pageContent.findChild("HomeHudStar");
                }

                if (homeHudStar != null) {
                    homeHudStar.applyStyle(Style.createStyle("HUDPop", (String[])null));
                }

            }
        }
    }

    /**
     * Pops the attack HUD star image for star 1, 2 or 3. Each star has its own cached field and
     * child name ("AttackHudStar1" to "AttackHudStar3"); any other value matches no case and does
     * nothing.
     */
    public static void popAttackHudStar(int star) {
        if (GameScreen.getInstance().hud != null) {
            if (GameScreen.getInstance().hud.battleActive) {
                switch(star) {
                    case 1:
                        if (attackHudStar1 == null) {
                            attackHudStar1 = (UIImageStyle)GameScreen.getInstance().hud.battlePages.attackHud.pageContent.findChild("AttackHudStar1");
                        }

                        if (attackHudStar1 != null) {
                            attackHudStar1.applyStyle(Style.createStyle("HUDPop", (String[])null));
                        }
                        break;
                    case 2:
                        if (attackHudStar2 == null) {
                            attackHudStar2 = (UIImageStyle)GameScreen.getInstance().hud.battlePages.attackHud.pageContent.findChild("AttackHudStar2");
                        }

                        if (attackHudStar2 != null) {
                            attackHudStar2.applyStyle(Style.createStyle("HUDPop", (String[])null));
                        }
                        break;
                    case 3:
                        if (attackHudStar3 == null) {
                            attackHudStar3 = (UIImageStyle)GameScreen.getInstance().hud.battlePages.attackHud.pageContent.findChild("AttackHudStar3");
                        }

                        if (attackHudStar3 != null) {
                            attackHudStar3.applyStyle(Style.createStyle("HUDPop", (String[])null));
                        }
                }

            }
        }
    }

    /**
     * Same caching pattern, for "ImgRubyIcon" in the home HUD page.
     */
    public static void popRubyIcon() {
        if (GameScreen.getInstance().hud != null) {
            if (GameScreen.getInstance().hud.battleActive) {
                if (rubyIcon == null) {
                    rubyIcon = (UIImageStyle)GameScreen.getInstance().hud.battlePages.hud.pageContent.findChild("ImgRubyIcon");
                }

                if (rubyIcon != null) {
                    rubyIcon.applyStyle(Style.createStyle("HUDPop", (String[])null));
                }

            }
        }
    }

    /**
     * Must run before create, because initMenuPages and createBattlePages resolve names through
     * pageName and addNewPage indexes pageNames directly. It also resets the three static flags to
     * false.
     */
    public static void initPageNames() {
        pageNames = new String[] { "Uninitialised", "AttackHUD", "AttackComplete", "HUD", "BuildMenu", "IAPMenu", "TroopMenu", "CombatMenu", "WallMenu", "ChatMenu", "PotionMenu", "InventorMenu", "SinglePlayerMenu", "CoopMenu", "EmbassyMenu", "SocialMenu", "DonateMenu", "ActionPanel", "CreateAlliance", "SearchAlliance", "BattleLog", "OverviewMenu", "SettingsMenu", "AboutDialog", "UsernameDialog", "UserActionPanel", "ViewBaseHUD", "ChallengeComplete", "MercenaryMenu", "ViewReplayHUD", "BannerMenu", "ShieldMenu", "FriendAlliancePopup", "CoopSubMenu", "DebugPurchaseMenu", "AllianceShieldMenu", "ViewAlliance", "AchievementMenu", "EULADialog", "InfoPopup", "UnderAttack", "LanguageSelector", "LoadingBase", "QueueWaitWindow", "RandomMatchMenu", "LoadingScreen", "HelpDialog", "BattleCardMenu", "LeaderboardMenu", "Frontend", "AchievementUnlocked", "RequestDialog", "FacebookPrompt", "ReplayComplete", "SocialPanelMenu", "AddFriendsMenu", "RateMyAppDialog", "ContributionPanel", "ChangeUsernameDialog", "ServerMessage", "MigrationMenu", "DebugModes", "NoNetworkMenu" };
        paused = false;
        pendingHelpPage = false;
        reservedFlag = false;
    }

    /**
     * The constructor only fills the id arrays; init builds the stacks, registry and menu pages,
     * so instances are meant to come from here.
     */
    public static PageStackManager create() {
        return (new PageStackManager()).init();
    }

    public PageStackManager() {
        this.primaryResourceIds = new int[] { -1384964738, -1064830216, 183724795 };
        this.secondaryResourceIds = new int[] { -679863044, -1341784606, 1900597736 };
        // Checked by findTopVisiblePage against each stack's top page id.
        this.hiddenPageIds = new int[] { 1, 2, 3, 8, 9, 17, 24, 26, 27, 29, 42, 43, 45, 49, 50, 53 };
    }

    /**
     * Empties the root page, then removes registry entries. Group 1 entries go only if battle
     * pages were built, and group 0 entries always go; clearStackPages calls onHide on each page
     * before removing it.
     */
    public void destroy() {
        this.rootStack.clearChildren(true, true);
        if (this.battlePages != null) {
            this.clearStackPages(1);
            this.battlePages = null;
        }

        this.clearStackPages(0);
        this.menuPages = null;
    }

    /**
     * Registers this object as the GameLogger marker, then inserts the four stacks at indexes 0 to
     * 3; only the Advisor stack is an AdvisorPanel. The registry and menuPages must exist before
     * initMenuPages registers into them, which is why they come last.
     */
    public final PageStackManager init() {
        GameLogger.getInstance().marker = this;
        this.rootStack = Page.createTagged("Root - Page Stacks");
        this.rootStack.insertChild(Page.createTagged("Menu Stack"), 0);
        this.rootStack.insertChild(AdvisorPanel.create("Advisor Stack"), 1);
        this.rootStack.insertChild(Page.createTagged("Achievements Stack"), 2);
        this.rootStack.insertChild(Page.createTagged("Urgent Stack"), 3);
        // The Advisor and Achievements stacks start disabled; showAllStacks turns them on. Pages
        // pushed there meanwhile, such as createResourcePageFor's dialog or showWarning's panel,
        // sit on a disabled stack.
        this.setStackVisible(1, false);
        this.setStackVisible(2, false);
        this.pageStackRegistry = IntPageStackEntryMap.create();
        this.menuPages = PanelLayout.create();
        this.initMenuPages();
        return this;
    }

    /**
     * Registers the group 0 pages. Plain layout pages come from addNewPage with a layout id and a
     * modal flag; typed panels are built by name and passed to registerPage. The returned pages
     * are cast back to their panel types when stored.
     */
    public final void initMenuPages() {
        this.menuPages.background = this.addNewPage(49, 1701677608, false, 0);
        this.menuPages.border = this.addNewPage(42, -959072474, true, 0);
        this.menuPages.shadow = this.addNewPage(45, 1869891495, false, 0);
        // Turns off returnToPrevious for these two pages and for the footer below.
        this.menuPages.border.returnToPrevious = false;
        this.menuPages.shadow.returnToPrevious = false;
        this.menuPages.list = (StateTrackingMenu)this.registerPage(43, StateTrackingMenu.create(pageName(43)), 0);
        this.menuPages.scrollbar = (TabbedScreen)this.registerPage(62, TabbedScreen.create(pageName(62)), 0);
        this.menuPages.header = (SocialPanel)this.registerPage(9, SocialPanel.create(pageName(9)), 0);
        this.menuPages.grid = (FriendsPanel)this.registerPage(54, FriendsPanel.create(pageName(54)), 0);
        this.menuPages.frame = this.addNewPage(40, -1228379863, false, 0);
        this.menuPages.footer = this.addNewPage(56, -1850359910, true, 0);
        this.menuPages.footer.returnToPrevious = false;
    }

    /**
     * Registers every battle page under group 1, so onBattleEnded's clearStackPages(1) hides and
     * drops them all. battlePages must already be non-null, which onBattleStarted ensures. Page 18
     * is registered without a field and is reachable only through the registry by id.
     */
    public final void createBattlePages() {
        this.battlePages.attackHud = (BattleInventoryPanel)this.registerPage(1, BattleInventoryPanel.create(pageName(1)), 1);
        this.battlePages.hud = (HudMenuPanel)this.registerPage(3, HudMenuPanel.create(pageName(3)), 1);
        this.battlePages.viewBaseHud = this.addNewPage(26, 67677065, false, 1);
        this.battlePages.viewReplayHud = this.addNewPage(29, 1302577220, false, 1);
        this.battlePages.attackComplete = this.addNewPage(2, 1685755543, true, 1);
        this.battlePages.attackComplete.returnToPrevious = false;
        this.battlePages.replayComplete = this.addNewPage(53, 1500069069, true, 1);
        this.battlePages.challengeComplete = this.addNewPage(27, -2007970450, true, 1);
        this.battlePages.buildMenu = (RubyStorePanel)this.registerPage(4, RubyStorePanel.create(pageName(4)), 1);
        this.battlePages.coopSubMenu = this.addNewPage(33, 1968039013, true, 1);
        this.battlePages.troopMenu = (ProductionMenuItem)this.registerPage(6, ProductionMenuItem.create(pageName(6)), 1);
        this.battlePages.combatMenu = (CoopPage)this.registerPage(7, CoopPage.create(pageName(7)), 1);
        this.battlePages.wallMenu = this.addNewPage(8, -1735554087, false, 1);
        this.battlePages.potionMenu = (ProductionMenuItem)this.registerPage(10, ProductionMenuItem.create(pageName(10)), 1);
        this.battlePages.inventorMenu = (ProductionMenuItem)this.registerPage(11, ProductionMenuItem.create(pageName(11)), 1);
        this.battlePages.singlePlayerMenu = this.addNewPage(12, -1065154199, true, 1);
        this.battlePages.embassyMenu = (ClanDonationsPanel)this.registerPage(14, ClanDonationsPanel.create(pageName(14)), 1);
        this.battlePages.socialMenu = (AllianceScreen)this.registerPage(15, AllianceScreen.create(pageName(15)), 1);
        this.addNewPage(18, 1727520115, true, 1);
        this.battlePages.leaderboardMenu = (LeaderboardScreen)this.registerPage(48, LeaderboardScreen.create(pageName(48)), 1);
        this.battlePages.donateMenu = this.addNewPage(16, -171573087, true, 1);
        this.battlePages.donateMenu.returnToPrevious = false;
        // Going back from the donate menu runs the cancel-coop-donate command instead of returning
        // to the previous page.
        this.battlePages.donateMenu.backTarget = CancelCoopDonateAction.getCommandName();
        this.battlePages.friendAlliancePopup = (FriendAlliancePopup)this.registerPage(32, FriendAlliancePopup.create(pageName(32)), 1);
        this.battlePages.battleLog = (BattleLogPanel)this.registerPage(20, BattleLogPanel.create(pageName(20)), 1);
        this.battlePages.overviewMenu = (OverviewMenu)this.registerPage(21, OverviewMenu.create(pageName(21)), 1);
        this.battlePages.aboutDialog = this.addNewPage(23, 759452027, true, 1);
        this.battlePages.eulaDialog = this.addNewPage(38, -200547458, true, 1);
        this.battlePages.usernameDialog = this.addNewPage(24, 422766092, true, 1);
        this.battlePages.changeUsernameDialog = this.addNewPage(58, -1893203497, true, 1);
        this.battlePages.facebookPrompt = this.addNewPage(52, 2142166974, true, 1);
        this.battlePages.userActionPanel = (UserActionPanel)this.registerPage(25, UserActionPanel.create(pageName(25)), 1);
        this.battlePages.contributionPanel = (ContributorLeaguePanel)this.registerPage(57, ContributorLeaguePanel.create(pageName(57)), 1);
        this.battlePages.mercenaryMenu = (ClanSearchScreen)this.registerPage(28, ClanSearchScreen.create(pageName(28)), 1);
        this.battlePages.allianceShieldMenu = this.addNewPage(35, -852162952, true, 1);
        this.battlePages.shieldMenu = (ShieldMenu)this.registerPage(31, ShieldMenu.create(pageName(31)), 1);
        this.battlePages.debugPurchaseMenu = (DebugPurchaseMenuPanel)this.registerPage(34, DebugPurchaseMenuPanel.create(pageName(34)), 1);
        this.battlePages.viewAlliance = this.addNewPage(36, -1940706631, true, 1);
        this.battlePages.achievementMenu = (AchievementsScreen)this.registerPage(37, AchievementsScreen.create(pageName(37)), 1);
        this.battlePages.helpDialog = this.addNewPage(46, -660183892, true, 1);
        this.battlePages.requestDialog = this.addNewPage(51, 1621738334, true, 1);
        this.battlePages.requestDialog.returnToPrevious = true;
        this.battlePages.battleCardMenu = (UpgradePanel)this.registerPage(47, UpgradePanel.create(pageName(47)), 1);
        this.battlePages.facebookPrompt.returnToPrevious = false;
        this.battlePages.usernameDialog.returnToPrevious = false;
        this.battlePages.actionPanel = (ActionPanel)this.registerPage(17, ActionPanel.create(pageName(17)), 1);
        this.battlePages.settingsMenu = this.addNewPage(22, 1278817393, true, 1);
        // Attaches this listener to the settings page's attach signal with eventChannel as the
        // stamp. Messages carrying that stamp make accept refresh the settings values.
        this.battlePages.settingsMenu.signals.findSignal(this.battlePages.settingsMenu.attachSignal).attach(this, this.eventChannel);
        this.battlePages.languageSelector = this.registerPage(41, LanguagesScreen.create(pageName(41)), 1);
        this.battlePages.infoPopup = this.addNewPage(39, 52683464, true, 1);
        this.battlePages.serverMessage = this.addNewPage(59, 201627925, true, 1);
        this.battlePages.migrationMenu = this.addNewPage(60, -742977729, true, 1);
        this.battlePages.migrationMenu.returnToPrevious = false;
        // Cached binding read by updateFrame each frame during a home battle.
        this.embassyButtons = DonateBindingCacheLoader.getDonateBindingCached("EmbassyButtons");
        this.messageButton = ActionButtonBindingLoader.load("MessageButton");
        this.messageButton.setItemCollapsed(true);
        this.battlePages.addFriendsMenu = (FriendsInvitePanel)this.registerPage(55, FriendsInvitePanel.create(pageName(55)), 1);
        this.battlePages.addFriendsMenu.returnToPrevious = true;
    }

    /**
     * Returns the registered page whether or not it is currently on a stack. Ids never registered,
     * or removed by clearStackPages, give null.
     */
    public final Page getPageById(int pageId) {
        return this.pageStackRegistry.containsKey(pageId) ? this.pageStackRegistry.get(pageId).anchor : null;
    }

    /**
     * One button (button1 only) makes createInfoPage choose layout 1 with a null header as suffix.
     * The closable dialog goes on stack 0 without the analytics event that setPage sends.
     */
    public final DialogPage createAlert(String title, String body) {
        return this.addPageToStack(title, body, StringTableAccess.lookupString(-1260909864), (String)null, (String)null, (String)null, true, 0, false, (String)null);
    }

    public final DialogPage addPage(String title, String body, String button1, String header, String button2, String note, boolean closable, int stackIndex, boolean alternateLayout) {
        return this.addPageToStack(title, body, button1, header, button2, note, closable, stackIndex, alternateLayout, (String)null);
    }

    /**
     * Builds the dialog and pushes it straight onto the chosen stack. Unlike setPage, it records
     * no menu analytics event, even on stack 0.
     */
    public final DialogPage addPageToStack(String title, String body, String button1, String header, String button2, String note, boolean closable, int stackIndex, boolean alternateLayout, String suffix) {
        DialogPage dialog = createInfoPage(title, body, button1, header, button2, note, closable, alternateLayout, suffix);
        this.getStack(stackIndex).pushChild(dialog);
        return dialog;
    }

    /**
     * Builds a page from a layout id, sets its modal flag and registers it under pageId and
     * stackIndex, which is a group number as described on registerPage.
     */
    public final Page addNewPage(int pageId, int layoutId, boolean modal, int stackIndex) {
        String name = pageNames[pageId];
        Page page = Page.createPage(layoutId, null, null, null);
        page.modal = modal;
        return this.registerPage(pageId, page, stackIndex);
    }

    /**
     * Pushes the page and returns it. Only stack 0 pushes of a page with a nonzero id are tracked;
     * popTopPage tracks pops with Integer.MIN_VALUE + 1 instead of MIN_VALUE.
     */
    public final Page setPage(int stackIndex, Page page) {
        this.getStack(stackIndex).pushChild(page);
        if (stackIndex == 0 && page.pageId != 0) {
            MenuEvents.trackUnlessIgnored(Integer.MIN_VALUE, page.pageId);
        }

        return page;
    }

    /**
     * The entry's stackIndex field holds the stack index the page belongs to. clearStackPages matches
     * on it, so every page registered here with stack 0 is dropped by clearStackPages(0), and
     * every page registered with stack 1 by clearStackPages(1).
     */
    public final Page registerPage(int pageId, Page page, int stackIndex) {
        PageStackEntry entry = PageStackEntry.create();
        entry.anchor = page;
        entry.index = pageId;
        entry.stackIndex = stackIndex;
        this.pageStackRegistry.put(pageId, entry);
        page.pageId = pageId;
        return entry.anchor;
    }

    /**
     * The registry entry is read without a containsKey check, so pageId must be registered. The
     * same page object is reused on every call, with its layer set before it is pushed.
     */
    public final Page replacePage(int stackIndex, int pageId, int layer) {
        Page page = this.pageStackRegistry.get(pageId).anchor;
        page.layer = layer;
        this.setPage(stackIndex, page);
        return page;
    }

    /**
     * A null page returns null without touching the stacks; otherwise it closes by the page's id.
     */
    public final Page closeStackPage(Page page) {
        return page != null ? this.closeStackPage(page.pageId) : null;
    }

    /**
     * Asks the root page to close the child with this id and returns what closeChild returns. It
     * works whether or not the id is in the registry.
     */
    public final Page closeStackPage(int pageId) {
        return this.rootStack.closeChild(pageId, true, false);
    }

    /**
     * 0 Menus, 1 Advisor, 2 Achievements, 3 Urgent, following the insert order in init.
     */
    public final Page getStack(int stackIndex) {
        return this.rootStack.getChild(stackIndex);
    }

    /**
     * Visibility is the stack page's enabled state.
     */
    public final void setStackVisible(int stackIndex, boolean visible) {
        this.getStack(stackIndex).setEnabled(visible);
    }

    /**
     * Enables the two stacks init disabled. Stacks 0 and 3 are left enabled by init.
     */
    public final void showAllStacks() {
        this.setStackVisible(1, true);
        this.setStackVisible(2, true);
    }

    /**
     * Pops stack 0 with tracking, since popTopPage tracks only when given 0.
     */
    public final void dismissRootPage() {
        this.popTopPage(0);
    }

    /**
     * Does nothing, so reportError calls end here and their text is dropped.
     */
    public final void ignore(String first, String second) {
    }

    /**
     * Draws the ticker before the root update during a battle; when paused, neither runs.
     */
    public final void tick() {
        if (!paused) {
            if (this.battleActive) {
                this.ticker.drawElements();
            }
            this.rootStack.update();
        }
    }

    public final boolean isInputConsumed() {
        return this.rootStack.inputConsumed;
    }

    /**
     * Returns the top page of the highest stack that is neither an overlay nor one of the hidden pages.
     */
    public final Page findTopVisiblePage() {
        // Starts at stack 3, so the Urgent stack wins over Menus. Only each stack's top page is
        // checked. For example, if stack 3's top is page 3 (hidden) and stack 2 is empty, the
        // search moves on to stack 1.
        for (int stackIndex = 3; stackIndex >= 0; --stackIndex) {
            Page page = this.rootStack.getChild(stackIndex).getTopChild();
            if (page != null && !(page instanceof ContentPanel)) {
                boolean hidden = false;
                for (int i = 0; i < this.hiddenPageIds.length; ++i) {
                    if (this.hiddenPageIds[i] == page.pageId) {
                        hidden = true;
                        break;
                    }
                }

                if (!hidden) {
                    return page;
                }
            }
        }

        return null;
    }

    /**
     * Picks the message value from the faction's id array by resourceIndex. If note or button2 is
     * present it uses dialog id 662461889, otherwise 1903565669. The dialog is pushed onto stack 1
     * (Advisor) through setPage, so no analytics event is sent.
     */
    public final DialogPage createResourcePageFor(int resourceIndex, String title, String body, String button1, String header, String button2, String note) {
        int[] messageIds;
        if (ClientState.getInstance().faction == 0) {
            messageIds = this.primaryResourceIds;
        } else {
            messageIds = this.secondaryResourceIds;
        }

        DialogPage dialog;
        if (!StringUtils.equalsNullable(note, (String)null) || !StringUtils.equalsNullable(button2, (String)null)) {
            dialog = createMessagePage(662461889, messageIds[resourceIndex], title, body, button1, header, button2, note);
        } else {
            dialog = createMessagePage(1903565669, messageIds[resourceIndex], title, body, button1, header, button2, note);
        }

        this.setPage(1, dialog);
        return dialog;
    }

    /**
     * The Listener callbacks for attach, detach and delivery are empty; all message handling is in
     * accept.
     */
    @Override
    public void onAttach(Dispatcher dispatcher, Stamp stamp) {
    }

    @Override
    public void onDetach(Dispatcher dispatcher, Stamp stamp) {
    }

    @Override
    public void deliver(Message message) {
    }

    /**
     * Claims only messages stamped with eventChannel, which comes from the settings menu's signal,
     * and returns false for every other message. On a match it copies the current settings into
     * the battle's settings binding, so currentBattle must be set.
     */
    @Override
    public boolean accept(Message message) {
        boolean handled = true;
        if (message.source == this.eventChannel) {
            boolean online = false;
            // Counts as online only when a session exists and the request handler's last result is
            // logged in.
            if (GameScreen.getInstance().session != null && RequestHandler.instance.getResult().loggedIn) {
                online = true;
            }

            // The stored volume is divided by 10 before use; a musicVolume of 7 becomes 0.7.
            this.currentBattle.playerSettings.setMusicVolume(ClientState.getInstance().musicVolume / 10.0F);
            this.currentBattle.playerSettings.setSoundVolume(ClientState.getInstance().soundVolume / 10.0F);
            this.currentBattle.playerSettings.setAdvisorEnabled(ClientState.getInstance().advisorEnabled != 0);
            this.currentBattle.playerSettings.setOnline(online);
            String statusLabel = !online ? StringTableAccess.lookupString(344769555) : StringTableAccess.lookupString(-1646801950);
            this.currentBattle.playerSettings.setStatusLabel(statusLabel);
            this.currentBattle.playerSettings.setLeaderboardSupported(LeaderboardFacade.isSupported());
            String leaderboardLabel = !LeaderboardFacade.isSupported() ? StringTableAccess.lookupString(344769555) : StringTableAccess.lookupString(935185738);
            this.currentBattle.playerSettings.setLeaderboardLabel(leaderboardLabel);
            // Both arguments are the same literal, so the comparison is true and setNotAndroid
            // receives false.
            this.currentBattle.playerSettings.setNotAndroid(!StringUtils.equalsNullable("Android", "Android"));
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Stores the battle first, then builds the battle pages only if they are missing, and marks
     * the battle active. A non-home attack shows page 26 for mode 3, page 29 for modes 4 and 7,
     * and page 1 otherwise. A home battle (attackType 0) shows HUD page 3 and starts the log,
     * leaderboard and message requests.
     */
    public final void onBattleStarted(BattleScene battle) {
        this.currentBattle = battle;
        if (this.battlePages == null) {
            this.battlePages = ButtonLayout.create();
            this.createBattlePages();
        }

        this.battleActive = true;
        if (this.currentBattle.attackType != 0) {
            if (this.currentBattle.attackMode == 3) {
                this.showPage(26, -1);
            } else if (this.currentBattle.attackMode == 4 || this.currentBattle.attackMode == 7) {
                this.showPage(29, -1);
            } else {
                this.showPage(1, -1);
            }
        } else {
            this.showPage(3, -1);
            this.battlePages.battleLog.requestLogs();
            this.battlePages.leaderboardMenu.requestLeaderboards();
            MessageMenu.instance.sendMessageRequest();
        }

        this.attackResultPanel = BattleResultTextLoader.load("AttackResult");
        ScriptEventContext eventContext = HudScreen.getInstance().getMenu().eventContext;
        ResourceAmountList entries = eventContext.getEntries();

        // Registers a style resolver under each resource entry's name plus "Resource" (for
        // example, "X" becomes "XResource"). Names that already have a resolver are skipped, so
        // later battles keep the first resolver.
        for(int index = 0; index < entries.getSize(); ++index) {
            ResourceAmount entry = entries.get(index);
            if (!StyleRegistry.hasResolver(StringUtils.concat(entry.any().resourceName, "Resource"))) {
                StyleRegistry.putResolver(StringUtils.concat(entry.any().resourceName, "Resource"), ComponentFactory.adStyleAt(entry.any().id));
            }
        }

        BannerLoader.loadBannerImages();
    }

    /**
     * Empties stack 0, including its bottom HUD, and disables the Advisor stack. It then hides and
     * removes all group 1 pages, so the next onBattleStarted rebuilds them. currentBattle is
     * cleared only when a battle was marked active.
     */
    public final void onBattleEnded(BattleScene battle) {
        this.getStack(0).clearChildren(true, true);
        this.setStackVisible(1, false);
        this.clearStackPages(1);
        this.battlePages = null;
        if (this.battleActive) {
            this.currentBattle = null;
            this.battleActive = false;
        }

    }

    /**
     * With no scene, or during a Transition scene, the incoming input is treated as unconsumed.
     * When not paused, the root stack refreshes with that input and stackChanged records whether
     * it consumed any. A pending page request is served, home-battle embassy and message labels
     * are refreshed, and expired messages are removed.
     */
    public final void updateFrame(float deltaTime, boolean inputConsumed) {
        boolean noAlliance = false;
        if (GameScreen.getInstance().currentScene == null || GameScreen.getInstance().currentScene instanceof Transition) {
            inputConsumed = false;
        }
        if (!paused) {
            this.stackChanged = false;
            this.rootStack.refreshPage(inputConsumed);
            boolean anyConsumed = this.rootStack.inputConsumed | inputConsumed;
            this.stackChanged |= this.rootStack.inputConsumed;
            if (pendingHelpPage) {
                pendingHelpPage = false;
                this.showPage(34, 0);
            }

            if (this.battleActive && HudScreen.getInstance().getState().attackType == 0) {
                // Time left on the troop request window: request time + 1200, minus now, in the
                // units TimeOffset returns. For example, a request at 1000 seen at 1900 leaves 300
                // and shows the waiting label with the time; seen at 2300 it is -100, so the other
                // label is shown.
                double remaining = ClientState.getInstance().troopsRequestedTime + 1200 - TimeOffset.instance.getTime();
                String timeLabel = remaining > 0.0D
                        ? StringUtils.concat(StringTableAccess.lookupString(1898510482), StringUtils.concat("\n", GameScreen.getInstance().hud.getResourceStatus((String) null, GameScreen.getInstance().toCellIndex(remaining), 21, -1)))
                        : StringTableAccess.lookupString(-500257183);

                this.embassyButtons.setTimeRemaining(timeLabel);
                ScriptEventContext eventContext = HudScreen.getInstance().getMenu().eventContext;
                Registry registry = PersistentDataScreen.getInstance().getSaveState();
                // Donation is enabled only when the player is in an alliance (id not -1), the
                // event context has an entry for save-state slot 7, and embassy storage is below
                // getEntryEnd(701699). Otherwise it is disabled.
                if (ClientState.getInstance().allianceId != -1 && eventContext.hasEntry(registry.findSlotById(7).id) && ClientState.getInstance().embassyStorageCurrent < eventContext.getEntryEnd(701699)) {
                    this.embassyButtons.setDonatable(true);
                } else {
                    this.embassyButtons.setDonatable(false);
                }

                // noAlliance is never changed from false, so this passes allianceId != -1.
                this.embassyButtons.setInAlliance(ClientState.getInstance().allianceId != -1 ? true : noAlliance);
                if (MessageMenu.instance.earliestMessage != null) {
                    this.messageButton.setLabel(DurationFormat.formatParts(MessageMenu.instance.earliestMessage.messageExpiry - TimeOffset.instance.getTime(), 2));
                }
            }

            // Runs every unpaused frame, in or out of a battle, and is given the frame's delta
            // time.
            MessageMenu.instance.removeExpired(deltaTime);
        }

    }

    /**
     * Works in two passes: it collects the ids of matching entries while iterating, then removes
     * them afterward, so the map is not modified during iteration. Each matched page gets onHide
     * before its entry goes.
     */
    public final void clearStackPages(int stackIndex) {
        IntArrayList removedIds = IntArrayList.create();
        IntPageStackEntryMapIterator iterator = this.pageStackRegistry.asView();

        while(iterator.moveNext()) {
            if (iterator.current().stackIndex == stackIndex) {
                iterator.current().anchor.onHide();
                removedIds.add(iterator.currentId());
            }
        }

        for(int index = 0; index < removedIds.getSize(); ++index) {
            this.pageStackRegistry.remove(removedIds.get(index));
        }

    }

    /**
     * "show" reveals the six corner panels, fades out the "HiddenHUD" container and enables it.
     * "hide" fades out the panels, reveals "HiddenHUD" with its second flag true and disables it.
     * Any other mode does nothing. Each named child must exist as a SlideWidget in the page's
     * content, or the cast or call fails.
     */
    public final void setHudVisibility(int pageId, String mode) {
        TriggerContext content = this.pageStackRegistry.get(pageId).anchor.getPageContent();
        String[] panelNames = new String[] { "UpperLeft", "UpperMiddle", "UpperRight", "LowerLeft", "LowerMiddle", "LowerRight" };
        String[] hiddenNames = new String[] { "HiddenHUD" };
        int index;
        SlideWidget container;
        if (mode.equals("show")) {
            for(index = 0; index < panelNames.length; ++index) {
                container = (SlideWidget)content.findChild(panelNames[index]);
                container.reveal(false, false);
            }

            for(index = 0; index < hiddenNames.length; ++index) {
                container = (SlideWidget)content.findChild(hiddenNames[index]);
                container.fadeOut(false);
                container.setEnabledState(true);
            }
        } else if (mode.equals("hide")) {
            for(index = 0; index < panelNames.length; ++index) {
                container = (SlideWidget)content.findChild(panelNames[index]);
                container.fadeOut(false);
            }

            for(index = 0; index < hiddenNames.length; ++index) {
                container = (SlideWidget)content.findChild(hiddenNames[index]);
                container.reveal(false, true);
                container.setEnabledState(false);
            }
        }

    }

    /**
     * Always targets stack 0, so the push is tracked when the page id is nonzero.
     */
    public final Page showPage(int pageId, int layer) {
        return this.replacePage(0, pageId, layer);
    }

    /**
     * If build menu page 4 is already on stack 0, the error is shown as a one-button alert.
     * Otherwise the pushed dialog offers a button whose command opens menu 4, so the offer is not
     * repeated once that menu is open.
     */
    public final DialogPage setErrorPageText(String text) {
        DialogPage dialog;
        if (this.isPageActive(4, 0)) {
            dialog = this.addPageToStack(StringTableAccess.lookupString(-288971719), text, StringTableAccess.lookupString(-1827542998), (String)null, (String)null, (String)null, true, 0, false, (String)null);
        } else {
            dialog = (DialogPage)this.setPage(0, this.createPageFromText(text));
        }

        return dialog;
    }

    /**
     * False for unregistered ids. Otherwise it asks the given stack whether it holds the
     * registered page object, passing false as containsChild's second argument.
     */
    public final boolean isPageActive(int pageId, int stackIndex) {
        boolean active = false;
        if (this.pageStackRegistry.containsKey(pageId)) {
            Page page = this.pageStackRegistry.get(pageId).anchor;
            active = this.getStack(stackIndex).containsChild(page, false);
        }

        return active;
    }

    /**
     * Two buttons give layout 2. The header slot carries the command built by
     * PushMenuCommand.buildCommand(4, 4) for the first button.
     */
    public final DialogPage createPageFromText(String text) {
        return createInfoPage(StringTableAccess.lookupString(-288971719), text, StringTableAccess.lookupString(288315265), PushMenuCommand.buildCommand(4, 4), StringTableAccess.lookupString(1118847158), (String)null, true, false, (String)null);
    }

    /**
     * Pushes the ruby-purchase dialog from createResourcePage onto stack 0 through setPage, so it
     * is tracked.
     */
    public final DialogPage pushBattleResult(int itemId, int amount, String costSuffix) {
        DialogPage dialog = createResourcePage(itemId, amount, costSuffix);
        this.setPage(0, dialog);
        return dialog;
    }

    /**
     * The panel is created under page 50's name but never registered, so getPageById(50) cannot
     * find it. It goes onto stack 2, which init leaves disabled until showAllStacks.
     */
    public final void showWarning(String text) {
        DialogTemplate template = DialogTemplate.createDefault();
        template.bodyTag = text;
        this.setPage(2, AdvisorTimerPanel.create(pageName(50), (DialogBinding) ViewFactory.create(template)));
    }

    /**
     * Wraps the single item and amount into one-element arrays for attackWithTroops.
     */
    public final boolean attackWithSingle(int itemId, int amount, boolean flag, String costSuffix, boolean offerPurchase) {
        return this.attackWithTroops(new int[] { itemId }, new int[] { amount }, flag, costSuffix, offerPurchase);
    }

    /**
     * computeOffsets returns null when everything is affordable, giving true. Otherwise missing[i]
     * is the shortfall for itemIds[i], and the result is false after a dialog is opened. For
     * example, itemIds {5, 6} with missing {0, 40} gives firstMissing = 1. With offerPurchase that
     * opens a purchase dialog for 40 of item 6; without it, the error text lists that one line.
     */
    public final boolean attackWithTroops(int[] itemIds, int[] amounts, boolean flag, String costSuffix, boolean offerPurchase) {
        BattleScene battle = HudScreen.getInstance().getState();
        Registry registry = PersistentDataScreen.getInstance().getSaveState();
        ScriptEventContext eventContext = battle.getBattleData().getMenu().eventContext;
        int[] missing;
        if ((missing = eventContext.computeOffsets(registry.resolveIds(itemIds), amounts, -1, flag ? 1 : 0)) != null) {
            int firstMissing = -1;

            int index;
            for(index = 0; index < missing.length; ++index) {
                if (missing[index] > 0) {
                    firstMissing = index;
                    break;
                }
            }

            // The purchase offer is only made when requested and when the first short item's id is
            // not 21; other cases fall through to the error list.
            if (offerPurchase && itemIds[firstMissing] != 21) {
                this.pushBattleResult(itemIds[firstMissing], missing[firstMissing], costSuffix);
            } else {
                String lines = "";

                for(index = 0; index < itemIds.length; ++index) {
                    if (missing[index] > 0) {
                        // Each short item adds a newline and its red-tagged cost line, so the text
                        // inserted at %%1 starts with a newline.
                        lines = StringUtils.concat(lines, StringUtils.concat("\n", this.getResourceStatus("", missing[index], itemIds[index], -1)));
                    }
                }

                this.setErrorPageText(StringUtils.replace(StringTableAccess.lookupString(-262055823), "%%1", lines));
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Single-item form of checkAttackTroops.
     */
    public final boolean checkAttack(int itemId, int amount) {
        return this.checkAttackTroops(new int[] { itemId }, new int[] { amount });
    }

    /**
     * Same shortfall check as attackWithTroops, but with the flag fixed at 1 and no purchase
     * offer. The error alert is pushed onto the Urgent stack (3) through the battle HUD's own
     * addPageToStack, not this object's.
     */
    public final boolean checkAttackTroops(int[] itemIds, int[] amounts) {
        BattleScene battle = HudScreen.getInstance().getState();
        Registry registry = PersistentDataScreen.getInstance().getSaveState();
        ScriptEventContext eventContext = battle.getBattleData().getMenu().eventContext;
        int[] missing;
        if ((missing = eventContext.computeOffsets(registry.resolveIds(itemIds), amounts, -1, 1)) != null) {
            String lines = "";

            for(int index = 0; index < itemIds.length; ++index) {
                if (missing[index] > 0) {
                    lines = StringUtils.concat(lines, StringUtils.concat("\n", battle.getHud().getResourceStatus("", missing[index], itemIds[index], -1)));
                }
            }

            String body = StringUtils.replace(StringTableAccess.lookupString(-262055823), "%%1", lines);
            battle.getHud().addPageToStack(StringTableAccess.lookupString(-288971719), body, StringTableAccess.lookupString(-1827542998), (String)null, (String)null, (String)null, true, 3, false, (String)null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Always pops from stack 0; stackIndex only decides whether the pop is tracked. An empty stack
     * 0 makes the pageId read fail.
     */
    public final Page popTopPage(int stackIndex) {
        Page page = this.getStack(0).popChild(false);
        if (stackIndex == 0 && page.pageId != 0) {
            MenuEvents.trackUnlessIgnored(-2147483647, page.pageId);
        }

        return page;
    }

    /**
     * Rewinds the registry view and calls onDestroy on every registered page in both groups. The
     * entries stay in the registry afterward.
     */
    public final void refreshPages() {
        IntPageStackEntryMapIterator iterator = this.pageStackRegistry.asView();
        iterator.rewind();

        while(iterator.moveNext()) {
            iterator.currentId();
            iterator.current().anchor.onDestroy();
        }

    }

    /**
     * A non-empty prefix gets a trailing space. For item category 2, the faction's icon id is
     * written onto the looked-up item before use. The line is icon, space, prefix, then the amount
     * formatted by TextUtil.formatThousands, all wrapped in no-break tags.
     */
    public final String formatCostLine(int amount, int itemId, String prefix) {
        String label = "";
        if (!StringUtils.equalsNullable(prefix, (String)null) && prefix.length() > 0) {
            label = StringUtils.concat(prefix, " ");
        }

        ItemDefinition item = PersistentDataScreen.getInstance().getSaveState().lookupClass(itemId);
        if (item.category == 2) {
            if (ClientState.getInstance().faction == 0) {
                item.iconId = 1160038486;
            } else {
                item.iconId = -677558284;
            }
        }

        String line = StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(TagFactory.noBreakStartTag(), TagFactory.scaledImageTag(item.iconId)), " "), label), TextUtil.formatThousands(amount)), TagFactory.noBreakEndTag());
        return line;
    }

    /**
     * An image tag and a space, followed by the duration from DurationFormat.formatParts(seconds,
     * 2).
     */
    public final String formatTime(double seconds) {
        String text = StringUtils.concat(StringUtils.concat(TagFactory.scaledImageTag(-576924533), " "), DurationFormat.formatParts(seconds, 2));
        return text;
    }

    /**
     * Same output as formatTime(double).
     */
    public final String formatDuration(double seconds) {
        return this.formatTime(seconds);
    }

    /**
     * In a home battle (attackType 0), an amount is affordable only when the event context reports
     * zero shortfall for it at the given level. Otherwise it is compared with the client's
     * auxiliary resource of that type; for example, holding 30 against a cost of 50 is
     * unaffordable. Unaffordable lines are wrapped in red (0xff0000) color tags around
     * formatCostLine's text.
     */
    public final String getResourceStatus(String prefix, int amount, int itemId, int level) {
        boolean affordable = true;
        if (HudScreen.getInstance().getState().attackType == 0) {
            ResourceRef item = PersistentDataScreen.getInstance().getSaveState().findItem(itemId);
            int shortfall = HudScreen.getInstance().getPanel().getMenu().eventContext.computeOffset(item, amount, level, true);
            affordable = shortfall == 0;
        } else if (ClientState.getInstance().getAuxResourceByType(itemId) < amount) {
            affordable = false;
        }

        String colorStart = "";
        String colorEnd = "";
        if (!affordable) {
            colorStart = TagFactory.pushColorTag("0xff0000");
            colorEnd = TagFactory.popColorTag();
        }

        return StringUtils.concat(StringUtils.concat(colorStart, this.formatCostLine(amount, itemId, prefix)), colorEnd);
    }

    /**
     * showMessage, showAlert and the two-argument showDialog all make the same one-button alert on
     * stack 0.
     */
    public final DialogPage showMessage(String title, String body) {
        return this.createAlert(title, body);
    }

    public final DialogPage showAlert(String title, String body) {
        return this.createAlert(title, body);
    }

    public final DialogPage showDialog(String title, String body) {
        return this.createAlert(title, body);
    }

    /**
     * The full-argument showDialog passes everything through to addPageToStack unchanged.
     */
    public final DialogPage showDialog(String title, String body, String button1, String header, String button2, String note, boolean closable, int stackIndex, boolean alternateLayout, String suffix) {
        return this.addPageToStack(title, body, button1, header, button2, note, closable, stackIndex, alternateLayout, suffix);
    }

    /**
     * Routed to ignore, which does nothing.
     */
    public final void reportError(String title, String message) {
        this.ignore(title, message);
    }

    public final DialogPage showErrorPage(String text) {
        return this.setErrorPageText(text);
    }

    /**
     * Empties stack 0 (Menus) down to the HUD at its bottom.
     */
    public final void clear() {
        // Uses popChild(true) rather than popTopPage's false and sends no analytics. An empty
        // stack 0 leaves the loop at once.
        while (this.getStack(0).getChildCount() > 1) {
            this.getStack(0).popChild(true);
        }
    }

    /**
     * getPage, findPage, getDialog, getPanel, getPanelSlot and findChild are all registry lookups
     * by id, with getPageById's null for unknown ids.
     */
    public final Page getPage(int pageId) {
        return this.getPageById(pageId);
    }

    public final Page findPage(int pageId) {
        return this.getPageById(pageId);
    }

    public final Page getDialog(int pageId) {
        return this.getPageById(pageId);
    }

    public final Page getPanel(int pageId) {
        return this.getPageById(pageId);
    }

    public final Page getPanelSlot(int pageId) {
        return this.getPageById(pageId);
    }

    public final Page findChild(int pageId) {
        return this.getPageById(pageId);
    }

    /**
     * Same as closeStackPage(Page): a null page returns null.
     */
    public final Page closePage(Page page) {
        return this.closeStackPage(page);
    }

    public final Page closePage(int pageId) {
        // By the page's id on the stacks, registered or not (page 50's warning panel is not).
        return this.closeStackPage(pageId);
    }

    /**
     * Another name for closeStackPage(Page).
     */
    public final Page closeDialog(Page page) {
        return this.closeStackPage(page);
    }

    /**
     * Forwards to closePage(int), so it also closes by id.
     */
    public final Page closePageAt(int pageId) {
        return this.closePage(pageId);
    }

    /**
     * Closes page 42, the page shown while a match is searched.
     */
    public final Page hideLoading() {
        return this.closePage(42);
    }

    /**
     * select, setState, putValue and clearSlot all show the registered page on stack 0 through
     * showPage, so the id must be registered.
     */
    public final Page select(int pageId, int layer) {
        return this.showPage(pageId, layer);
    }

    public final Page setState(int pageId, int layer) {
        return this.showPage(pageId, layer);
    }

    public final Page putValue(int pageId, int layer) {
        return this.showPage(pageId, layer);
    }

    public final Page clearSlot(int pageId, int layer) {
        return this.showPage(pageId, layer);
    }

    /**
     * hasState and hasValue are both isPageActive, which is false for unregistered ids.
     */
    public final boolean hasState(int pageId, int stackIndex) {
        return this.isPageActive(pageId, stackIndex);
    }

    public final boolean hasValue(int pageId, int stackIndex) {
        return this.isPageActive(pageId, stackIndex);
    }

    /**
     * Same search as findTopVisiblePage.
     */
    public final Page findVisibleTopPage() {
        return this.findTopVisiblePage();
    }

    /**
     * tryPay, tryConsume and spendResource all run attackWithSingle, which opens a dialog and
     * returns false on any shortfall.
     */
    public final boolean tryPay(int itemId, int amount, boolean flag, String costSuffix, boolean offerPurchase) {
        return this.attackWithSingle(itemId, amount, flag, costSuffix, offerPurchase);
    }

    public final boolean tryConsume(int itemId, int amount, boolean flag, String costSuffix, boolean offerPurchase) {
        return this.attackWithSingle(itemId, amount, flag, costSuffix, offerPurchase);
    }

    public final boolean spendResource(int itemId, int amount, boolean flag, String costSuffix, boolean offerPurchase) {
        return this.attackWithSingle(itemId, amount, flag, costSuffix, offerPurchase);
    }

    /**
     * Array form of the same check, through attackWithTroops.
     */
    public final boolean confirmAction(int[] itemIds, int[] amounts, boolean flag, String costSuffix, boolean offerPurchase) {
        return this.attackWithTroops(itemIds, amounts, flag, costSuffix, offerPurchase);
    }

    /**
     * Uncolored cost line, without the affordability check.
     */
    public final String formatCost(int amount, int itemId, String prefix) {
        return this.formatCostLine(amount, itemId, prefix);
    }

    /**
     * formatPrice, formatAmount, formatCount, formatResource, the four-argument formatTime and
     * findTarget all return getResourceStatus's colored cost line.
     */
    public final String formatPrice(String prefix, int amount, int itemId, int level) {
        return this.getResourceStatus(prefix, amount, itemId, level);
    }

    public final String formatAmount(String prefix, int amount, int itemId, int level) {
        return this.getResourceStatus(prefix, amount, itemId, level);
    }

    public final String formatCount(String prefix, int amount, int itemId, int level) {
        return this.getResourceStatus(prefix, amount, itemId, level);
    }

    public final String formatResource(String prefix, int amount, int itemId, int level) {
        return this.getResourceStatus(prefix, amount, itemId, level);
    }

    /**
     * Despite the shared name, this overload formats a resource cost, not a duration like
     * formatTime(double).
     */
    public final String formatTime(String prefix, int amount, int itemId, int level) {
        return this.getResourceStatus(prefix, amount, itemId, level);
    }

    /**
     * Same colored cost line as getResourceStatus.
     */
    public final String findTarget(String prefix, int amount, int itemId, int level) {
        return this.getResourceStatus(prefix, amount, itemId, level);
    }
}

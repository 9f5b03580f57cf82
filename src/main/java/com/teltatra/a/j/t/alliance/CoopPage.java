/*
 * Drives a modal co-op and campaign page. When inviteEvent fires, it fills text placeholders,
 * rebuilds the campaign region menus and queues server queries for the player's sent invites,
 * incoming requests and received donations. The two accept callbacks route each finished query by
 * its label to the matching rebuild step. Incoming requests become contribution views kept in
 * regionItems and listed in coop_invites, while received donations fill the CoopTroops list and
 * then rebuildTroopBars recomputes the shared coopGameBar counts, percents and colours. Ending a
 * co-op chains a CancelInvites query into a CancelDonations query, which delete the server records
 * before local state is reset.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.analytics.game.events.MenuEvents;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.commands.LoadEnemyBase;
import com.teltatra.commands.TroopDonateMenuCommand;
import com.teltatra.a.j.t.command.troop.RemoveMyTroopCommand;
import com.teltatra.scene.buildingsprite.SelectorGroup;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.game.ui.factory.WidgetFactory;
import com.teltatra.app.util.ContributionTooltipCacheLoader;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.ui.binding.ButtonStateTooltip;
import com.teltatra.ui.binding.ContributionTooltip;
import com.teltatra.ui.binding.ContributionView;
import com.teltatra.ui.binding.MatchCostProvider;
import com.teltatra.ui.binding.TerrainOverlayTooltip;
import com.teltatra.ui.binding.ViewFactory;

import com.teltatra.collections.Logger;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.IntBoolMap;
import com.teltatra.collections.IntObjectMap;
import com.teltatra.collections.UnitIntMap;
import com.teltatra.collections.IntSlotMapIterator;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.collections.ItemArrayList;
import com.teltatra.core.collections.ItemTupleList;
import com.teltatra.collections.IntUnitIterator;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.core.tasks.TupleCellVisitor;
import com.teltatra.core.tasks.ArrayCellVisitor;
import com.teltatra.core.tasks.ArrayCellMessage;
import com.teltatra.core.tasks.TokenBinding;
import com.teltatra.model.ClientConfig;
import com.teltatra.model.DeviceProfile;
import com.teltatra.model.ItemStyle;
import com.teltatra.model.RangeStyle;
import com.teltatra.model.ValueStyle;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.TroopDonation;
import com.teltatra.hugo.TroopDonationQuery;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.ui.widget.WrappedTextBlock;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Receives array query results through accept(ArrayCellMessage) and tuple query results through
 * accept(TokenBinding); the string label bound to each query decides which branch handles it.
 */
public class CoopPage extends Page implements ArrayCellVisitor, TupleCellVisitor {

    /**
     * Percent thresholds below which the own, total and donated bars get 0xFF0000 instead of
     * 0xFFFF00. Both are set in init from layout.critRate times 100, so 0.3 gives 30, and being
     * static they are shared by every instance.
     */
    public static int troopWarnLevel;
    public static int donationWarnLevel;


    public EventTriggerCommand inviteEvent;
    public EventTriggerCommand closeEvent;
    public StyleSet inviteList;
    public StyleSet coopTroopsList;
    /**
     * Recipient ids of invites this player has sent, filled from the cache query result and read
     * by hasPendingItem.
     */
    public IntArrayList cachedInvites = IntArrayList.create();
    /**
     * The flags value of each received donation record, rebuilt on every donations result and read
     * by hasPendingItem.
     */
    public IntArrayList receivedDonations = IntArrayList.create();
    /**
     * Latest incoming request records; null until the first requests result arrives, which
     * dispatchInput and the close branch check for.
     */
    public ItemArrayList pendingRequests;
    /**
     * Received donation records from the most recent donations result.
     */
    public ItemTupleList donations;
    /**
     * Maps a request's flags value to its ContributionView. The first view created for a key is
     * kept, so later rebuilds and the dispatchInput countdown work on that same view until the
     * close branch clears the map.
     */
    public IntObjectMap regionItems;

    /**
     * Index into campaignPageNames of the visible campaign page, re-applied by showCampaignPage
     * each time the invite branch runs.
     */
    public int campaignPage = 0;

    /**
     * Style set names for each region's level list, indexed like the rows of regionLevels.
     */
    public String[] regionListNames = { "CampaignRegionLevels_Forest", "CampaignRegionLevels_Mountain", "CampaignRegionLevels_Swamp" };

    /**
     * Index 0 is the only page for which showCampaignPage hides the back button.
     */
    public String[] campaignPageNames = { "CampaignPage_Regions", "CampaignPage_Forest",

            "CampaignPage_Mountain", "CampaignPage_Swamp"
    };

    public static String randomBattleTab;
    /**
     * Per-region rows of level descriptors built by initializeStatics; it must have run before
     * buildRegionMenus reads this.
     */
    public static SlotRange[][] regionLevels;
    /**
     * Shared bar for the player's own co-op game, holding own, donated and total counts with their
     * maxima, percents, colours and the donation limit.
     */
    public ContributionTooltip coopGameBar;
    public RangeStyle[] regionMenuItems;
    public ValueStyle regionMenu;

    /**
     * Index of the root tab last reported through setRootTabState; -1 means none has been reported
     * yet.
     */
    public int rootTabIndex = -1;

    // Sets up the static tab name and the region level tables.
    public static void initializeStatics() {
        randomBattleTab = "CombatPage_RandomBattle";

        // Row i holds region i's levels, and the last two arguments of each entry repeat its row
        // and column, so the entry at [1][3] is created with 1, 3. Rows have 25, 10 and 25
        // entries, and buildRegionMenus walks them with those lengths.
        regionLevels = new SlotRange[][] { {
                SlotRange.create( -349875949, -59911501, 0, 0 ),
                SlotRange.create( -1675468411, -1056048381, 0, 1 ),
                SlotRange.create( 86716479, -2035449389, 0, 2 ),
                SlotRange.create( 1915486377, -1144149917, 0, 3 ),
                SlotRange.create( -330787574, 166556787, 0, 4 ),
                SlotRange.create( -1689279076, 881679811, 0, 5 ),
                SlotRange.create( 38204454, 1932338963, 0, 6 ),
                SlotRange.create( 1967244464, 1313672867, 0, 7 ),
                SlotRange.create( -436283103, -870475406, 0, 8 ),
                SlotRange.create( -1829115465, -243420990, 0, 9 ),
                SlotRange.create( -230793134, 925958422, 0, 10 ),
                SlotRange.create( -2059841340, 173090982, 0, 11 ),
                SlotRange.create( 472908158, 1307660918, 0, 12 ),
                SlotRange.create( 1798779368, 1888582598, 0, 13 ),
                SlotRange.create( -179067829, -1028544554, 0, 14 ),
                SlotRange.create( -2108386083, -3043738, 0, 15 ),
                SlotRange.create( 459130215, -1200491338, 0, 16 ),
                SlotRange.create( 1817900529, -2062426874, 0, 17 ),
                SlotRange.create( -52041632, 121719511, 0, 18 ),
                SlotRange.create( -1948067594, 975266663, 0, 19 ),
                SlotRange.create( -653053039, -1314557000, 0, 20 ),
                SlotRange.create( -1374420217, -1933223416, 0, 21 ),
                SlotRange.create( 924668605, -882564904, 0, 22 ),
                SlotRange.create( 1075470891, -167442072, 0, 23 ),
                SlotRange.create( -562104440, 1143330168, 0, 24 )
        }, {
                SlotRange.create( 2020347188, -325868462, 1, 0 ),
                SlotRange.create( -513450866, -1422664062, 1, 1 ),
                SlotRange.create( -1771934696, -1772882126, 1, 2 ),
                SlotRange.create( 134674875, 611527458, 1, 3 ),
                SlotRange.create( 2130823469, 420676242, 1, 4 ),
                SlotRange.create( -435644265, 1588820034, 1, 5 ),
                SlotRange.create( -1861244927, 1674793458, 1, 6 ),
                SlotRange.create( 28358032, -511457757, 1, 7 ),
                SlotRange.create( 1991738630, -589041773, 1, 8 ),
                SlotRange.create( 376442083, 447700551, 1, 9 )
        }, {
                SlotRange.create( 899545926, -1725550858, 2, 0 ),
                SlotRange.create( 1117440976, -1538914490, 2, 1 ),
                SlotRange.create( -611083670, -471433834, 2, 2 ),
                SlotRange.create( -1399543044, -561621978, 2, 3 ),
                SlotRange.create( 854605663, 1822853174, 2, 4 ),
                SlotRange.create( 1173819337, 1371971974, 2, 5 ),
                SlotRange.create( -587309453, 375839574, 2, 6 ),
                SlotRange.create( -1409716507, 721875686, 2, 7 ),
                SlotRange.create( 994472820, -1453955785, 2, 8 ),
                SlotRange.create( 1279345634, -1808380793, 2, 9 ),
                SlotRange.create( 747031047, 1383791955, 2, 10 ),
                SlotRange.create( 1535244945, 1864029411, 2, 11 ),
                SlotRange.create( -1031230677, 683322931, 2, 12 ),
                SlotRange.create( -1248879683, 366643075, 2, 13 ),
                SlotRange.create( 736824862, -1476764781, 2, 14 ),
                SlotRange.create( 1558986376, -1701154269, 2, 15 ),
                SlotRange.create( -974819534, -583399181, 2, 16 ),
                SlotRange.create( -1293787228, -530964157, 2, 17 ),
                SlotRange.create( 576537141, 1644869266, 2, 18 ),
                SlotRange.create( 1431990947, 1600823074, 2, 19 ),
                SlotRange.create( 128686532, -722563075, 2, 20 ),
                SlotRange.create( 1890363730, -376527283, 2, 21 ),
                SlotRange.create( -374998808, -1372660579, 2, 22 ),
                SlotRange.create( -1633499010, -1823541971, 2, 23 ),
                SlotRange.create( 13000157, 560867645, 2, 24 )
        } };
    }


    /**
     * Builds and initializes in one call, so callers always receive a page whose init has already
     * run.
     */
    public static CoopPage create( String caption ) {
        return ((new CoopPage())).init( caption );
    }

    @Override
    public void dispatchInput( boolean hasInput ) {
        // Runs the base dispatch first, then compares the selector's index with rootTabIndex, so
        // tracking calls happen once per tab switch rather than on every dispatch.
        super.dispatchInput( hasInput );

        SelectorGroup sel = (SelectorGroup) pageContent.findChild( "RootTabControl" );
        if ( sel != null ) {
            int newIndex = sel.selectedIndex;

            if ( newIndex != rootTabIndex ) {
                // The previous tab is reported with -2147483647 and the new one with
                // Integer.MIN_VALUE; an index of -1 on either side skips that call.
                if ( rootTabIndex != -1 ) {
                    setRootTabState( rootTabIndex, -2147483647 );
                }
                if ( newIndex != -1 ) {
                    setRootTabState( newIndex, Integer.MIN_VALUE );
                }
                rootTabIndex = newIndex;
            }
        }


        // Refreshes the countdown on each cached request view; requests without a view in
        // regionItems, such as ones rebuildInviteList skipped, are left alone.
        if ( pendingRequests != null ) {
            for ( int i = 0; i < pendingRequests.getSize(); i++ ) {
                if ( regionItems.containsKey( pendingRequests.get( i ).flags ) ) {

                    ContributionView tooltip = regionItems.get( pendingRequests.get( i ).flags );
                    // The template is stored first and then read back, so its %%1 placeholder can
                    // be replaced with the remaining time: the request's start plus 172800 minus
                    // the current time, formatted with two parts.
                    tooltip.setTime( StringTableAccess.lookupString( -705104284 ) );
                    tooltip.setTime( StringUtils.replace( tooltip.getTime(), "%%1", DurationFormat.formatParts( pendingRequests.get( i ).inviteStartTime + 172800 - TimeOffset.instance.getTime(), 2 ) ) );
                }
            }
        }
        // A coopStartTime of -1 means no co-op is running; any other value, including the 0 that
        // endCoop sets, still rewrites the bar's countdown.
        if ( ClientState.getInstance().coopStartTime != -1 ) {
            coopGameBar.setTime( StringTableAccess.lookupString( -705104284 ) );
            coopGameBar.setTime( StringUtils.replace( coopGameBar.getTime(), "%%1", DurationFormat.formatParts( ClientState.getInstance().coopStartTime + 172800 - TimeOffset.instance.getTime(), 2 ) ) );
        }
    }


    /**
     * Queries invites this player created, with the invite type set, and binds the result to the
     * cache label; accept then copies their recipient ids into cachedInvites. Does nothing when
     * init is false.
     */
    public final void requestCache( boolean init ) {
        if ( init ) {
            GameScreen.taskQueue.enqueue( AllianceInvite.newRequest( 1, 0, 0 ).includeRecipientId().setCreatorId( 3, ClientState.getInstance().flags ).setInviteType( 3, 0 ).build( GameScreen.taskQueue ).bindArray( this, "cache" ) );
        }
    }

    /**
     * Blends the defense rating ratio toward 1 by layout.ratio, scales it by layout.charges for
     * the total maximum, then by weightFactor for the own share. Example: rating 50 of intellect
     * 100 gives 0.5; ratio 0.4 blends to 0.5 + 0.5 * 0.4 = 0.7; charges 200 gives total max 140
     * and weightFactor 0.5 gives own max 70.
     */
    public final void updateProgressBars() {
        float ratio = ((float) ClientState.getInstance().defenseRating) / GameScreen.getInstance().layout.intellect;
        float coopTotal = ratio + (1f - ratio) * GameScreen.getInstance().layout.ratio;
        coopTotal *= GameScreen.getInstance().layout.charges;
        float coopTroops = coopTotal * GameScreen.getInstance().layout.weightFactor;
        coopGameBar.setTotalMax( (int) (coopTotal) );
        coopGameBar.setOwnMax( (int) (coopTroops) );
        // The limit is the smaller of the room left after own troops and the decay share of the
        // total. Own count 30 and decay 0.25 give min(140 - 30, 35) = 35. rebuildTroopBars repeats
        // this formula after recounting.
        coopGameBar.setDonationLimit( MathUtil.min( coopGameBar.getTotalMax() - coopGameBar.getOwnCount(), (int) (coopGameBar.getTotalMax() * GameScreen.getInstance().layout.decay) ) );
    }

    /**
     * Only acts while coopStartTime is positive, so a second call after it has set the time to 0
     * does nothing.
     */
    public final void endCoop() {
        PageStackManager popDataScreen = GameScreen.getInstance().hud;

        if ( ClientState.getInstance().coopStartTime > 0 ) {
            // Starts the cancel chain: the CancelInvites result deletes each invite, then queries
            // donations under CancelDonations, whose result deletes them and sets coopStartTime to
            // -1.
            GameScreen.taskQueue.enqueue( AllianceInvite.newRequest( 1, 0, 0 ).setCreatorId( 3, ClientState.getInstance().flags ).build( GameScreen.taskQueue ).bindArray( this, "CancelInvites" ) );
            // Shows page 43 on the HUD page stack unless it is already active.
            if ( !popDataScreen.isPageActive( 43, 0 ) ) {
                popDataScreen.showPage( 43, -1 );
            }

            getPageContent().findChild( "CoopStartedLabel" ).setHidden( false );
            getPageContent().findChild( "CoopStartedInfo" ).setHidden( true );
            getPageContent().findChild( "WaitingForDonations" ).setHidden( true );
            // Set to 0 here, not -1, so dispatchInput keeps rewriting the countdown until the
            // CancelDonations step sets -1.
            ClientState.getInstance().coopStartTime = 0;

            if ( coopGameBar != null ) {
                // The bar's profile is replaced with a fresh DeviceProfile before the maxima are
                // recomputed.
                coopGameBar.setProfile( DeviceProfile.create() );
            }
            updateProgressBars();


            // Suspended around clear and resumed with 0, the same pattern every list rebuild on
            // this page follows.
            if ( coopTroopsList != null ) {
                coopTroopsList.suspend();
                coopTroopsList.clear();
                coopTroopsList.resume( 0 );
            }
            if ( cachedInvites != null ) {
                cachedInvites.clear();
            }
            if ( receivedDonations != null ) {
                receivedDonations.clear();
            }
        }
    }

    /**
     * Recounts the bar from scratch. Troops in every troop queue count as the player's own, troops
     * queued under key -1 count as donated, and every troop also adds to the total. Each troop
     * adds its upgradeCounts[0], not 1.
     */
    public final void rebuildTroopBars() {
        BattleScene layout = HudScreen.getInstance().getState();
        Registry registry = PersistentDataScreen.getInstance().getSaveState();

        StyleSet invites = StyleSetCacheLoader.getStyleSetCached( "TroopsForBattle", true );
        // Counts how often each unit appears across both sources, so TroopsForBattle gets one
        // widget per unit type with its quantity.
        UnitIntMap introduction = UnitIntMap.create();
        IntSlotMapIterator outerIterator = layout.troopQueues.asView();
        outerIterator.rewind();

        // Own and total counts restart at zero. The donated count is only reset when key -1 exists
        // in queuedTroops; otherwise its previous value stays.
        coopGameBar.setTotalCount( 0 );
        coopGameBar.setOwnCount( 0 );

        while ( outerIterator.moveNext() ) {
            IntArrayList innerList = outerIterator.current();

            for ( int i = 0; i < innerList.getSize(); i++ ) {
                int troopId = innerList.get( i );
                Unit troop = (Unit) registry.findObject( troopId );
                if ( introduction.containsKey( troop ) ) {
                    introduction.put( introduction.get( troop ) + 1, troop );
                } else {
                    introduction.set( troop, 1 );
                }

                coopGameBar.setOwnCount( coopGameBar.getOwnCount() + troop.upgradeCounts[0] );
                coopGameBar.setOwnPercent( 0 );
                // Percent and colour are recomputed after every troop, so the values after the
                // loop reflect the full count. An own max of 0 leaves the percent at 0. Example:
                // own count 35 of max 70 gives 50.
                if ( coopGameBar.getOwnMax() > 0 ) {
                    coopGameBar.setOwnPercent( (int) (((float) coopGameBar.getOwnCount() / ((float) coopGameBar.getOwnMax())) * 100.0f) );
                }

                if ( coopGameBar.getOwnPercent() < troopWarnLevel ) {
                    coopGameBar.setOwnColor( 0xFF0000 );
                } else {
                    coopGameBar.setOwnColor( 0xFFFF00 );
                }

                coopGameBar.setTotalCount( coopGameBar.getTotalCount() + troop.upgradeCounts[0] );
                coopGameBar.setTotalPercent( 0 );
                if ( coopGameBar.getTotalMax() > 0 ) {
                    coopGameBar.setTotalPercent( (int) (((float) coopGameBar.getTotalCount() / ((float) coopGameBar.getTotalMax())) * 100.0f) );
                }

                if ( coopGameBar.getTotalPercent() < troopWarnLevel ) {
                    coopGameBar.setTotalColor( 0xFF0000 );
                } else {
                    coopGameBar.setTotalColor( 0xFFFF00 );
                }
            }
        }

        // Troops under key -1 are added to the donated and total counts, the same two counts that
        // updateSlot changes for slot -1.
        if ( layout.queuedTroops.containsKey( -1 ) ) {
            RouteSpriteList queuedTroops = layout.queuedTroops.get( -1 );
            coopGameBar.setDonatedCount( 0 );

            for ( int i = 0; i < queuedTroops.getSize(); i++ ) {
                Unit troop = (Unit) queuedTroops.get( i ).parent;
                int add = troop.upgradeCounts[0];

                if ( introduction.containsKey( troop ) ) {
                    introduction.put( introduction.get( troop ) + 1, troop );
                } else {
                    introduction.set( troop, 1 );
                }
                coopGameBar.setDonatedCount( coopGameBar.getDonatedCount() + add );
                coopGameBar.setDonatedPercent( (int) (((float) coopGameBar.getDonatedCount() / ((float) coopGameBar.getDonatedMax())) * 100.0f) );

                if ( coopGameBar.getDonatedPercent() < donationWarnLevel ) {
                    coopGameBar.setDonatedColor( 0xFF0000 );
                } else {
                    coopGameBar.setDonatedColor( 0xFFFF00 );
                }

                coopGameBar.setTotalCount( coopGameBar.getTotalCount() + add );
                coopGameBar.setTotalPercent( (int) (((float) coopGameBar.getTotalCount() / ((float) coopGameBar.getTotalMax())) * 100.0f) );


                if ( coopGameBar.getTotalPercent() < troopWarnLevel ) {
                    coopGameBar.setTotalColor( 0xFF0000 );
                } else {
                    coopGameBar.setTotalColor( 0xFFFF00 );
                }
            }
        }
        // Each widget carries the unit, its quantity, the current view mode and the command text
        // RemoveMyTroopCommand builds for the unit id.
        invites.suspend();
        IntUnitIterator iterator = introduction.entrySet();
        iterator.rewind();
        while ( iterator.advance() ) {

            Unit troopType = iterator.getKey();
            int quant = iterator.getValue();
            int level = troopType.level;
            int rank = 0;
            if ( HudScreen.getInstance().getState().viewMode == 1 ) {
                rank = troopType.rank;
            }

            invites.addRule( ViewFactory.create( WidgetFactory.createWidget( troopType, quant, HudScreen.getInstance().getState().viewMode, RemoveMyTroopCommand.commandText( troopType.id ), false, this
            ) ) );
        }
        invites.resume( 0 );

        coopGameBar.setDonationLimit( MathUtil.min( coopGameBar.getTotalMax() - coopGameBar.getOwnCount(), (int) (coopGameBar.getTotalMax() * GameScreen.getInstance().layout.decay) ) );


        // Warning flags compare the final percents with the static thresholds. The donated warning
        // uses whatever donated percent the bar already held if there was no -1 key.
        boolean chrome = coopGameBar.getOwnPercent() < troopWarnLevel;

        coopGameBar.setOwnWarning( chrome );

        boolean cliffside = coopGameBar.getDonatedPercent() < donationWarnLevel;
        coopGameBar.setDonatedWarning( cliffside );
    }

    /**
     * Re-queries incoming requests under the requests label and refreshes the available troop
     * board with no extra offset.
     */
    public final void requestRefresh() {
        GameScreen.taskQueue.enqueue( AllianceInvite.newRequest( 1, 0, 0 ).setRecipientId( 3, ClientState.getInstance().flags ).build( GameScreen.taskQueue ).bindArray( this, "requests" ) );
        refreshBoard( 0, true );
    }

    /**
     * Drops and re-registers the CampaignRegionMenu resolver with a fresh ValueStyle and removes
     * the CampaignRegionItems key, then adds a styled entry for every level of each region to that
     * region's cached list.
     */
    public final void buildRegionMenus() {
        if ( StyleRegistry.hasResolver( "CampaignRegionMenu" ) ) {
            StyleRegistry.removeKey( "CampaignRegionMenu" );
        }
        regionMenu = ValueStyle.createDefault();
        StyleRegistry.putResolver( "CampaignRegionMenu", ViewFactory.create( regionMenu ) );

        if ( StyleRegistry.hasStyle( "CampaignRegionItems" ) ) {
            StyleRegistry.removeKey( "CampaignRegionItems" );
        }

        regionMenuItems = new RangeStyle[3];
        for ( int i = 0; i < 3; i++ ) {
            // Skips a region if regionLevels has fewer rows than the three list names.
            if ( i < regionLevels.length ) {
                StyleSet menuItem = StyleSetCacheLoader.getStyleSetCached( regionListNames[i], true );
                menuItem.suspend();
                for ( int j = 0; j < regionLevels[i].length; j++ ) {

                    //Checking for completion state;
                    int count = ClientState.getInstance().getStarsArray( i )[j];
                    int firstColor = 845681195;
                    int secondColor = 845681195;
                    int thirdColor = 845681195;

                    // Star colours fill from the first: 2 stars set the first and second to the
                    // earned value and leave the third at the default, and only exactly 3 sets the
                    // third.
                    if ( count == 3 ) {
                        thirdColor = -1446361022;
                    }
                    if ( count >= 2 ) {
                        secondColor = -1446361022;
                    }
                    if ( count >= 1 ) {
                        firstColor = -1446361022;
                    }

                    String captionText = null;

                    int boss = 0;
                    // Levels 9, 14, 19 and 24 take the boss variants of the style ids; in row 1
                    // only level 9 exists.
                    if ( j == 9 || j == 14 || j == 19 || j == 24 ) {
                        boss = 1;
                    }

                    int colNum;
                    // Unlocked levels pick one of four style ids from whether they are boss levels
                    // and whether any star is earned, and get a caption from LoadEnemyBase. Locked
                    // levels get a single style id and a null caption.
                    if ( ClientState.getInstance().isUnlocked( i, j ) ) {    //If Unlocked
                        if ( count > 0 ) {
                            if ( boss != 0 ) {
                                colNum = 276952995;
                            } else {
                                colNum = -445899311;
                            }
                        } else {
                            if ( boss != 0 ) {
                                colNum = -1121737140;
                            } else {
                                colNum = 1836989503;
                            }
                        }
                        captionText = LoadEnemyBase.describeDetailed( regionLevels[i][j].level, regionLevels[i][j].offset, regionLevels[i][j].min, regionLevels[i][j].max );
                    } else {
                        colNum = -168125256;
                    }
                    // The label uses the zero-based index, so the first level reads Level 0.
                    ItemStyle menuComponent = ItemStyle.create( colNum, captionText, firstColor, secondColor, thirdColor, StringUtils.concat( "Level ", NumberFormat.formatInt( j ) ) );

                    // Only region 0, level 0 gets the fixed hook name as its caption, overriding
                    // the generated one.
                    if ( i == 0 && j == 0 ) {
                        menuComponent.caption = "HOOK_Forest_Level_0";
                    }

                    menuItem.addRule( ViewFactory.create( menuComponent ) );
                }
                menuItem.resume( 0 );
            }
        }
    }

    @Override
    public void accept( ArrayCellMessage result ) {
        // Only results for which isDeferredAndFinished is true are handled; others pass through
        // with no effect.
        if ( result.isDeferredAndFinished() ) {
            if ( StringUtils.equalsText( result.label, "CancelInvites" ) ) {
                for ( int i = 0; i < result.cursor.getSize(); i++ ) {
                    // Deletes each of this player's invite records, then queries donations made to
                    // this player under CancelDonations to finish the chain.
                    GameScreen.taskQueue.enqueue( AllianceInvite.deleteRecord( GameScreen.taskQueue, result.cursor.get( i ).recordId ) );
                }
                GameScreen.taskQueue.enqueue( TroopDonation.newQuery( 1, 0, 0 ).withDonateTo( 3, ClientState.getInstance().flags ).runQuery( GameScreen.taskQueue ).wrapWithListener( this, "CancelDonations" ) );
            } else if ( StringUtils.equalsText( result.label, "cache" ) ) {
                // Cleared before filling, so the list mirrors only the latest query.
                cachedInvites.clear();
                for ( int i = 0; i < result.cursor.getSize(); i++ ) {
                    cachedInvites.add( result.cursor.get( i ).recipientId );
                }
            }
            else {
                // query the donations made to each inviter once
                IntBoolMap found = IntBoolMap.create();
                // The only other label bound to an array query here is requests. Its records
                // become pendingRequests, and the query names each distinct flags value once, so
                // flags 7, 7, 9 add 7 and 9.
                pendingRequests = result.cursor;
                TroopDonationQuery msg = TroopDonation.newQuery( 2, 0, 0 );
                if ( result.cursor.getSize() > 0 ) {
                    for ( int i = 0; i < result.cursor.getSize(); i++ ) {
                        if ( !found.containsKey( result.cursor.get( i ).flags ) ) {
                            found.put( result.cursor.get( i ).flags, true );
                            msg = msg.withDonateTo( 3, result.cursor.get( i ).flags );
                        }
                    }
                    // The donation result carries the requests label, so accept(TokenBinding)
                    // passes it on to rebuildInviteList.
                    GameScreen.taskQueue.enqueue( msg.runQuery( GameScreen.taskQueue ).wrapWithListener( this, "requests" ) );
                } else {
                    // With no requests, an empty donation list still runs rebuildInviteList so the
                    // invite list and NoRequests state are refreshed.
                    ItemTupleList fakeInvite = ItemTupleList.create();
                    rebuildInviteList( fakeInvite );
                }
            }
        }
    }

    @Override
    public void accept( TokenBinding binding ) {
        if ( binding.isDeferredAndFinished() ) {
            if ( StringUtils.equalsText( binding.label, "CancelDonations" ) ) {
                // Final step of the cancel chain: deletes each donation record, marks the co-op as
                // not running with -1, commits Hugo_CoopStartTime, shows an alert, clears the
                // troop queues and flag 3, then re-requests the cache.
                for ( int i = 0; i < binding.cursor.getSize(); i++ ) {
                    GameScreen.taskQueue.enqueue( TroopDonation.deleteRecord( GameScreen.taskQueue, binding.cursor.get( i ).recordId ) );
                }
                ClientState.getInstance().coopStartTime = -1;

                UserInfoCommit.forKey( "Hugo_CoopStartTime" );

                GameScreen.getInstance().hud.createAlert( StringTableAccess.lookupString( -1624303717 ), StringTableAccess.lookupString( 1983838856 ) );
                HudScreen.getInstance().getState().troopQueues.clear();
                ClientState.getInstance().clearFlag( 3 );
                requestCache( true );
            } else if ( StringUtils.equalsText( binding.label, "requests" ) ) {
                rebuildInviteList( binding.cursor );
            } else {
                // Any other label, here donations, rebuilds the received-donations view.
                donations = binding.cursor;
                receivedDonations.clear();
                IntArrayList tempReceivedDonations = receivedDonations;
                for ( int i = 0; i < binding.cursor.getSize(); i++ ) {
                    tempReceivedDonations.add( binding.cursor.get( i ).flags );
                }
                coopTroopsList = StyleSetCacheLoader.getStyleSetCached( "CoopTroops", true );
                coopTroopsList.suspend();

                // WaitingForDonations is shown only when there are no donations and a co-op is
                // running, meaning coopStartTime is above 0.
                getPageContent().findChild( "WaitingForDonations" ).setHidden( donations.getSize() != 0 || ClientState.getInstance().coopStartTime <= 0 );

                // Each donor gets its own CoopDonatedFrom<flags> list of unit widgets and one
                // CoopTroops entry that names that list.
                for ( int i = 0; i < donations.getSize(); i++ ) {
                    String name = StringUtils.concat( "CoopDonatedFrom", NumberFormat.formatInt( donations.get( i ).flags ) );
                    StyleSet coopInvites = StyleSetCacheLoader.getStyleSetCached( name, true );

                    coopInvites.suspend();
                    // The donation's unit ids are handed to the battle state under the donor's
                    // flags before they are counted.
                    HudScreen.getInstance().getState().assignDonation( donations.get( i ).flags, donations.get( i ).donationList );

                    UnitIntMap counts = UnitIntMap.create();

                    for ( int j = 0; j < donations.get( i ).donationList.length; j++ ) {
                        Unit troop = (Unit) PersistentDataScreen.getInstance().getSaveState().findObject( donations.get( i ).donationList[j] );

                        if ( counts.containsKey( troop ) ) {
                            counts.put( counts.get( troop ) + 1, troop );
                        } else {
                            counts.set( troop, 1 );
                        }
                    }
                    IntUnitIterator iterator = counts.entrySet();
                    iterator.rewind();
                    while ( iterator.advance() ) {
                        Unit troopType = iterator.getKey();
                        int quant = iterator.getValue();
                        int level = troopType.level;
                        int rank = 0;
                        if ( HudScreen.getInstance().getState().viewMode == 1 ) {
                            rank = troopType.rank;
                        }

                        coopInvites.addRule( ViewFactory.create( WidgetFactory.createWidget( troopType, quant, HudScreen.getInstance().getState().viewMode, "", false, this
                        ) ) );
                    }

                    coopInvites.resume( 0 );


                    // The entry's command text takes the form SendTroops(flags,recordId); flags 12
                    // and record 345 give SendTroops(12,345).
                    ClientConfig painter = ClientConfig.createWith( donations.get( i ).donateFromName, name, "1", "0", "1 day", 0,
                            StringUtils.concat( StringUtils.concat( StringUtils.concat( StringUtils.concat( "SendTroops(", NumberFormat.formatInt( donations.get( i ).flags ) ), "," ), NumberFormat.formatInt( donations.get( i ).recordId ) ),
                                    ")" ), 0, 0, 0, 0, 0, 0, 0, true, "", 0, 0, 0, 0 );
                    coopTroopsList.addRule( ViewFactory.create( painter ) );
                }
                coopTroopsList.resume( 0 );

                // The bars are recounted once all donor lists have been rebuilt.
                rebuildTroopBars();
            }
        }
    }

    /**
     * Shows one contribution view per live request. A request is skipped once its start plus
     * 172800 is before now or its donated total reaches maximumEq. The parameter shadows the
     * donations field and is used in its place.
     */
    public final void rebuildInviteList( ItemTupleList donations ) {
        Registry registry = PersistentDataScreen.getInstance().getSaveState();

        inviteList = StyleSetCacheLoader.getStyleSetCached( "coop_invites", true );

        inviteList.suspend();

        // The NoRequests focus state follows whether any request exists, including requests that
        // the loop later skips.
        getPageContent().findChild( "NoRequests" ).setFocusState( pendingRequests.getSize() != 0 );

        for ( int i = 0; i < pendingRequests.getSize(); i++ ) {
            // troops already donated to this request
            int level = 0;
            // Sums upgradeCounts[0] of every unit donated to this request, across all donation
            // records whose donateTo matches its flags.
            for ( int j = 0; j < donations.getSize(); j++ ) {
                if ( donations.get( j ).donateTo == pendingRequests.get( i ).flags ) {
                    int add = 0;
                    int[] donationList = donations.get( j ).donationList;
                    for ( int z = 0; z < donationList.length; z++ ) {
                        add += ((Unit) registry.findObject( donationList[z] )).upgradeCounts[0];
                    }

                    level += add;
                }
            }

            if ( (pendingRequests.get( i ).inviteStartTime + 172800 - TimeOffset.instance.getTime()) < 0.0 || level >= pendingRequests.get( i ).maximumEq ) {
                continue;
            }

            String identifier = StringUtils.concat( "CoopDonatedTo", NumberFormat.formatInt( pendingRequests.get( i ).flags ) );

            StyleSetCacheLoader.getStyleSetCached( identifier, true );


            // locked is true unless queuedTroops holds a non-empty list under this request's
            // flags.
            boolean locked = !(HudScreen.getInstance().getState().queuedTroops.containsKey( pendingRequests.get( i ).flags ) && HudScreen.getInstance().getState().queuedTroops.get( pendingRequests.get( i ).flags ).getSize() > 0);


            String title = StringUtils.replace( StringTableAccess.lookupString( -1367633443 ), "%%1", pendingRequests.get( i ).allianceName );
            String msg = StringUtils.replace( StringTableAccess.lookupString( 2109289697 ), "%%1", StringUtils.concat( "", NumberFormat.formatInt( pendingRequests.get( i ).inviterRank ) ) );
            String award = StringUtils.replace( StringTableAccess.lookupString( 1149539690 ), "%%1", StringUtils.concat( "", NumberFormat.formatInt( pendingRequests.get( i ).inviterRelics ) ) );
            int coopTroops = 0;

            //calculate how full to make the invite
            coopTroops = (int) (((float) level / (float) pendingRequests.get( i ).maximumEq) * 100.0f);

            // Uses the same SendTroops(flags,recordId) command form as the donor entries; its last
            // argument is maximumEq scaled by layout.fatigue, so 60 with 0.5 gives 30.
            ContributionView tooltip = (ContributionView) ViewFactory.create( ClientConfig.createWith( title, identifier, msg, award,
                    StringUtils.replace( StringTableAccess.lookupString( -705104284 ), "%%1", DurationFormat.formatSeconds( pendingRequests.get( i ).inviteStartTime + 172800 - TimeOffset.instance.getTime() ) ), level,
                    StringUtils.concat( StringUtils.concat( StringUtils.concat( StringUtils.concat( "SendTroops(", NumberFormat.formatInt( pendingRequests.get( i ).flags ) ), "," ), NumberFormat.formatInt( pendingRequests.get( i ).recordId ) ),
                            ")" ), pendingRequests.get( i ).maximumEq, 0, 0, coopTroops, 0, 0xFFFF00, 0, locked, TroopDonateMenuCommand.buildCall( identifier, pendingRequests.get( i ).flags ), pendingRequests.get( i ).recordId, 0, 0,
                    MathUtil.toInt( pendingRequests.get( i ).maximumEq * GameScreen.getInstance().layout.fatigue ) ) );

            // A view already cached for these flags is reused and the new one is dropped, so
            // values set when building a view only apply the first time.
            if ( !regionItems.containsKey( pendingRequests.get( i ).flags ) ) {
                regionItems.put( pendingRequests.get( i ).flags, tooltip );
            } else {
                tooltip = regionItems.get( pendingRequests.get( i ).flags );
            }
            inviteList.addRule( tooltip );

            // An amount of 0 resets the view's sent count and recomputes its percents without
            // changing the donated count.
            updateSlot( pendingRequests.get( i ).flags, 0, identifier );
        }

        inviteList.resume( 0 );
    }

    @Override
    public boolean accept( Message in ) {

        // The inviteEvent branch loads all page content and the closeEvent branch resets it; both
        // then hand the message to the base class.
        if ( in.source == inviteEvent ) {

            WrappedTextBlock coopBlock = NativeCast.cast( WrappedTextBlock.class, getPageContent().findChild( "WaitingForDonationsText" ) );
            float coopSetting = GameScreen.getInstance().layout.critRate * 100.0f;
            // Replacing %%1 in the widget's own text consumes the placeholder, so later passes
            // find nothing to replace and keep the first value. Example: critRate 0.3 gives 30.
            coopBlock.text = StringUtils.replace( coopBlock.text, "%%1", StringUtils.concat( "", NumberFormat.formatInt( (int) coopSetting ) ) );

            WrappedTextBlock startedBlock = NativeCast.cast( WrappedTextBlock.class, getPageContent().findChild( "CoopStartedLabel" ) );
            // Example: critRate 0.5 and fatigue 0.25 give 2.
            int doublingSetting = (int) (GameScreen.getInstance().layout.critRate / GameScreen.getInstance().layout.fatigue);
            startedBlock.text = StringUtils.replace( startedBlock.text, "%%1", StringUtils.concat( "", NumberFormat.formatInt( doublingSetting ) ) );

            if ( ClientState.getInstance().coopStartTime != -1 ) {

                int tempCoopTime = ClientState.getInstance().coopStartTime + 172800;
                // A running co-op whose window has passed is ended here; otherwise the started
                // label is hidden and the info and waiting text are shown.
                if ( tempCoopTime - TimeOffset.instance.getTime() <= 0.0 ) {

                    endCoop();

                } else {

                    getPageContent().findChild( "CoopStartedLabel" ).setHidden( true );
                    getPageContent().findChild( "CoopStartedInfo" ).setHidden( false );
                    coopBlock.setHidden( false );
                }

            } else {
                getPageContent().findChild( "CoopStartedLabel" ).setHidden( false );
                getPageContent().findChild( "CoopStartedInfo" ).setHidden( true );
                coopBlock.setHidden( true );
            }

            inviteList = StyleSetCacheLoader.getStyleSetCached( "coop_invites", true );

            // The HUD menu index selects the traitIds entry stored as pendingCount, and the index
            // itself is stored as loadCount.
            int nextIndex = HudScreen.getInstance().getMenu().getIndex();
            GameScreen.getInstance().pendingCount = GameScreen.getInstance().layout.traitIds[nextIndex];

            GameScreen.getInstance().loadCount = nextIndex;

            // The resolver is replaced with a fresh MatchCostProvider each time this branch runs.
            if ( StyleRegistry.hasResolver( randomBattleTab ) ) {
                StyleRegistry.removeKey( randomBattleTab );
            }
            StyleRegistry.putResolver( randomBattleTab, MatchCostProvider.create() );

            buildRegionMenus();

            requestCache( true );

            // Together with requestCache above, three queries are enqueued: sent invites (cache),
            // incoming requests (requests) and donations to this player (donations). Each result
            // arrives through the matching accept branch.
            GameScreen.taskQueue.enqueue( AllianceInvite.newRequest( 1, 0, 0 ).setRecipientId( 3, ClientState.getInstance().flags ).setInviteType( 3, 0 ).build( GameScreen.taskQueue ).bindArray( this, "requests" )
            );

            GameScreen.taskQueue.enqueue( TroopDonation.newQuery( 1, 0, 0 ).withDonateTo( 3, ClientState.getInstance().flags ).runQuery( GameScreen.taskQueue ).wrapWithListener( this, "donations" ) );

            updateProgressBars();

            refreshBoard( 0, true );

            //Show Current Tab.
            rootTabIndex = ((SelectorGroup) pageContent.findChild( "RootTabControl" )).selectedIndex;
            // Reports the current tab as entered even without a switch; afterwards dispatchInput
            // reports only changes.
            setRootTabState( rootTabIndex, Integer.MIN_VALUE );
            showCampaignPage( campaignPage );

        } else if ( in.source == closeEvent ) {

            // Clears the unit queue and zeroes every bar field, so the next open recounts from
            // empty.
            HudScreen.getInstance().getState().clearUnitQueue();

            coopGameBar.setDonatedCount( 0 );
            coopGameBar.setDonationLimit( 0 );
            coopGameBar.setTotalCount( 0 );
            coopGameBar.setTotalMax( 0 );
            coopGameBar.setDonatedPercent( 0 );
            coopGameBar.setTotalPercent( 0 );
            coopGameBar.setOwnCount( 0 );
            coopGameBar.setOwnMax( 0 );
            coopGameBar.setOwnPercent( 0 );

            if ( pendingRequests != null ) {
                pendingRequests.clear();
            }

            cachedInvites.clear();
            // Clearing regionItems makes the next rebuildInviteList create fresh views.
            regionItems.clear();
            inviteList.suspend();
            inviteList.clear();
            inviteList.resume( 0 );

            // Reports the current tab as left, with the same value dispatchInput uses for a
            // previous tab.
            setRootTabState( rootTabIndex, -2147483647 );
        }

        return super.accept( in );
    }

    /**
     * Looks up the tab's widget name, maps it to an id and passes bit and id to
     * MenuEvents.trackUnlessIgnored; tab must be a valid index into the selector.
     */
    public final void setRootTabState( int tab, int bit ) {
        SelectorGroup sel = (SelectorGroup) pageContent.findChild( "RootTabControl" );
        String tabName = sel.itemAt( tab ).getName();
        int id = tabIdFor( tabName );
        MenuEvents.trackUnlessIgnored( bit, id );
    }

    public final CoopPage init( String caption ) {
        // Warn levels, events and signal hookups are set here. The two events are connected to
        // detachSignal and showSignal, and accept(Message) tells them apart by source.
        super.init( 1225077770, caption, null, null );

        troopWarnLevel = (int) (GameScreen.getInstance().layout.critRate * 100.0f);
        donationWarnLevel = (int) (GameScreen.getInstance().layout.critRate * 100.0f) ;

        inviteEvent = EventTriggerCommand.of( this );
        closeEvent = EventTriggerCommand.of( this );

        signals.getSignal( detachSignal ).connect( this, inviteEvent );
        signals.getSignal( showSignal ).connect( this, closeEvent );

        regionItems = IntObjectMap.create();

        // The bar comes from a cache keyed MyCoopGame.
        coopGameBar = ContributionTooltipCacheLoader.getContributionTooltipCached( "MyCoopGame" );

        // Resolvers are only registered when absent, so creating the page again does not replace
        // them.
        if ( !StyleRegistry.hasResolver( "CampaignRegion" ) ) {
            StyleRegistry.putResolver( "CampaignRegion", TerrainOverlayTooltip.create() );
        }

        if ( !StyleRegistry.hasResolver( "CoopInviteButtons" ) ) {
            StyleRegistry.putResolver( "CoopInviteButtons", ButtonStateTooltip.create() );
        }

        modal = true;
        return this;
    }

    /**
     * Any name other than these three gives 0.
     */
    public final int tabIdFor( String tabName ) {
        if ( tabName.equals( "HOOK_Co-op" ) ) {
            return 13;
        }
        if ( tabName.equals( "HOOK_Campaign" ) ) {
            return 12;
        }
        if ( tabName.equals( "HOOK_Random" ) ) {
            return 44;
        }
        return 0;
    }

    /**
     * True when userId appears among sent-invite recipients or received-donation flags.
     */
    public final boolean hasPendingItem( int userId ) {
        return (cachedInvites.indexOf( userId, 0 ) != -1 || receivedDonations.indexOf( userId, 0 ) != -1);
    }

    /**
     * Shows only the page at buttonNum among the four and logs any that are missing; an
     * out-of-range buttonNum hides every page found. Back is hidden only on page 0, and the index
     * is saved for the next open.
     */
    public final void showCampaignPage( int buttonNum ) {
        for ( int i = 0; i < 4; i++ ) {
            Widget temp = pageContent.findChild( campaignPageNames[i] );
            if ( temp != null ) {
                if ( i == buttonNum ) {
                    temp.setHidden( false );
                } else {
                    temp.setHidden( true );
                }
            } else {
                Logger.logInfo( StringUtils.concat( "SetCampaignPage Couldnt find UIElement:", campaignPageNames[i] ), null );
            }
        }
        Widget backButton = pageContent.findChild( "Campaign_Button_Back" );
        backButton.setHidden( buttonNum == 0 );
        campaignPage = buttonNum;
    }

    /**
     * Slot -1 updates the own bar's donated and total counts and colours. Any other slot updates
     * the regionItems view for that request's flags, which must already exist.
     */
    public final void updateSlot( int slot, int amount, String toolTipCaption ) {

        HudScreen.getInstance().getState();
        PersistentDataScreen.getInstance().getSaveState();
        if ( slot == -1 )
        {
            coopGameBar.setDonatedCount( coopGameBar.getDonatedCount() + amount );
            coopGameBar.setDonatedPercent( (int) (((float) coopGameBar.getDonatedCount() / ((float) coopGameBar.getDonatedMax())) * 100.0f) );
            if ( coopGameBar.getDonatedPercent() < donationWarnLevel ) {
                coopGameBar.setDonatedColor( 0xFF0000 );
            } else {
                coopGameBar.setDonatedColor( 0xFFFF00 );
            }

            coopGameBar.setTotalCount( coopGameBar.getTotalCount() + amount );
            coopGameBar.setTotalPercent( (int) (((float) coopGameBar.getTotalCount() / ((float) coopGameBar.getTotalMax())) * 100.0f) );
            if ( coopGameBar.getTotalPercent() < troopWarnLevel ) {
                coopGameBar.setTotalColor( 0xFF0000 );
            } else {
                coopGameBar.setTotalColor( 0xFFFF00 );
            }
            int remaining = coopGameBar.getTotalMax() - coopGameBar.getTotalCount();
        } else {
            regionItems.get( slot ).setDonatedCount( regionItems.get( slot ).getDonatedCount() + amount );

            // An amount of 0 resets the sent count instead of adding 0.
            if ( amount == 0 ) {
                regionItems.get( slot ).setSentCount( 0 );
            } else {
                regionItems.get( slot ).setSentCount( (regionItems.get( slot ).getSentCount() + amount) );
            }
            regionItems.get( slot ).setDonatedPercent( (int) (((float) regionItems.get( slot ).getDonatedCount() / ((float) regionItems.get( slot ).getDonatedMax())) * 100.0f) );
            regionItems.get( slot ).setSentPercent( (int) (((float) regionItems.get( slot ).getSentCount() / ((float) regionItems.get( slot ).getSentMax())) * 100.0f) );

            // The per-request donated colour is always 0xFFFF00; only the bar's colours depend on
            // the warn levels.
            regionItems.get( slot ).setDonatedColor( 0xFFFF00 );

            int remaining = (int) (regionItems.get( slot ).getDonatedMax() * GameScreen.getInstance().layout.fatigue) - regionItems.get( slot ).getDonatedCount();
        }
    }

    /**
     * troopQuantity is the bar's remaining donated room minus slotBit: max 40, count 10 and
     * slotBit 0 give 30, which is passed to fillAvailableTroops with page 33.
     */
    public final void refreshBoard( int slotBit, boolean quantBool ) {
        PageStackManager menu = GameScreen.getInstance().hud;
        Page page = menu.getPageById( 33 );
        int troopQuantity = coopGameBar.getDonatedMax() - (coopGameBar.getDonatedCount() + slotBit);
        HudScreen.getInstance().getState().fillAvailableTroops( null, -1, troopQuantity, page, true, -1, quantBool );
    }
}

/*
 * Shows alliance, global-user and regional-user leaderboards plus a faction win-rate comparison.
 * requestLeaderboards starts four server requests, and their results arrive through the visitor
 * and listener callbacks. Those callbacks store the alliance, global and region lists in fields
 * and call refreshLeaderboard to redraw the cached "AllianceLeaderboards" or "UserLeaderboards"
 * style set. viewState carries the mode (0 alliances, 1 global users, 2 region users) and the
 * faction filter (-1 all, 0 or 1 a single faction) across responses. The three ranking tasks are
 * interrupted when the page is hidden or destroyed.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ChallengeBinding;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.scene.buildingsprite.ToggleButtonStyle;
import com.teltatra.app.util.ChallengeBindingCacheLoader;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.events.Message;
import com.teltatra.core.collections.ItemBoolList;
import com.teltatra.core.collections.ItemStructList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.ListBinding;
import com.teltatra.core.tasks.MapBinding;
import com.teltatra.core.tasks.BoolCellVisitor;
import com.teltatra.core.tasks.MapBindingListener;
import com.teltatra.core.tasks.StructCellVisitor;
import com.teltatra.core.tasks.BoolCellMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.hugo.HugoAllianceBuilder;
import com.teltatra.hugo.HugoUserRanking;
import com.teltatra.hugo.HugoUserRankingBuilder;
import com.teltatra.hugo.HugoWinLossRatio;
import com.teltatra.hugo.ResponseHandler;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.layout.StyleSet;
import com.teltatra.app.model.clan.ClanData;
import com.teltatra.app.model.clan.AllianceMemberMessage;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LeaderboardScreen
extends Page
implements ResponseHandler, BoolCellVisitor, StructCellVisitor, MapBindingListener
{

    /**
     * Handles to the three ranking requests, kept so cancelRequests can interrupt them; each stays
     * null until requestLeaderboards runs.
     */
    public Task allianceRequest;
    public Task userRequest;
    public Task regionRequest;
    /**
     * Last successful responses. Each stays null until its request succeeds, and
     * refreshLeaderboard draws nothing for a mode whose list is still null.
     */
    public ItemBoolList allianceRanking = null;
    public ItemStructList userRanking = null; // global
    public ItemStructList regionRanking = null; // region
    public EventTriggerCommand listener;
    /**
     * Shared by the response callbacks and refreshLeaderboard, so a late response redraws with the
     * filter that was last set.
     */
    public LeaderboardViewState viewState = LeaderboardViewState.create();


    public static LeaderboardScreen create(String id)
    {
        return new LeaderboardScreen().init(id);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cancelRequests();
    }


    @Override
    public void onHide()
    {
        cancelRequests();
    }


    public final void cancelRequests()
    {
        // The null checks cover a page hidden before any request was started. The win/loss request
        // is not held in a field, so it is not interrupted here.
        if (allianceRequest != null) allianceRequest.interrupt();
        if (userRequest != null) userRequest.interrupt();
        if (regionRequest != null) regionRequest.interrupt();
    }


    public final void requestLeaderboards()
    {
        // This request carries a null label; its HugoWinLossRatio result is what handle turns into
        // the faction comparison.
        HugoWinLossRatio.createRequest(1, 0, 0).execute(GameScreen.taskQueue).wrapWithListener(this, null).start();

        // Each query names the columns it needs. The non-null label "All" matters because both
        // ranking callbacks ignore responses whose label is null.
        allianceRequest = ((HugoAllianceBuilder)HugoAlliance.builder(1, 200, 0).addString( "Hugo_AllianceFaction" ).addString( "Hugo_AllianceFactionRank" ).addString( "Hugo_AllianceFlag" ).addString( "Hugo_AllianceMembers" ).addString( "Hugo_AllianceName" ).addString( "Hugo_AllianceRank" ).addString( "Hugo_AllianceRelics" ).addString( "Hugo_FactionRankChange" ).addString( "Hugo_RankChange" )).withRelics( 2 ).execute(GameScreen.taskQueue).bindBool(this, "All").start();

        // The global and region queries differ only in setCountryCode and in their label.
        // accept(ListBinding) stores a response labelled "All" as userRanking and one with any
        // other label as regionRanking.
        userRequest = ((HugoUserRankingBuilder)HugoUserRanking.create(1, 200, 0).addString( "Hugo_Faction" ).addString( "Hugo_Level" ).addString( "Hugo_Rank" ).addString( "Hugo_Relics" ).addString( "Hugo_UserName" ).addString( "RankAllianceName" ).addString( "RankChange" )).setRelics( 2 ).buildRequest(GameScreen.taskQueue).wrapWithListener(this, "All").start();

        regionRequest = ((HugoUserRankingBuilder)HugoUserRanking.create(1, 200, 0).addString( "Hugo_Faction" ).addString( "Hugo_Level" ).addString( "Hugo_Rank" ).addString( "Hugo_Relics" ).addString( "Hugo_UserName" ).addString( "RankAllianceName" ).addString( "RankChange" )).setRelics( 2 ).setCountryCode( 3, GameScreen.getInstance().countryCode ).buildRequest(GameScreen.taskQueue).wrapWithListener(this, "Region").start();
    }


    @Override
    public void onResponse(CallbackTask task)
    {}


    /**
     * With the filter at -1, a new alliance list switches the view to mode 0; with a faction
     * filter set, it only redraws the current mode.
     */
    @Override
    public void accept(BoolCellMessage msg)
    {
        if (msg.isSuccess() && !StringUtils.isSame(msg.label, null))
        {
            allianceRanking = msg.cursor;

            if (viewState.filter == -1)
            {
                refreshLeaderboard(viewState.filter, 0);
            }
            else
            {
                refreshLeaderboard(viewState.filter, viewState.mode);
            }
        }
    }


    /**
     * With the filter at -1, the view switches to mode 1 even when the region list was the one
     * that arrived. So without a faction filter, whichever ranking response arrives last decides
     * between the alliance view and the global view.
     */
    @Override
    public void accept(ListBinding msg)
    {
        if (msg.isSuccess() && !StringUtils.isSame(msg.label, null))
        {
            if (StringUtils.isEqual(msg.label, "All"))
            {
                userRanking = msg.cursor;
            }
            else
            {
                regionRanking = msg.cursor;
            }

            if (viewState.filter == -1)
            {
                refreshLeaderboard(viewState.filter, 1);
            }
            else
            {
                refreshLeaderboard(viewState.filter, viewState.mode);
            }
        }
    }


    /**
     * Each faction's power is wins / (wins + losses), and Hugo's share of the summed power is then
     * pushed away from 0.5. The push multiplies the deviation by 11 when it is under 0.05, by 6
     * under 0.1, by 3.5 under 0.2 and by 2 otherwise, and the result is clamped to 0..1.
     */
    @Override
    public void handle(MapBinding response)
    {
        // Only the first element of the response is used.
        if( response.isSuccess() && (response.cursor.getSize() >= 1) )
        {
            HugoWinLossRatio stat = response.cursor.get(0);

            float hPower = (float)stat.HugoWins / (stat.HugoWins + stat.HugoLosses);
            float sPower = (float)stat.ScullaWins / (stat.ScullaLosses + stat.ScullaWins);
            float total = hPower + sPower;

            ChallengeBinding factionComparison = ChallengeBindingCacheLoader.getChallengeBindingCached("FactionComparison");

            float hRatio = 0.5f;
            if( total > 0f )
            {
                hRatio = hPower / total;
                float sRatio = sPower / total;
            }

            // For example, 9 wins and 7 losses against 7 wins and 9 losses give powers 0.5625 and
            // 0.4375 and a share of 0.5625. That is a deviation of 0.0625, so maxDlt is 5, giving
            // 0.875, that is 87 against 13. With no games for a faction its power is 0/0, which is
            // NaN, so total > 0 fails and the share stays 0.5.
            float maxDlt = 1f;

            if( MathUtil.absFloat( hRatio - 0.5f ) < 0.05f )
            {
                maxDlt = 10f;
            }
            else
            if( MathUtil.absFloat( hRatio - 0.5f ) < 0.1f )
            {
                maxDlt = 5f;
            }
            else
            if( MathUtil.absFloat( hRatio - 0.5f ) < 0.2f )
            {
                maxDlt = 2.5f;
            }

            hRatio = hRatio + maxDlt * (hRatio - 0.5f);
            hRatio = MathUtil.clamp(hRatio, 0f, 1f);
            factionComparison.setHugoPercentage((int)(hRatio * 100f));
            // Scullla's value is derived as 100 minus Hugo's, so the two always sum to 100 after
            // truncation.
            factionComparison.setScullaPercentage(100 - factionComparison.getHugoPercentage());

            factionComparison.setDescription(StringTableAccess.lookupString(1510150481));
            // "%%1" is filled from hud.formatCount. "%%2" gets one of two string-table entries,
            // chosen by which power is higher.
            factionComparison.setDescription(StringUtils.replace(factionComparison.getDescription(), "%%1", GameScreen.getInstance().hud.formatCount(null, 10, 21, 1)));

            if( hPower > sPower )
            {
                factionComparison.setDescription(StringUtils.replace(factionComparison.getDescription(), "%%2", StringTableAccess.lookupString(803508394)));
            }
            else
            if( sPower > hPower )
            {
                factionComparison.setDescription(StringUtils.replace(factionComparison.getDescription(), "%%2", StringTableAccess.lookupString(1747205742)));
            }
            else
            {
                // When the powers are equal, or when one of them is NaN, neither comparison holds
                // and the description is cleared.
                factionComparison.setDescription("");
            }
        }
    }


    @Override
    public boolean accept(Message msg)
    {
        // The trigger fires on attach (see init) and puts the player's country code into the "%%1"
        // slot of the comparison's local button text.
        if (msg.source == listener)
        {
            ChallengeBinding charmHUD = ChallengeBindingCacheLoader.getChallengeBindingCached("FactionComparison");
            charmHUD.setLocalButtonText(StringUtils.replace(StringTableAccess.lookupString(-185917832), "%%1", GameScreen.getInstance().countryCode));
        }

        return super.accept(msg);
    }


    /**
     * A filter of -2 keeps the stored filter, and any other value replaces it. mode always
     * replaces the stored mode, but only 0, 1 and 2 draw anything.
     */
    public final void refreshLeaderboard(int filter, int mode)
    {
        if (filter != -2) viewState.filter = filter;

        viewState.mode = mode;

        if (viewState.mode == 0)
        {
            if (allianceRanking != null)
            {
                StyleSet list = StyleSetCacheLoader.getStyleSetCached("AllianceLeaderboards", true);
                list.suspend();
                // Here the cap of 100 limits the entries scanned, not the rows shown, so with a
                // faction filter fewer than 100 alliances can appear. Null entries and filtered
                // entries take no rank, so the shown ranks stay consecutive.
                int MAX_ALLIANCES = 100;
                int numAlliances = MathUtil.minInt(MAX_ALLIANCES, allianceRanking.getSize());

                int rank = 1;
                for (int i = 0; i < numAlliances; i++)
                {
                    if (allianceRanking.get(i) != null)
                    {
                        ClanBinding item = (ClanBinding)ViewFactory.create(ClanData.create());

                        if (viewState.filter != -1)
                        {
                            if ((viewState.filter == 0) && (allianceRanking.get(i).faction != 0)) continue;
                            if ((viewState.filter == 1) && (allianceRanking.get(i).faction != 1)) continue;
                        }

                        // The stripe style follows the source index i, not the displayed rank.
                        String style = (i % 2) == 0 ? "ListStyle" : "";

                        // The last argument tells fillAllianceView whether a faction filter is
                        // active.
                        AllianceScreen.fillAllianceView(item, allianceRanking.get(i), viewState.filter != -1);
                        item.setRank(StringUtils.concat("", NumberFormat.format(rank)));
                        item.setListStyle(style);

                        list.addRule(item);
                        rank++;
                    }
                }

                list.resume(0);
            }
        }
        else
        if ((viewState.mode == 1) || (viewState.mode == 2))
        {
            // In these modes numAlliances counts the rows actually added, so up to 100 rows can
            // appear however many entries the filter skips.
            if ((viewState.mode == 1 && userRanking != null) ||
               ((viewState.mode == 2 && regionRanking != null)))
            {
                // Without a ClientState instance no user list is built at all.
                int flags = ClientState.getInstance() != null ? ClientState.getInstance().flags : 0;

                if( ClientState.getInstance() != null )
                {
                    StyleSet list = StyleSetCacheLoader.getStyleSetCached("UserLeaderboards", true );
                    list.suspend();

                    ItemStructList results = userRanking;
                    if( viewState.mode == 2 )
                    {
                        results = regionRanking;
                    }
                    else
                    {
                        // Only the global mode selects the GlobalButton toggle, and only when the
                        // cast returns a non-null toggle.
                        ToggleButtonStyle toggleBtn = NativeCast.cast(ToggleButtonStyle.class, getPageContent().findChild("GlobalButton"));
                        if (toggleBtn != null) toggleBtn.selectExclusive();
                    }

                    int numAlliances = 0;
                    int rank = 1;

                    int MAX_ALLIANCES = 100;
                    for (int i = 0; i < results.getSize(); i++)
                    {
                        if (viewState.filter != -1)
                        {
                            if ((viewState.filter == 0) && (results.get(i).faction != 0)) continue;
                            if ((viewState.filter == 1) && (results.get(i).faction != 1)) continue;
                        }

                        // A row is disabled only when all of these hold: the player has an
                        // alliance, the row's flags differ from the player's, the player is leader
                        // or mod, the row's allianceId is 0 or less, and the alliance's faction
                        // equals the row's faction.
                        boolean enabled = true;
                        if (ClientState.getInstance().alliance != null &&
                            results.get(i).flags != ClientState.getInstance().flags &&
                            (ClientState.getInstance().alliance.isLeader(flags) || ClientState.getInstance().alliance.hasMod(flags)) &&
                            (results.get(i).allianceId <= 0) &&
                            (ClientState.getInstance().alliance.faction == results.get(i).faction))
                        {
                            enabled = false;
                        }

                        String style = (i % 2) == 0 ? "ListStyle" : "";
                        // Faction 0 gets the first color and every other faction value gets the
                        // second.
                        int color = results.get(i).faction == 0 ? -1336244360 : 1492747146;

                        int diff = results.get(i).rankChange;

                        // With a faction filter, the faction-wide rank change is shown instead of
                        // the overall one.
                        if( viewState.filter != -1 )
                        {
                            diff = results.get(i).rankChangeFaction;
                        }

                        // The text shows only the magnitude, while direction comes from the two
                        // flags and the color. For example, a diff of -5 gives "5" with flags
                        // (true, false) and the falling color, and a diff of 120 gives ">99". A
                        // diff of 0 sets both flags and leaves the color at 0.
                        String rankChangeText = StringUtils.concat("", NumberFormat.format(MathUtil.absInt(diff)));
                        if( diff >= 99 )
                        {
                            rankChangeText = ">99";
                        }
                        else
                        if( diff <= -99 )
                        {
                            rankChangeText = "<99";
                        }
                        int rankChangeColor = 0;
                        if( diff > 0 )
                        {
                                rankChangeColor = 0x003FAB2B;
                        }
                        else
                        if( diff < 0 )
                        {
                            rankChangeColor = 0x00FF0000;
                        }

                        String strAllianceName = results.get(i).rankAllianceName;
                        // The boolean comparing the row's flags with ClientState's flags marks the
                        // player's own row.
                        list.addRule(ViewFactory.create(AllianceMemberMessage.create(results.get(i).userName, rank, results.get(i).relics, false, "", results.get(i).flags, StringUtils.concat("", NumberFormat.format(results.get(i).level)), false, "", "", strAllianceName, enabled, style, (results.get(i).flags == ClientState.getInstance().flags), color, 0, 0, 0, rankChangeText, diff <= 0, diff >= 0, rankChangeColor, results.get(i).faction)));

                        numAlliances++;

                        if (numAlliances >= MAX_ALLIANCES) break;

                        rank++;
                    }

                    list.resume(0);
                }
            }
        }
    }


    public final LeaderboardScreen init(String id)
    {
        super.init(-1375861440, id, null, null);
        listener = EventTriggerCommand.of(this);

        // The returned binding is discarded; the call only fetches it through the cache while the
        // page is being set up.
        ChallengeBindingCacheLoader.getChallengeBindingCached("FactionComparison");

        modal = true;

        signals.get(attachSignal).attach(this, listener);

        return this;
    }

}

/*
 * Holds the leaderboard mode (0 alliances, 1 global, 2 region) and faction filter, where -1 means
 * all factions.
 */
package com.teltatra.a.j.t.alliance;

public class LeaderboardViewState
{

    public int mode = 0;
    public int filter = -1;


    public static LeaderboardViewState create()
    {
        return new LeaderboardViewState().init();
    }


    public final LeaderboardViewState init()
    {
        return this;
    }

}

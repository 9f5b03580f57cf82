/*
 * Stand-in for the Google Play Services games leaderboard buffer, which no registry serves: the
 * leaderboards that one metadata load answers, read by index.
 */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardBuffer {
    private final ArrayList<Leaderboard> leaderboards;

    public LeaderboardBuffer(List<Leaderboard> leaderboards) {
        this.leaderboards = new ArrayList<Leaderboard>(leaderboards);
    }

    public int getCount() {
        return leaderboards.size();
    }

    public Leaderboard get(int index) {
        return leaderboards.get(index);
    }

    /** Releases what the buffer holds; it is read no more after this. */
    public void close() {
        leaderboards.clear();
    }
}

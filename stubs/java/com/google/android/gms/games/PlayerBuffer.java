/*
 * Stand-in for the Google Play Services games player buffer, which no registry serves: the players
 * that one load answers, read by index.
 */
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.List;

public class PlayerBuffer {
    private final ArrayList<Player> players;

    public PlayerBuffer(List<Player> players) {
        this.players = new ArrayList<Player>(players);
    }

    public int getCount() {
        return players.size();
    }

    public Player get(int index) {
        return players.get(index);
    }

    /** Releases what the buffer holds; it is read no more after this. */
    public void close() {
        players.clear();
    }
}

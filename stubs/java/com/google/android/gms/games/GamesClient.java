/*
 * Stand-in for the Google Play Services games client, which no registry serves: sign-in is not
 * rebuilt, so connect reports that sign-in is required through the failure listener (its resolution
 * ends unsigned), the client is never connected, and every request answers its listener with a
 * failed status (and an empty buffer where the answer has one). No network.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;

public class GamesClient {
    public static final int STATUS_OK = 0;
    /** Status of every request, since the client never connects. */
    private static final int STATUS_NOT_CONNECTED = 2;

    private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

    GamesClient(Builder builder) {
        this.failedListener = builder.failedListener;
    }

    /** Nobody is signed in, so the attempt ends at once in onConnectionFailed. */
    public void connect() {
        failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
    }

    public void reconnect() {
        connect();
    }

    /** No connection is ever made, so there is none to end. */
    public void disconnect() {
    }

    /** No connection is ever made. */
    public boolean isConnected() {
        return false;
    }

    /** An attempt ends within connect(), so none is ever pending. */
    public boolean isConnecting() {
        return false;
    }

    /** Nobody is signed in, which callers learn from the SecurityException. */
    public String getCurrentPlayerId() {
        throw new SecurityException("Not signed in to Google Play games services");
    }

    public void signOut() {
    }

    public Intent getAchievementsIntent() {
        throw new SecurityException("Not signed in to Google Play games services");
    }

    public void loadAchievements(OnAchievementsLoadedListener listener, boolean forceReload) {
        listener.onAchievementsLoaded(STATUS_NOT_CONNECTED, null);
    }

    public void loadLeaderboardMetadata(OnLeaderboardMetadataLoadedListener listener, String leaderboardId) {
        listener.onLeaderboardMetadataLoaded(STATUS_NOT_CONNECTED, new LeaderboardBuffer(new ArrayList<Leaderboard>()));
    }

    public void loadPlayer(OnPlayersLoadedListener listener, String playerId) {
        listener.onPlayersLoaded(STATUS_NOT_CONNECTED, new PlayerBuffer(new ArrayList<Player>()));
    }

    public void submitScoreImmediate(OnScoreSubmittedListener listener, String leaderboardId, long score) {
        listener.onScoreSubmitted(STATUS_NOT_CONNECTED, null);
    }

    public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId) {
        listener.onAchievementUpdated(STATUS_NOT_CONNECTED, achievementId);
    }

    public void incrementAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId, int numSteps) {
        listener.onAchievementUpdated(STATUS_NOT_CONNECTED, achievementId);
    }

    public static class Builder {
        private final Context context;
        private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
        private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
        private int gravityForPopups;
        private String[] scopes;
        private View viewForPopups;

        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
                       GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
            this.context = context;
            this.connectionCallbacks = connectionCallbacks;
            this.failedListener = failedListener;
        }

        public Builder setGravityForPopups(int gravity) {
            this.gravityForPopups = gravity;
            return this;
        }

        public Builder setScopes(String... scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder setViewForPopups(View view) {
            this.viewForPopups = view;
            return this;
        }

        public GamesClient create() {
            return new GamesClient(this);
        }
    }
}

/*
 * Connects the engine's request objects to the Google Play games client. Each static entry point
 * checks sign-in, stores its request in a static slot for that kind, and starts an asynchronous
 * client call. The matching listener method on the single instance then fills the request's result
 * and completes or fails it. The instance is created by connect and registered for activity
 * events, and it is dropped when the activity is destroyed or the sign-in check throws. Loaded
 * achievements sit in a static cache that reads and increments share. Each slot holds only one
 * request, so a second request of the same kind replaces the first before it returns.
 */
package com.teltatra.rfnative.googlegames;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.teltatra.collections.PlayerInfoList;
import com.teltatra.engine.games.LeaderboardApi;
import com.teltatra.engine.games.LeaderboardResult;
import com.teltatra.core.tasks.LeaderboardApiHolder;
import com.teltatra.engine.games.PlayerInfo;
import com.teltatra.engine.games.Rect;
import com.teltatra.engine.games.requests.BoardRequest;
import com.teltatra.engine.games.requests.BoardsRequest;
import com.teltatra.engine.games.requests.LeaderboardCallback;
import com.teltatra.engine.games.requests.PlayerByIdCallback;
import com.teltatra.engine.games.requests.PlayersCallback;
import com.teltatra.engine.games.requests.RatingRequest;
import com.teltatra.engine.games.requests.ScoreRequest;
import com.teltatra.engine.games.requests.ScoreSubmitCallback;
import com.teltatra.rfnative.ActivityLifecycleListener;
import com.teltatra.rfnative.MainActivity;

import java.util.ArrayList;

public class GoogleGamesService implements
        GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
        OnPlayersLoadedListener,
        OnAchievementUpdatedListener, OnAchievementsLoadedListener,
        OnLeaderboardMetadataLoadedListener,
        OnScoreSubmittedListener,
        ActivityLifecycleListener {

    private GamesClient gamesClient = null;
    private static GoogleGamesService instance = null;

    /**
     * Each slot holds the one pending request of its kind. The listener methods read it when the
     * client reports back, and several of them clear it afterwards.
     */
    static BoardsRequest signInCallback;
    static PlayersCallback playersCallback;
    static PlayerByIdCallback playerCallback;
    static ScoreSubmitCallback scoreCallback;
    static RatingRequest incrementCallback;
    static LeaderboardCallback leaderboardCallback;
    static BoardRequest achievementCallback;
    static ScoreRequest unlockCallback;
    /**
     * Cache of the last loaded achievements. It is null until a load succeeds, and null again
     * after any successful unlock or increment, so the next read fetches fresh progress.
     */
    private static Achievement[] achievements = null;

    /**
     * The request is stored before any check, so the latest connect is the one that onConnected or
     * onConnectionFailed answers. Availability is checked and the client built only when no
     * instance exists. Every call then connects.
     */
    public static void connect(BoardsRequest callback) {
        signInCallback = callback;
        if (instance == null) {
            int apiStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.instance.getApplicationContext());
            // These three statuses fail at once with the raw status code. Any other status still
            // goes on to build the client.
            if (apiStatus == ConnectionResult.SERVICE_MISSING
                    || apiStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                    || apiStatus == ConnectionResult.SERVICE_DISABLED) {
                callback.fail(apiStatus, "GooglePlayServices is not available. You COULD enable TryResolutionOnFailing, but no no.");
                return;
            }

            String[] scopes = new String[1];
            scopes[0] = "https://www.googleapis.com/auth/games";

            instance = new GoogleGamesService();
            // Registering lets this instance receive the sign-in resolution result and learn when
            // the activity is destroyed.
            MainActivity.instance.addActivityListener(instance);
            instance.gamesClient = new GamesClient.Builder(MainActivity.instance.getApplicationContext(), instance, instance)
                                                  .setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                                                  .setScopes(scopes)
                                                  .setViewForPopups(MainActivity.instance.rootView)
                                                  .create();
        }
        instance.gamesClient.connect();
    }

    public static void loadAchievements(BoardRequest callback) {
        if (!isSignedIn()) {
            callback.fail(0, "Not connected or signed in to google game services");
            return;
        }

        achievementCallback = callback;
        // A cached list answers at once through fillAchievement. Otherwise the load runs, and
        // onAchievementsLoaded calls fillAchievement when the data arrives.
        if (achievements == null)
            instance.gamesClient.loadAchievements(instance, true);
        else fillAchievement();
    }

    public static void loadLeaderboard(LeaderboardCallback callback) {
        if (!isSignedIn()) {
            callback.fail(0, "Not connected or signed in to google game services");
            return;
        }

        leaderboardCallback = callback;
        instance.gamesClient.loadLeaderboardMetadata(instance, callback.leaderboardId);
    }

    public static void loadPlayer(PlayerByIdCallback callback) {
        if (!isSignedIn()) {
            callback.fail(0, "Not connected or signed in to google game services");
            return;
        }

        playerCallback = callback;
        instance.gamesClient.loadPlayer(instance, callback.playerId);
    }

    public static void loadPlayers(PlayersCallback callback) {
        if (!isSignedIn()) {
            callback.fail(0, "Not connected or signed in to google game services");
            return;
        }

        playersCallback = callback;
        // Friends are loaded one at a time. This call starts with the first id, and
        // onPlayersLoaded requests each next one until the group is full, so friends must hold at
        // least one id.
        instance.gamesClient.loadPlayer(instance, callback.friends.get(0));
    }

    public static void submitScore(ScoreSubmitCallback callback) {
        if (!isSignedIn()) {
            callback.fail(0, "Not connected or signed in to google game services");
            return;
        }

        scoreCallback = callback;
        // The outcome comes back through onScoreSubmitted, with this instance as the listener.
        instance.gamesClient.submitScoreImmediate(instance, callback.leaderboardId, callback.score);
    }

    public static void unlockAchievement(ScoreRequest callback) {
        if (!isSignedIn()) {
            callback.fail(0, "Not connected or signed in to google game services");
            return;
        }

        unlockCallback = callback;
        // The request's value is the achievement id. onAchievementUpdated compares it with the
        // reported id when an increment is also pending.
        instance.gamesClient.unlockAchievementImmediate(instance, callback.value);
    }

    public static void incrementAchievement(RatingRequest callback) {
        if (!isSignedIn()) {
            callback.fail(0, "Not connected or signed in to google game services");
            return;
        }

        incrementCallback = callback;
        // Incrementing needs the total steps from the cache, so an empty cache is loaded first and
        // onAchievementsLoaded continues the increment.
        if (achievements == null)
            instance.gamesClient.loadAchievements(instance, true);
        else applyAchievementIncrement();
    }

    /**
     * Looks up the cached achievement whose id matches the request's value, comparing String hash
     * codes. It then asks the client to add rating times total steps, truncated toward zero. For
     * example, rating 0.25 on a 10-step achievement adds 2 steps. The cache must be loaded before
     * this runs.
     */
    static void applyAchievementIncrement() {
        int indexFound = -1;
        for (int k = 0; k < achievements.length; k++)
            if (achievements[k].getAchievementId().hashCode() == incrementCallback.value.hashCode()) {
                indexFound = k;
                break;
            }

        // A missing id fails and clears the slot. A found id leaves the slot set until
        // onAchievementUpdated reports.
        if (indexFound == -1) {
            incrementCallback.fail(0, "Could not find achievement.");
            incrementCallback = null;
        }
        else
            instance.gamesClient.incrementAchievementImmediate(instance, incrementCallback.value, (int)(incrementCallback.rating * achievements[indexFound].getTotalSteps()));
    }

    /**
     * Copies the matching cached achievement into a new LeaderboardApi, stores it on the request,
     * and completes. The request must be a LeaderboardApiHolder for the cast to succeed.
     */
    static void fillAchievement() {
        int indexFound = -1;
        for (int k = 0; k < achievements.length; k++)
            if (achievements[k].getAchievementId().hashCode() == achievementCallback.value.hashCode()) {
                indexFound = k;
                break;
            }

        if (indexFound == -1) {
            achievementCallback.fail(0, "Could not find achievement.");
            achievementCallback = null;
        }
        else {
            LeaderboardApi item = LeaderboardApi.create();
            // Missing image URIs become empty strings, not null.
            item.revealedImageUrl = achievements[indexFound].getRevealedImageUri() == null ? "" : achievements[indexFound].getRevealedImageUri().toString();
            item.unlockedImageUrl = achievements[indexFound].getUnlockedImageUri() == null ? "" : achievements[indexFound].getUnlockedImageUri().toString();
            item.id = achievements[indexFound].getAchievementId();

            item.currentSteps = achievements[indexFound].getCurrentSteps();
            item.totalSteps = achievements[indexFound].getTotalSteps();

            item.name = achievements[indexFound].getName();
            item.description = achievements[indexFound].getDescription();

            // State and type are translated by the mapping helpers below, not copied raw.
            item.state = toAchievementState(achievements[indexFound].getState());
            item.type = toAchievementType(achievements[indexFound].getType());

            // value carries the last-updated timestamp.
            item.value = achievements[indexFound].getLastUpdatedTimestamp();
            ((LeaderboardApiHolder) achievementCallback).value = item;
            achievementCallback.complete();
            achievementCallback = null;
        }
    }

    // The following map Google's integer codes onto the engine's codes.
    static int toAchievementState(int googleState) {
        // 0 and 1 pass through unchanged, and every other state becomes 2.
        if (googleState == 0) return 0;
        if (googleState == 1) return 1;
        return 2;
    }

    static int toAchievementType(int googleType) {
        if (googleType == 0) return 0;
        return 1;
    }

    static int toVariantCollection(int googleCollection) {
        if (googleCollection == 0) return 0;
        return 1;
    }

    static int toScoreOrder(int googleOrder) {
        // The order is inverted: 0 becomes 1, and any other order becomes 0.
        if (googleOrder == 0) return 1;
        return 0;
    }

    static int toTimeSpan(int googleSpan) {
        // 0 maps to 1 and 1 maps to 2. Anything else, for example 2, maps to 0.
        if (googleSpan == 0) return 1;
        if (googleSpan == 1) return 2;
        return 0;
    }

    public static void showAchievements() {
        if (!isSignedIn()) return;
        // Request code 0 is used here, and onActivityResult ignores it because it acts only on
        // 9200.
        MainActivity.instance.startActivityForResult(instance.gamesClient.getAchievementsIntent(), 0);
    }

    /**
     * Being connected is not enough. A SecurityException from getCurrentPlayerId counts as signed
     * out, and disconnects and drops the instance. The next connect then rebuilds the client and
     * registers a new listener.
     */
    public static boolean isSignedIn() {
        if (instance == null) return false;
        if (!instance.gamesClient.isConnected()) return false;

        // The id is unused. The call is made only to see whether it throws.
        try { String id = instance.gamesClient.getCurrentPlayerId(); }
        catch (SecurityException e) {
            instance.gamesClient.disconnect();
            // Removes the listener directly from the lifecycle's list, undoing the registration
            // made in connect.
            MainActivity.instance.bridge.lifecycle.activityListeners.remove(instance);
            instance = null; return false;
        }
        return true;
    }

    public static boolean isConnecting() {
        // With no instance, for example before the first connect, nothing is connecting.
        if (instance == null) return false;
        return instance.gamesClient.isConnecting();
    }

    public static void signOut() {
        // The sign-in check may itself drop the instance, in which case nothing is signed out.
        if (isSignedIn())
            instance.gamesClient.signOut();
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 9200 is the code passed to startResolutionForResult in onConnectionFailed. A success
        // retries the connection, and any other result fails the pending sign-in with the result
        // code.
        if (requestCode == 9200 && resultCode == Activity.RESULT_OK)
            gamesClient.connect();
        else if (requestCode == 9200 ) {
            signInCallback.fail(resultCode, "Connection failed.");
        }
    }

    /**
     * The remaining lifecycle hooks need no action.
     */
    @Override
    public void onCreate(Activity baseActivity) {

    }

    @Override
    public void onStart(Activity baseActivity) {

    }

    @Override
    public void onResume(Activity baseActivity) {

    }

    @Override
    public void onPause(Activity baseActivity) {

    }

    @Override
    public void onStop(Activity baseActivity) {

    }

    /**
     * The client and this listener belong to the activity that is going: the next connect builds
     * them on the activity that is showing, whose results then reach onActivityResult here.
     */
    @Override
    public void onDestroy(Activity baseActivity) {
        // The static request slots and the achievement cache are left untouched, so the next
        // instance still sees them.
        gamesClient.disconnect();
        instance = null;
    }

    @Override
    public void onAchievementUpdated(int statusCode, String achievementId) {
        // Unlock and increment share this listener; when both are pending, the achievement id picks
        // the one that gets this status. On success the cache is dropped so that later reads fetch
        // fresh progress.
        ScoreRequest unlock = unlockCallback;
        RatingRequest increment = incrementCallback;
        // For example, with an unlock pending for "a" and an increment for "b", a status for "a"
        // goes only to the unlock. The increment keeps waiting.
        if (unlock != null && increment != null) {
            if (unlock.value.equals(achievementId)) increment = null;
            else unlock = null;
        }
        if (statusCode == GamesClient.STATUS_OK) {
            if (unlock != null) unlock.complete();
            if (increment != null) increment.complete();
            achievements = null;
        }
        else {
            if (unlock != null) unlock.fail(statusCode, "Could not unlock achievement.");
            if (increment != null) increment.fail(statusCode, "Could not update achievement.");
        }

        // Only the slots that received this status are cleared.
        if (increment != null) incrementCallback = null;
        if (unlock != null) unlockCallback = null;
    }

    @Override
    public void onAchievementsLoaded(int statusCode, AchievementBuffer buffer) {
        // The buffer entries are copied into the cache. Any pending increment and achievement read
        // are then served from it, the increment first.
        if (statusCode == GamesClient.STATUS_OK) {
            achievements = new Achievement[buffer.getCount()];
            for (int k = 0; k < achievements.length; k++)
                achievements[k] = buffer.get(k);

            if (incrementCallback != null)
                applyAchievementIncrement();
            if (achievementCallback != null)
                fillAchievement();
        }
        else {
            // On failure, both pending achievement requests fail with the same status and both
            // slots are cleared.
            if (achievementCallback != null) achievementCallback.fail(statusCode, "Failed to retrieve achievement");
            if (incrementCallback != null) incrementCallback.fail(statusCode, "Failed to retrieve achievement");
            achievementCallback = null;
            incrementCallback = null;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("GoogleGames", "Connected");
        // Completes the request stored by the most recent connect.
        signInCallback.complete();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("GoogleGames", "Connection Failed:");
        Log.d("GoogleGames", "\t- code: " + connectionResult.getErrorCode());
        Log.d("GoogleGames", "\t- resolvable: " + connectionResult.hasResolution());
        Log.d("GoogleGames", "\t- details: " + connectionResult.toString());
        // Without a resolution, the sign-in fails with the error code. With one, the resolution
        // screen starts and its outcome returns to onActivityResult as request 9200.
        if (!connectionResult.hasResolution()) {
            signInCallback.fail(connectionResult.getErrorCode(), "Connection failed.");
            return;
        }
        try { connectionResult.startResolutionForResult(MainActivity.instance, 9200); }
        catch (IntentSender.SendIntentException e) { gamesClient.reconnect(); }
    }

    @Override
    public void onDisconnected() {
        Log.d("GoogleGames", "Disconnected");
    }

    @Override
    public void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer buffer) {
        if (statusCode == GamesClient.STATUS_OK) {
            // Only the first board in the buffer is read. Fields are filled as assigned here
            // rather than by their names: count holds the mapped score order and boardId holds the
            // icon URI.
            Leaderboard details = buffer.get(0);
            LeaderboardResult result = LeaderboardResult.create();
            result.boardTitle = details.getDisplayName();
            result.boardName = details.getLeaderboardId();
            result.count = toScoreOrder(details.getScoreOrder());
            result.boardId = details.getIconImageUri() == null ? "" : details.getIconImageUri().toString();

            ArrayList<LeaderboardVariant> variants = details.getVariants();
            result.rects = new Rect[variants.size()];
            // Each variant becomes a Rect. left holds the mapped collection, top and right both
            // hold the player's rank cast to int, and bottom holds the mapped time span.
            for (int k = 0; k < variants.size(); k++) {
                result.rects[k] = Rect.create();
                result.rects[k].left = toVariantCollection(variants.get(k).getCollection());
                result.rects[k].top = (int)variants.get(k).getPlayerRank();
                result.rects[k].right = (int)variants.get(k).getPlayerRank();
                result.rects[k].bottom = toTimeSpan(variants.get(k).getTimeSpan());
            }

            leaderboardCallback.value = result;
            leaderboardCallback.complete();
        }
        else leaderboardCallback.fail(statusCode, "Failed to load leaderboard");
        // The buffer is closed on both paths after its data has been copied.
        buffer.close();
    }

    @Override
    public void onPlayersLoaded(int statusCode, PlayerBuffer buffer) {
        if (statusCode == GamesClient.STATUS_OK) {
            // Only the first player is read. boardId gets the icon URI, playerName the hi-res URI,
            // isFriend and isOnline whether those images exist, playerTitle the id, and boardTitle
            // the display name.
            Player player = buffer.get(0);
            PlayerInfo item = PlayerInfo.create();
            item.boardId = player.getIconImageUri() == null ? "" : player.getIconImageUri().toString();
            item.playerName = player.getHiResImageUri() == null ? "" : player.getHiResImageUri().toString();
            item.isFriend = player.hasIconImage();
            item.isOnline = player.hasHiResImage();
            item.playerTitle = player.getPlayerId();
            item.boardTitle = player.getDisplayName();

            // A pending single-player request takes the result first. Otherwise the result belongs
            // to the friends batch.
            if (playerCallback != null) {
                playerCallback.value = item;
                playerCallback.complete();
                playerCallback = null;
            }
            else {
                if (playersCallback.group == null)
                    playersCallback.group = PlayerInfoList.withCapacity(playersCallback.friends.size);
                playersCallback.group.add(item);

                // When the group reaches the size of the friends list, the batch completes.
                // Otherwise the id at index group.size is requested next. For example, with 3
                // friends, arrivals 1 and 2 request indexes 1 and 2, and arrival 3 completes.
                if (playersCallback.group.size == playersCallback.friends.size) {
                    playersCallback.complete();
                    playersCallback = null;
                }
                else
                    gamesClient.loadPlayer(instance, playersCallback.friends.get(playersCallback.group.size));
            }
        }
        else {
            if (playerCallback != null) {
                playerCallback.fail(statusCode, "Failed to load player");
                playerCallback = null;
            }
            else {
                // One failed player load fails the whole batch and clears its slot.
                playersCallback.fail(statusCode, "Failed to load players");
                playersCallback = null;
            }
        }
        buffer.close();
    }

    @Override
    public void onScoreSubmitted(int statusCode, SubmitScoreResult scoreSubmissionData) {
        // The submission data is not read; only the status decides the outcome.
        if (statusCode == GamesClient.STATUS_OK) scoreCallback.complete();
        else scoreCallback.fail(statusCode, "Failed to submit score.");
    }
}

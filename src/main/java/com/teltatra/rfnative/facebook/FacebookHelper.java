/*
 * Connects the app's Facebook requests (login, an FQL query, the current user, the friend list and
 * logout) to the Facebook Android SDK's Session and Request classes. Each public entry point first
 * gets the active session through getSession, which replaces a missing or closed one. It then
 * checks that the session is open before running the SDK call on the UI thread of
 * MainActivity.instance. Results are written into the passed request object and finished with
 * complete, while failures go through fail or FacebookSession.setLoginError with a numeric code.
 * login registers, once, a listener that forwards activity results to the session so the SDK's
 * login activity can report back.
 */
package com.teltatra.rfnative.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.teltatra.collections.UserProfileList;
import com.teltatra.collections.PointerList;
import com.teltatra.facebook.FacebookSession;
import com.teltatra.facebook.SettingsStore;
import com.teltatra.facebook.UserProfile;
import com.teltatra.facebook.request.ActionRequest;
import com.teltatra.facebook.request.FlagRequest;
import com.teltatra.facebook.request.SessionRequest;
import com.teltatra.facebook.request.UpdateRequest;
import com.teltatra.rfnative.ActivityResultListener;
import com.teltatra.rfnative.MainActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {
    /**
     * Created on the first login call and added to the activity's result listeners; the null check
     * keeps it from being registered twice.
     */
    private static ActivityResultListener activityResultListener;

    /**
     * Runs the FQL statement held in request.requestKey as the q parameter of a Graph call to the
     * fql path, and turns each returned row into a SettingsStore in request.result.
     */
    public static void queryFql(final SessionRequest request) {
        final Session session = getSession();
        if (!session.isOpened()) {
            FacebookSession.setLoginError(request, 8);
        }
        else if (session.getState() == SessionState.OPENED || session.getState() == SessionState.OPENED_TOKEN_UPDATED) {
            // The Graph request is built and started on the UI thread; its callback later fills in
            // and finishes the request.
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Request r = Request.newGraphPathRequest(session, "fql", new Request.Callback() {
                        @Override
                        public void onCompleted(Response response) {
                            FacebookRequestError error = response.getError();
                            if (error != null) {
                                // 190: the access token is invalid or expired
                                if (response.getError().getErrorCode() == 190) {
                                    FacebookSession.setLoginError(request, 8);
                                }
                                else {
                                    request.fail(6, error.getErrorMessage());
                                }
                            }
                            else {
                                try {
                                    JSONArray result = (JSONArray) response.getGraphObject().getProperty("data");
                                    // The list capacity matches the row count, so a query with no
                                    // rows yields an empty list and still completes.
                                    request.result = PointerList.withCapacity(result.length());
                                    for (int i = 0; i < result.length(); i++) {
                                        SettingsStore object = SettingsStore.create();
                                        request.result.add(object);
                                        
                                        JSONObject field = result.getJSONObject(i);

                                        Iterator it = field.keys();
                                        while (it.hasNext()) {
                                            String k = (String) it.next();
                                            // Calls put with the column's value first and its name
                                            // second; for example, the row {"uid":"5"} gives
                                            // put("5", "uid").
                                            object.put(field.getString(k), k);
                                        }
                                    }
                                    request.complete();
                                } catch (JSONException e) {
                                    // A malformed row or field aborts the whole result, and rows
                                    // already added stay in request.result.
                                    request.fail(6, "JSON parsing FQL result threw exception: " + e.toString());
                                }
                            }
                        }
                    });
                    // The parameters are set after construction but before executeAsync, so the
                    // query is part of the request that is sent.
                    Bundle params = r.getParameters();
                    params.putString("q", request.requestKey);
                    r.executeAsync();
                }
            });
        } else {
            // A session can be open in a state other than OPENED or OPENED_TOKEN_UPDATED; such
            // states land here, and the state is included in the message.
            request.fail(6, "Session needs to be opened. Current session is: " + session.getState());
        }
    }

    /**
     * Completes at once with the current access token when the session is already open; otherwise
     * it opens the session for reading and completes or fails from the status callback.
     */
    public static void login(final FlagRequest request) {
        final Session session  = getSession();

        if (activityResultListener == null) {
            activityResultListener = new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Calls getSession again rather than using the captured session, so results
                    // reach whichever session is active when the login activity returns.
                    getSession().onActivityResult(MainActivity.instance, requestCode, resultCode, data);
                }
            };
            MainActivity.instance.bridge.lifecycle.activityResultListeners.add(activityResultListener);
        }

        if (session.isOpened()) {
            request.binding = FacebookSession.create();
            request.binding.accessToken = session.getAccessToken();
            request.complete();
        }
        else {
            // Without a cached token (any state other than CREATED_TOKEN_LOADED), a login starts
            // only when request.enabled is set. Otherwise the login error is reported and the
            // active session is cleared, so the next getSession builds a fresh one.
            if (!SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) && !request.enabled) {
                FacebookSession.setLoginError(request, 4);
                Session.setActiveSession(null);
                return;
            }

            // The callback can run once per state change. Every state is logged, but only an open
            // session or a failed login finishes the request.
            session.openForRead(new Session.OpenRequest(MainActivity.instance).setCallback(new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    if (session.isOpened()) {
                        request.binding = FacebookSession.create();
                        request.binding.accessToken = session.getAccessToken();
                        request.complete();
                    } else {
                        if (SessionState.CLOSED_LOGIN_FAILED.equals(session.getState())) {
                            Log.d("RFLib.Facebook", "" + exception);
                            FacebookSession.setLoginError(request, 1);
                            // Closing and clearing the failed session leaves no stale token for
                            // the next attempt.
                            logout();
                        } else if (SessionState.CLOSED.equals(session.getState())) {
                        }
                    }
                    Log.d("RFLib.Facebook","" + state);
                }
            }));
       }
    }

    /**
     * Fetches the signed-in user's profile and converts it with toUserInfo into request.target. A
     * null user with error code 190 reports code 8; any other failure reports code 3.
     */
    public static void requestMe(final ActionRequest request) {
        final Session session = getSession();
        if (!session.isOpened()) {
            FacebookSession.setLoginError(request, 8);
        }
        else if (session.getState() == SessionState.OPENED || session.getState() == SessionState.OPENED_TOKEN_UPDATED) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            if (user != null) {
                                request.target = toUserInfo(user);
                                request.complete();
                            } else if (response.getError().getErrorCode() == 190) {
                                FacebookSession.setLoginError(request, 8);
                            } else {
                                FacebookSession.setLoginError(request, 3);
                            }
                        }
                    });
                }
            });
        } else {
            request.fail(6, "Session needs to be opened. Current session is: " + session.getState());
        }
    }

    /**
     * Loads the friend list into request.cursor, copying only each friend's name and id, with the
     * same error mapping as requestMe.
     */
    public static void requestFriends(final UpdateRequest request) {
        final Session session = getSession();
        if (!session.isOpened()) {
            FacebookSession.setLoginError(request, 8);
        }
        else if (session.getState() == SessionState.OPENED || session.getState() == SessionState.OPENED_TOKEN_UPDATED) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Request.executeMyFriendsRequestAsync(session, new Request.GraphUserListCallback() {
                        @Override
                        public void onCompleted(List<GraphUser> users, Response response) {
                            if (users != null) {
                                request.cursor = UserProfileList.withCapacity(users.size());
                                for (int i=0; i< users.size(); i++ ) {
                                    UserProfile user = UserProfile.create();
                                    GraphObject graphObject = users.get(i);
                                    String userName = (String) graphObject.getProperty("name");
                                    // Concatenating with an empty string stores the id as text
                                    // whatever type the property holds.
                                    String userId = "" + graphObject.getProperty("id");
                                    user.username = userName;
                                    user.userId = userId;
                                    request.cursor.add(user);
                                }
                                request.complete();
                            } else if (response.getError().getErrorCode() == 190) {
                                FacebookSession.setLoginError(request, 8);
                            } else {
                                FacebookSession.setLoginError(request, 3);
                            }
                        }
                    });
                }
            });
        } else {
            request.fail(6, "Session needs to be opened. Current session is: " + session.getState());
        }
    }

    /**
     * With an active session, closes it, clears its token and unsets it. With none, a new session
     * is built and installed just so its cached token can be cleared. It stays active while
     * closed, so the next getSession replaces it.
     */
    public static void logout() {
        Session activeSession = Session.getActiveSession();
        if (activeSession != null ) {
            activeSession.closeAndClearTokenInformation();
            Session.setActiveSession(null);
        } else {
            Session newSession = new Session.Builder(MainActivity.instance).setApplicationId("YOUR_FACEBOOK_APP_ID").build();
            Session.setActiveSession(newSession);
            newSession.closeAndClearTokenInformation();
        }
    }
    
    /**
     * Returns the active session, building and installing a new one when there is none or it is
     * closed. The result may still be unopened, which is why every caller checks isOpened.
     */
    static Session getSession() {

        Session session = Session.getActiveSession();
        if (session == null || session.isClosed()) {
            session = new Session.Builder(MainActivity.instance).setApplicationId("YOUR_FACEBOOK_APP_ID").build();
            Session.setActiveSession(session);
        }

        return session;
    }
    
	/**
	 * Copies the Graph user into a UserProfile: username takes the full name and name takes the
	 * first name, while email, locale and gender are read as raw properties.
	 */
	private static UserProfile toUserInfo(GraphUser graphUser) {
        UserProfile u = UserProfile.create();
		u.userId = graphUser.getId();
		u.username = graphUser.getName();
		u.name = graphUser.getFirstName();
		u.email = (String) graphUser.getProperty("email");
		u.locale = (String) graphUser.getProperty("locale");
		u.gender = (String) graphUser.getProperty("gender");
		u.birthday = graphUser.getBirthday();
		u.link = graphUser.getLink();
		
		return u;
	}
}

/*
 * Stand-in for the Facebook SDK 3 session, which no registry serves: it keeps its state and the
 * active session, and reports every state change to the open request's StatusCallback. Login is not
 * rebuilt and there is no network, so opening reports CLOSED_LOGIN_FAILED and no token ever exists.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {
    private static Session activeSession;

    private final String applicationId;
    private SessionState state = SessionState.CREATED;
    private StatusCallback callback;

    Session(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /** A session is never opened, so it holds no token. */
    public String getAccessToken() {
        return null;
    }

    /** There is no Facebook login to run, so the attempt fails at once. */
    public void openForRead(OpenRequest openRequest) {
        callback = openRequest.callback;
        setState(SessionState.CLOSED_LOGIN_FAILED, new Exception("Facebook login is not available"));
    }

    /** No login screen is ever started, so no result belongs to this session. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        if (state != SessionState.CLOSED) setState(SessionState.CLOSED, null);
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        if (callback != null) callback.call(this, newState, exception);
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        private final Context context;
        private String applicationId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static class OpenRequest {
        private final Activity activity;
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}

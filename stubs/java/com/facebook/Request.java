/*
 * Stand-in for the Facebook SDK 3 graph request, which no registry serves: it keeps its session,
 * path and parameters, and answers its callback. There is no network here, so every request
 * answers a Response that carries a FacebookRequestError.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.List;

public class Request {
    /** Error code of every answer: the graph cannot be reached. */
    private static final int ERROR_NO_CONNECTION = -1;

    private final Session session;
    private final String graphPath;
    private final Bundle parameters = new Bundle();
    private final Callback callback;

    Request(Session session, String graphPath, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(session, graphPath, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void executeAsync() {
        if (callback != null) callback.onCompleted(failedResponse(graphPath));
    }

    public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
        callback.onCompleted(null, failedResponse("me"));
    }

    public static void executeMyFriendsRequestAsync(Session session, GraphUserListCallback callback) {
        callback.onCompleted(null, failedResponse("me/friends"));
    }

    private static Response failedResponse(String graphPath) {
        return new Response(null, new FacebookRequestError(ERROR_NO_CONNECTION, "No connection to the Facebook graph: " + graphPath));
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }
}

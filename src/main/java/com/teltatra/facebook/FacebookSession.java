/*
 * Entry point for Facebook requests. Static helpers log out through FacebookHelper, build a login
 * FlagRequest and turn helper error codes into task failures. An instance holds the access token
 * and builds requests bound to itself: a SessionRequest that runs FacebookHelper.queryFql and an
 * UpdateRequest that runs FacebookHelper.requestFriends.
 */
package com.teltatra.facebook;

import com.teltatra.facebook.request.UpdateRequest;
import com.teltatra.core.tasks.ActionBase;
import com.teltatra.core.tasks.BindingHolderB;
import com.teltatra.core.tasks.HandleBase;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookSession {

    public static void reset() {
        FacebookHelper.logout();
    }

    public static BindingHolderB newFlagRequest(boolean enable) {
        return com.teltatra.facebook.request.FlagRequest.create(enable);
    }

    public static void setLoginError(Task requestA, int error) {
        // Fails the task with the given code and a fixed message. Codes 1, 2, 3, 4 and 8 have
        // their own text; any other code, 0 included, gets the generic message.
        switch (error){
            case 1:
                requestA.fail(error, "User cancelled login");
                break;
            case 2:
                requestA.fail(error, "RFFacebook not supported");
                break;
            case 3:
                requestA.fail(error, "Connection to facebook failed");
                break;
            case 4:
                requestA.fail(error,"No cached credentials and UI not allowed");
                break;
            case 8:
                requestA.fail(error,"Not logged in");
                break;
            default:
                requestA.fail(error, "An unknown error occurred");
                break;
        }
    }

    public String accessToken;

    public final FacebookSession self() {
        return this;
    }

    public final HandleBase newSessionRequest(String qry) {
        // qry becomes the request's requestKey, which FacebookHelper.queryFql receives when the
        // request executes.
        return com.teltatra.facebook.request.SessionRequest.create(this,qry);
    }

    public final ActionBase createRequest() {
        // The request gets no parent holder and is bound only to this session.
        return UpdateRequest.create(null,this);
    }

    public static FacebookSession create() {
        FacebookSession svData = new FacebookSession();
        return svData.self();
    }


}

package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookSession;
import com.teltatra.core.tasks.HandleBase;
import com.teltatra.rfnative.facebook.FacebookHelper;

/**
 * On execute, passes itself to FacebookHelper.queryFql. requestKey and hookHandler are both set in init
 * before create returns.
 */
public class SessionRequest extends HandleBase {
    public FacebookSession hookHandler;
    public String requestKey;

    @Override
    public void execute(){
        FacebookHelper.queryFql(this);
    }

    public final SessionRequest init(FacebookSession hookHandler, String qry) {
        // Marked started before its fields are filled.
        this.prepare();
        this.hookHandler = hookHandler;
        this.requestKey = qry;
        return this;
    }

    public static SessionRequest create(FacebookSession hookHandler, String qry) {
        SessionRequest svData = new SessionRequest();
        return svData.init(hookHandler, qry);
    }


}

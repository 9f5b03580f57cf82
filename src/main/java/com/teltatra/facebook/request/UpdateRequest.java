/*
 * Task step that calls FacebookHelper.requestFriends with itself once it becomes ready.
 * FacebookSession.createRequest builds it with no parent holder, binding it only to the session.
 */
package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookSession;
import com.teltatra.core.tasks.BindingHolderB;
import com.teltatra.core.tasks.FlagStepB;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class UpdateRequest extends FlagStepB {

    @Override
    public void onReady(){
        FacebookHelper.requestFriends(this);
    }

    public final UpdateRequest init(BindingHolderB syncParent, FacebookSession hookHandler) {
        super.bind(syncParent, hookHandler);
        return this;
    }

    public static UpdateRequest create(BindingHolderB syncParent,FacebookSession hookHandler) {
        UpdateRequest svData = new UpdateRequest();
        return svData.init(syncParent, hookHandler);
    }


}

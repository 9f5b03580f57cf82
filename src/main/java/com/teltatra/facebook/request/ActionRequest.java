/*
 * Task step that calls FacebookHelper.requestMe with itself once it becomes ready. create binds it
 * to a parent holder and a session before it runs.
 */
package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookSession;
import com.teltatra.core.tasks.BindingHolderB;
import com.teltatra.core.tasks.FlagStep;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class ActionRequest extends FlagStep {

    @Override
    public void onReady(){
        FacebookHelper.requestMe(this);
    }

    public final ActionRequest init(BindingHolderB syncParent, FacebookSession hookHandler) {
        super.bind(syncParent, hookHandler);
        return this;
    }

    public static ActionRequest create(BindingHolderB syncParent, FacebookSession hookHandler) {
        ActionRequest svData = new ActionRequest();
        return svData.init(syncParent, hookHandler);
    }


}

/*
 * Login request. Executing it calls FacebookHelper.login with itself. create calls markSession and
 * then stores the enabled flag.
 */
package com.teltatra.facebook.request;

import com.teltatra.core.tasks.BindingHolderB;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FlagRequest extends BindingHolderB {

    public boolean enabled;

    @Override
    public void execute(){
        FacebookHelper.login(this);
    }

    public final FlagRequest setEnabled(boolean val) {
        this.markSession();
        this.enabled = val;
        return this;
    }

    public static FlagRequest create(boolean val) {
        FlagRequest svData = new FlagRequest();
        return svData.setEnabled(val);
    }


}

/*
 * A page action whose key matches the call string that CheckFacebookState gives its warning page.
 * Running it sets facebookWarningConfirmed, so that state's next update starts the login instead
 * of waiting on the warning.
 */
package com.teltatra.app.state;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class FacebookWarningConfirmed extends ViewDefinition {
    public static FacebookWarningConfirmed create() {
        return new FacebookWarningConfirmed().init();
    }

    public FacebookWarningConfirmed() {

    }

    public final FacebookWarningConfirmed init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget self, ArgsHolder argsHolder) {
        CheckFacebookState.facebookWarningConfirmed = true;
    }

    @Override
    public String getKey() {
        return "CheckFacebookStateWarningConfirmed";
    }
}

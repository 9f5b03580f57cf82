/*
 * Starts or clears the platform login session depending on the first argument: 0 builds a session
 * login with true and starts it, 1 clears the session, and any other value does nothing.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class FacebookCommand extends ViewDefinition
{
    public static FacebookCommand create() {
        return new FacebookCommand().initialize();
    }
    
    public final FacebookCommand initialize() {
        self();
        return this;
    }
    
    @Override
    public void layout(final Widget widget, final ArgsHolder argsHolder) {
        switch (StringUtil.parseInt(argsHolder.args[0])) {
            case 0: {
                GameScreen.getInstance().startSessionLogin(true).start();
                break;
            }
            case 1: {
                GameScreen.getInstance().clearSession();
                break;
            }
        }
    }
    
    @Override
    public String getKey() {
        return "Facebook";
    }
}

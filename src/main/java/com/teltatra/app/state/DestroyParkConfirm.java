/*
 * A page action keyed by keyPrefix that answers the destroy-park prompt. keyFor builds a button's
 * call string, and layout parses the first argument back. A true answer sets
 * CampGameState.campDestroyed, and a false one moves the current SignInFlow to state 5. initKeys
 * must run before keyFor or getKey, since keyPrefix starts null.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DestroyParkConfirm extends ViewDefinition {
    public static String keyPrefix;

    public static String keyFor(boolean flag) {
        // Example: after initKeys, keyFor(false) yields DestroyParkConfirm followed by the
        // boolToString text of false in parentheses.
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(keyPrefix, "("), StringUtil.boolToString(flag)), ")");
    }

    public static void initKeys() {
        keyPrefix = "DestroyParkConfirm";
    }

    public static DestroyParkConfirm create() {
        return new DestroyParkConfirm().init();
    }

    public DestroyParkConfirm() {

    }

    public final DestroyParkConfirm init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget self, ArgsHolder argsHolder) {
        if (StringUtil.parseBool(argsHolder.args[0])) {
            CampGameState.campDestroyed = true;
        } else if (GameScreen.getInstance().currentScene instanceof SignInFlow) {
            NativeCast.cast(SignInFlow.class, GameScreen.getInstance().currentScene).setState(5);
        }
    }

    @Override
    public String getKey() {
        return keyPrefix;
    }
}

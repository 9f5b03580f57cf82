/*
 * Handles the social "like" prompt. With no arguments it shows a dialog whose two buttons
 * re-invoke this command with 1 or 2 through describeKey. Argument 1 hides the "NewsButtons"
 * child, opens an external page, sets client flag 8 and adds 10 to resource id 21. Every other
 * value only hides the buttons and sets the flag. Both answers mark the pending request result
 * with skipRetry and resend it without a listener.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.platform.UrlLauncher;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FacebookLikeCommand extends ViewDefinition
{
    public static FacebookLikeCommand create() {
        return new FacebookLikeCommand().initialize();
    }
    
    public final FacebookLikeCommand initialize() {
        self();
        return this;
    }
    
    @Override
    public void layout(final Widget widget, final ArgsHolder argsHolder) {
        final PageStackManager hud = GameScreen.getInstance().hud;
        if (argsHolder.args.length == 0) {
            // The accept and cancel actions are "FacebookLike(1)" and "FacebookLike(2)".
            hud.addPageToStack(StringTableAccess.lookupString(967720748), PageStackManager.formatRewardText(StringTableAccess.lookupString(899100637)), StringTableAccess.lookupString(-745881125), describeKey(1), StringTableAccess.lookupString(-1240908358), describeKey(2), true, 0, false, null);
        }
        else {
            if (StringUtil.parseInt(argsHolder.args[0]) == 1) {
                // skipRetry is set on the current result before it is resent with a null listener;
                // the other branch does the same.
                RequestHandler.instance.getResult().skipRetry = true;
                RequestHandler.instance.resendRequest((LifecycleListener)null);
                GameScreen.getInstance().hud.battlePages.hud.getPageContent().findChild("NewsButtons").setHidden(true);
                UrlLauncher.openUrl("https://social.example/game-page");
                ClientState.getInstance().addFlags(8, true);
                final Registry saveState = PersistentDataScreen.getInstance().getSaveState();
                // resolveIds turns id 21 into slots, and computeOffsets pairs them by position
                // with the amounts array, so 10 goes to the slot for 21.
                HudScreen.getInstance().getMenu().eventContext.computeOffsets(saveState.resolveIds(new int[] { 21 }), new int[] { 10 }, 1, 1);
                return;
            }
            GameScreen.getInstance().hud.battlePages.hud.getPageContent().findChild("NewsButtons").setHidden(true);
            ClientState.getInstance().addFlags(8, true);
            RequestHandler.instance.getResult().skipRetry = true;
            RequestHandler.instance.resendRequest((LifecycleListener)null);
        }
    }
    
    @Override
    public String getKey() {
        return "FacebookLike";
    }
    
    public static String describeKey(final int n) {
        // describeKey(2) gives "FacebookLike(2)".
        return StringUtils.concat(StringUtils.concat(StringUtils.concat("FacebookLike", "("), NumberFormat.format(n)), ")");
    }
}

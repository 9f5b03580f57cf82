/*
 * Turns a persisted "AdvisorMessage" event into a HUD resource page and returns true; any other
 * event name returns false. The parameter is Base64-decoded, read as Latin-1 text and split on
 * tab-semicolon-tab, and fields 2 and 3 are parsed as the advisor and message string ids. The
 * advisor id is looked up in the string table for the page text. Both ids, together with the
 * dispatcher id and scope, build the dismissal key passed to the page.
 */
package com.teltatra.a.j.h.c.c.action;

import com.teltatra.spriter.GameScreen;
import com.teltatra.commands.AdvisorMessageDismissedAction;
import com.teltatra.spriter.game.quest.system.data.model.loader.VariableHandler;
import com.teltatra.app.util.StringSplitter;
import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AdvisorMessageAction extends VariableHandler {
    public static AdvisorMessageAction create() {
        return new AdvisorMessageAction().init();
    }

    public final AdvisorMessageAction init() {
        self();
        return this;
    }

    @Override
    public boolean onPersist(String eventName, int dispatcherId, String param, String scope) {
        if (StringUtils.equalsText(eventName, "AdvisorMessage")) {
            // Example: the decoded text "x\t;\ty\t;\t12\t;\t34" gives advisor id 12 and message id
            // 34; fields 0 and 1 are not read.
            String[] data = StringSplitter.splitByDelimiter(StringUtil.latin1ToString(Base64Codec.decode(param)), "\t;\t");
            if (data.length != 4) {
            }
            int advisorStringId = StringUtil.parseInt(data[2]);
            int messageStringId = StringUtil.parseInt(data[3]);
            String handle = AdvisorMessageDismissedAction.buildKey(dispatcherId, scope, advisorStringId, messageStringId);
            GameScreen.getInstance().hud.createResourcePageFor(messageStringId, "", StringTableAccess.lookupString(advisorStringId), null, handle, null, null);
            return true;
        }
        return false;
    }
}

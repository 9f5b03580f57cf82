/*
 * Turns a persisted "TutorialHighlight" event into a HUD ticker entry. The Base64 parameter is
 * decoded as Latin-1 text and split on tab-semicolon-tab, and fields 2 and 3 are kept as strings
 * for the topic and the mode. A TutorialHighlightData is built from them, the dispatcher id and
 * the scope, then added to the ticker under the topic name.
 */
package com.teltatra.a.j.h.c.c.action;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.tutorial.TutorialHighlightData;
import com.teltatra.spriter.game.quest.system.data.model.loader.VariableHandler;
import com.teltatra.app.util.StringSplitter;
import com.teltatra.collections.Base64Codec;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TutorialHighlightAction extends VariableHandler {
    public static TutorialHighlightAction create() {
        return new TutorialHighlightAction().init();
    }

    public final TutorialHighlightAction init() {
        self();
        return this;
    }

    @Override
    public boolean onPersist(String eventName, int dispatcherId, String param, String scope) {
        if (StringUtils.equalsText(eventName, "TutorialHighlight")) {
            String[] data = StringSplitter.splitByDelimiter(StringUtil.latin1ToString(Base64Codec.decode(param)), "\t;\t");
            if (data.length != 4) {
            }
            String topic = data[2];
            String mode = data[3];
            GameScreen.getInstance().hud.ticker.addByName(topic, TutorialHighlightData.create(dispatcherId, scope, topic, mode));
            return true;
        }
        // Other event names are left unhandled.
        return false;
    }
}

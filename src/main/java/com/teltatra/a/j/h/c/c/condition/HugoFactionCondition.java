/*
 * Builds a condition from an XML tag named "FactionIsHugo" and reads no attributes; parse returns
 * null for other tags. evaluate ignores the selector it is given and reads the faction from the
 * shared ClientState instance. Its result therefore follows that global state at the moment of the
 * call.
 */
package com.teltatra.a.j.h.c.c.condition;

import com.teltatra.engine.Condition;
import com.teltatra.engine.ScopeStoreSelector;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HugoFactionCondition extends Condition {

    public static HugoFactionCondition create() {
        return new HugoFactionCondition().initFaction();
    }

    public static HugoFactionCondition parse(SimpleXmlParser simpleXmlParser) {
        return StringUtils.matches(simpleXmlParser.getTagName(), "FactionIsHugo") ? create() : null;
    }

    public final HugoFactionCondition initFaction() {
        super.init();
        return this;
    }

    // Faction 0 is the Hugo faction.
    @Override
    public boolean evaluate(ScopeStoreSelector scopeStoreSelector) {
        return ClientState.getInstance().faction == 0;
    }
}

/*
 * Turns an XML element into a Condition by offering it to four specific condition parsers in a
 * fixed order and, failing those, to the parent resolver. The first non-null result wins, so the
 * order decides which parser claims an element. The `of` factory runs the parent's `init` before
 * handing out the instance.
 */
package com.teltatra.engine;

import com.teltatra.a.j.h.c.c.condition.BuildingCondition;
import com.teltatra.a.j.h.c.c.condition.CampaignUnlockCondition;
import com.teltatra.a.j.h.c.c.condition.HugoFactionCondition;
import com.teltatra.a.j.h.c.c.condition.MenuCondition;
import com.teltatra.chat.io.SimpleXmlParser;

public class ChainResolver extends PrimitiveResolver {
    public static ChainResolver of() {
        return new ChainResolver().initChain();
    }
    @Override
    public Condition parseCondition(SimpleXmlParser xmlParser) {
        // Starts null so the first check always passes; each later parser runs only when every
        // earlier one returned null, and whatever the parent returns is passed back unchanged.
        Condition underlyingCondition = null;
        if (underlyingCondition == null)
            underlyingCondition = BuildingCondition.parse(xmlParser);
        if (underlyingCondition == null)
            underlyingCondition = MenuCondition.parse(xmlParser);
        if (underlyingCondition == null)
            underlyingCondition = HugoFactionCondition.parse(xmlParser);
        if (underlyingCondition == null)
            underlyingCondition = CampaignUnlockCondition.parse(xmlParser);
        if (underlyingCondition == null)
            underlyingCondition = super.parseCondition(xmlParser);
        return underlyingCondition;
    }
    public final ChainResolver initChain() {
        init();
        return this;
    }
}

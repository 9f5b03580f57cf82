/*
 * Builds an equality condition from an XML tag named "EQ_CampaignUnlock"; parse returns null for
 * every other tag name. On a match it copies the "var" attribute into leftVar and the "value"
 * attribute into expectedText. create runs initEqual first, so the attributes are set on an
 * already initialised condition.
 */
package com.teltatra.a.j.h.c.c.condition;

import com.teltatra.engine.EqualCondition;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CampaignUnlockCondition extends EqualCondition {

    public static CampaignUnlockCondition create() {
        return new CampaignUnlockCondition().initCampaignUnlock();
    }

    public static CampaignUnlockCondition parse(SimpleXmlParser simpleXmlParser) {
        CampaignUnlockCondition condition = StringUtils.matches(simpleXmlParser.getTagName(), "EQ_CampaignUnlock") ? create() : null;
        if (condition != null) {
            condition.leftVar = simpleXmlParser.getAttributeValue("var");
            condition.expectedText = simpleXmlParser.getAttributeValue("value");
        }
        return condition;
    }

    public final CampaignUnlockCondition initCampaignUnlock() {
        initEqual();
        return this;
    }
}

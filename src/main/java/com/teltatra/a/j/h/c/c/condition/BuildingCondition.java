/*
 * Builds an equality condition from an XML tag named "EQ_Building"; parse returns null for any
 * other tag. On a match it copies the "var" attribute into leftVar and the "value" attribute into
 * expectedText after initEqual has run. The comparison itself comes unchanged from EqualCondition.
 */
package com.teltatra.a.j.h.c.c.condition;

import com.teltatra.engine.EqualCondition;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BuildingCondition extends EqualCondition {

    public static BuildingCondition create() {
        return new BuildingCondition().initBuilding();
    }

    public static BuildingCondition parse(SimpleXmlParser simpleXmlParser) {
        BuildingCondition condition = StringUtils.matches(simpleXmlParser.getTagName(), "EQ_Building") ? create() : null;
        if (condition != null) {
            condition.leftVar = simpleXmlParser.getAttributeValue("var");
            condition.expectedText = simpleXmlParser.getAttributeValue("value");
        }
        return condition;
    }

    public final BuildingCondition initBuilding() {
        initEqual();
        return this;
    }
}

/*
 * Builds an equality condition from an XML tag named "EQ_Menu"; parse returns null for any other
 * tag. On a match the "var" attribute goes into leftVar and the "value" attribute into
 * expectedText. The comparison itself is inherited from EqualCondition without change.
 */
package com.teltatra.a.j.h.c.c.condition;

import com.teltatra.engine.EqualCondition;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MenuCondition extends EqualCondition {

    public static MenuCondition create() {
        return new MenuCondition().initMenu();
    }

    public static MenuCondition parse(SimpleXmlParser simpleXmlParser) {
        MenuCondition condition = StringUtils.matches(simpleXmlParser.getTagName(), "EQ_Menu") ? create() : null;
        if (condition != null) {
            condition.leftVar = simpleXmlParser.getAttributeValue("var");
            condition.expectedText = simpleXmlParser.getAttributeValue("value");
        }
        return condition;
    }

    public final MenuCondition initMenu() {
        initEqual();
        return this;
    }
}

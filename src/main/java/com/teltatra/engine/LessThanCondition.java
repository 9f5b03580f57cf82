/*
 * Builds an LT comparison from a tag; the inherited readConfig reads its attributes.
 */
package com.teltatra.engine;

import com.teltatra.a.j.condition.VariableComparison;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LessThanCondition extends VariableComparison {

    /**
     * Returns null for any other tag so ConditionParser can try the next type.
     */
    public static LessThanCondition parse(final SimpleXmlParser simpleXmlParser) {
        LessThanCondition create = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "LT")) {
            create = create();
            create.readConfig(simpleXmlParser);
        }
        return create;
    }

    public final LessThanCondition initLessThan() {
        super.seal();

        return this;
    }

    public static LessThanCondition create() {
        return new LessThanCondition().initLessThan();
    }

    /**
     * The first value's isLessThan decides, with the second value as its argument.
     */
    @Override
    public boolean matches(final TypedValue typedValue, final TypedValue typedValue2) {
        return typedValue.isLessThan(typedValue2);
    }
}

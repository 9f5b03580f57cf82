/*
 * Builds a GT comparison from a tag; the inherited readConfig reads its attributes.
 */
package com.teltatra.engine;

import com.teltatra.a.j.condition.VariableComparison;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class GreaterThanCondition extends VariableComparison {

    /**
     * Returns null for any other tag so ConditionParser can move on to the next type.
     */
    public static GreaterThanCondition parse(final SimpleXmlParser simpleXmlParser) {
        GreaterThanCondition create = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "GT")) {
            create = create();
            create.readConfig(simpleXmlParser);
        }
        return create;
    }

    public final GreaterThanCondition initGreaterThan() {
        super.seal();

        return this;
    }

    public static GreaterThanCondition create() {
        return new GreaterThanCondition().initGreaterThan();
    }

    /**
     * The first value's isGreaterThan decides, with the second value as its argument.
     */
    @Override
    public boolean matches(final TypedValue typedValue, final TypedValue typedValue2) {
        return typedValue.isGreaterThan(typedValue2);
    }
}

/*
 * Builds an LTE comparison from a tag; the inherited readConfig reads its attributes.
 */
package com.teltatra.engine;

import com.teltatra.a.j.condition.VariableComparison;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LessOrEqualCondition extends VariableComparison {
    /**
     * Returns null for any other tag so ConditionParser can try the next type.
     */
    public static LessOrEqualCondition parse(final SimpleXmlParser simpleXmlParser) {
        LessOrEqualCondition create = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "LTE")) {
            create = create();
            create.readConfig(simpleXmlParser);
        }
        return create;
    }

    public final LessOrEqualCondition initLessOrEqual() {
        super.seal();

        return this;
    }

    public static LessOrEqualCondition create() {
        return new LessOrEqualCondition().initLessOrEqual();
    }

    /**
     * The first value's isLessOrEqual decides, with the second value as its argument.
     */
    @Override
    public boolean matches(final TypedValue typedValue, final TypedValue typedValue2) {
        return typedValue.isLessOrEqual(typedValue2);
    }
}

/*
 * Builds a GTE comparison from a tag; the inherited readConfig reads its attributes.
 */
package com.teltatra.engine;

import com.teltatra.a.j.condition.VariableComparison;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class GreaterOrEqualCondition extends VariableComparison {

    /**
     * Returns null for any other tag so ConditionParser can try the next type.
     */
    public static GreaterOrEqualCondition parse(final SimpleXmlParser simpleXmlParser) {
        GreaterOrEqualCondition create = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "GTE")) {
            create = create();
            create.readConfig(simpleXmlParser);
        }
        return create;
    }

    public final GreaterOrEqualCondition initGreaterOrEqual() {
        super.seal();

        return this;
    }

    public static GreaterOrEqualCondition create() {
        return new GreaterOrEqualCondition().initGreaterOrEqual();
    }

    /**
     * The first value's isGreaterOrEqual decides, with the second value as its argument.
     */
    @Override
    public boolean matches(final TypedValue typedValue, final TypedValue typedValue2) {
        return typedValue.isGreaterOrEqual(typedValue2);
    }

}

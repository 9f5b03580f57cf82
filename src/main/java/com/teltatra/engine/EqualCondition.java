/*
 * Builds an EQ comparison from a tag and leaves attribute reading to the inherited readConfig. The
 * comparison itself is value equality.
 */
package com.teltatra.engine;

import com.teltatra.a.j.condition.VariableComparison;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class EqualCondition extends VariableComparison {

    public static EqualCondition parse(final SimpleXmlParser simpleXmlParser) {
        EqualCondition create = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "EQ")) {
            create = create();
            create.readConfig(simpleXmlParser);
        }
        return create;
    }

    public final EqualCondition initEqual() {
        super.seal();

        return this;
    }

    public static EqualCondition create() {
        return new EqualCondition().initEqual();
    }

    /**
     * The first argument's isEqualTo decides, so the equality rules of that value's type apply.
     */
    @Override
    public boolean matches(final TypedValue typedValue, final TypedValue typedValue2) {
        return typedValue.isEqualTo(typedValue2);
    }
}

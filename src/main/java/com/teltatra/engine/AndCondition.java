/*
 * Parses an AND tag into a compound condition whose operands come from the tag's nested children,
 * and evaluates to true only when every operand does.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AndCondition extends CompoundCondition {

    /**
     * Returns null for any other tag name, which lets ConditionParser go on to try the next
     * condition type.
     */
    public static AndCondition parse(final SimpleXmlParser simpleXmlParser, final ConditionParser conditionParser) {
        AndCondition parseOperands = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "AND")) {
            parseOperands = create();
            parseOperands.parseOperands(simpleXmlParser.getNestedParser(), conditionParser);
        }
        return parseOperands;
    }

    public static AndCondition create() {
        return new AndCondition().initAnd();
    }

    public final AndCondition initAnd() {
        super.initCompound();

        return this;
    }

    @Override
    public boolean evaluate(final ScopeStoreSelector scopeStoreSelector) {
        boolean b = false;
        // Stops with false at the first false operand; with no operands the loop never runs and
        // the result is true.
        for (int i = 0; i < this.operands.length; ++i) {
            if (!this.operands[i].evaluate(scopeStoreSelector)) {
                return b;
            }
        }
        b = true;
        return b;
    }
}

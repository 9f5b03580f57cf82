/*
 * Parses an OR tag into a compound condition over its nested children. It is true when any operand
 * is true.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class OrCondition extends CompoundCondition {

    /**
     * Returns null for any other tag name so the dispatcher can try the next type.
     */
    public static OrCondition parse(final SimpleXmlParser simpleXmlParser, final ConditionParser conditionParser) {
        OrCondition parseOperands = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "OR")) {
            parseOperands = create();
            parseOperands.parseOperands(simpleXmlParser.getNestedParser(), conditionParser);
        }
        return parseOperands;
    }

    public final OrCondition initOr() {
        super.initCompound();

        return this;
    }

    public static OrCondition create() {
        return new OrCondition().initOr();
    }

    @Override
    public boolean evaluate(final ScopeStoreSelector scopeStoreSelector) {
        boolean b = false;
        // Stops with true at the first true operand; an empty operand list gives false.
        for (int i = 0; i < this.operands.length; ++i) {
            if (this.operands[i].evaluate(scopeStoreSelector)) {
                b = true;
                break;
            }
        }
        return b;
    }
}

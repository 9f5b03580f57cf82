/*
 * Parses a NOR tag into a compound condition over its nested children. It is true only when no
 * operand is true.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NorCondition extends CompoundCondition {

    /**
     * Returns null for any other tag name so the dispatcher can try the next type.
     */
    public static NorCondition parse(final SimpleXmlParser simpleXmlParser, final ConditionParser conditionParser) {
        NorCondition parseOperands = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "NOR")) {
            parseOperands = create();
            parseOperands.parseOperands(simpleXmlParser.getNestedParser(), conditionParser);
        }
        return parseOperands;
    }

    public final NorCondition initNor() {
        super.initCompound();

        return this;
    }

    public static NorCondition create() {
        return new NorCondition().initNor();
    }

    @Override
    public boolean evaluate(final ScopeStoreSelector scopeStoreSelector) {
        boolean b = false;
        // Stops with false at the first true operand; an empty operand list gives true.
        for (int i = 0; i < this.operands.length; ++i) {
            if (this.operands[i].evaluate(scopeStoreSelector)) {
                return b;
            }
        }
        b = true;
        return b;
    }
}

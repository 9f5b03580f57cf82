/*
 * Parses a NAND tag into a compound condition over its nested children. It is true when at least
 * one operand is false.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NandCondition extends CompoundCondition {

    /**
     * Returns null for any other tag name so the dispatcher can try the next type.
     */
    public static NandCondition parse(final SimpleXmlParser simpleXmlParser, final ConditionParser conditionParser) {
        NandCondition parseOperands = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "NAND")) {
            parseOperands = create();
            parseOperands.parseOperands(simpleXmlParser.getNestedParser(), conditionParser);

        }
        return parseOperands;
    }

    public final NandCondition initNand() {
        super.initCompound();

        return this;
    }

    public static NandCondition create() {
        return new NandCondition().initNand();
    }

    @Override
    public boolean evaluate(final ScopeStoreSelector scopeStoreSelector) {
        boolean b = false;
        // Returns true at the first false operand; if every operand is true, or there are none,
        // the result stays false.
        for (int i = 0; i < this.operands.length; ++i) {
            if (!this.operands[i].evaluate(scopeStoreSelector)) {
                b = true;
                break;
            }
        }
        return b;
    }
}

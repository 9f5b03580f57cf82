/*
 * Base for conditions that combine child conditions. parseOperands fills the operands array from a
 * nested parser, and subclasses read that array in evaluate, so it must be filled before any
 * evaluation.
 */
package com.teltatra.engine;

import com.teltatra.collections.GrowableConditionArray;
import com.teltatra.chat.io.SimpleXmlParser;

public abstract class CompoundCondition extends Condition {
    public Condition[] operands;

    public final CompoundCondition initCompound() {
        super.init();

        return this;
    }

    public final void parseOperands(final SimpleXmlParser simpleXmlParser, final ConditionParser conditionParser) {
        final GrowableConditionArray list = GrowableConditionArray.create();
        while (simpleXmlParser.parseNextTag()) {
            final Condition condition = conditionParser.parseCondition(simpleXmlParser);
            // Tags that no condition type recognises come back as null and are dropped, so the
            // array holds only parsed conditions.
            if (condition == null) {
                continue;
            }
            list.add(condition);
        }
        // The array is sized to the count kept, so three recognised tags give length 3.
        this.operands = new Condition[list.getSize()];
        for (int i = 0; i < list.getSize(); ++i) {
            this.operands[i] = list.get(i);
        }
    }
}

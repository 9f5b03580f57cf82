/*
 * Turns XML condition tags into Condition objects by asking each condition type in turn whether it
 * recognises the current tag. Compound types receive this parser back, so their children go
 * through the same dispatch and nest into trees. parseGroup wraps every tag at one level in an
 * AndCondition, and register keeps sessions in the tracker list.
 */
package com.teltatra.engine;

import com.teltatra.collections.GrowableConditionArray;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ObjectList;

public class ConditionParser {
    /**
     * Filled only by register in this class.
     */
    public ObjectList tracker = ObjectList.create();

    public static ConditionParser create() {
        return new ConditionParser().initConditionParser();
    }

    public final ConditionParser initConditionParser() {
        return this;
    }

    public final ScriptSession register(final ScriptSession scriptSession) {
        this.tracker.add(scriptSession);
        return scriptSession;
    }

    /**
     * Reads tags until the parser runs out, and each tag adds one operand, whatever parseCondition
     * returns for it. The group therefore holds one entry per tag, and the resulting AND is true
     * only when all of them are.
     */
    public final AndCondition parseGroup(final ConfigValues configValues, final SimpleXmlParser simpleXmlParser) {
        final AndCondition create = AndCondition.create();
        final GrowableConditionArray list = GrowableConditionArray.create();
        while (simpleXmlParser.parseNextTag()) {
            list.add(this.parseCondition(simpleXmlParser));
        }
        create.operands = new Condition[list.getSize()];
        for (int i = 0; i < list.getSize(); ++i) {
            create.operands[i] = list.get(i);
        }
        return create;
    }

    /**
     * The first type whose parse returns non-null wins, so this order fixes precedence. Null comes
     * back when none of the listed tag names match.
     */
    public Condition parseCondition(final SimpleXmlParser simpleXmlParser) {
        Condition condition = null;
        if (condition == null) {
            condition = AndCondition.parse(simpleXmlParser, this);
        }
        if (condition == null) {
            condition = EqualCondition.parse(simpleXmlParser);
        }
        if (condition == null) {
            condition = FlaggedCondition.parse(simpleXmlParser);
        }
        if (condition == null) {
            condition = GreaterThanCondition.parse(simpleXmlParser);
        }
        if (condition == null) {
            condition = GreaterOrEqualCondition.parse(simpleXmlParser);
        }
        if (condition == null) {
            condition = LessThanCondition.parse(simpleXmlParser);
        }
        if (condition == null) {
            condition = LessOrEqualCondition.parse(simpleXmlParser);
        }
        if (condition == null) {
            condition = NandCondition.parse(simpleXmlParser, this);
        }
        if (condition == null) {
            condition = NorCondition.parse(simpleXmlParser, this);
        }
        if (condition == null) {
            condition = OrCondition.parse(simpleXmlParser, this);
        }
        return condition;
    }

}

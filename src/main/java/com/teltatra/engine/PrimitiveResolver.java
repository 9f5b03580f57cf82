/*
 * Condition parser that tries QuestStateCondition on each element first and hands the element to
 * the inherited parser only when that returns null; init must run so the inherited parser is set
 * up.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;

public class PrimitiveResolver
    extends ConditionParser
{
    public static PrimitiveResolver create()
    {
        return new PrimitiveResolver().init();
    }

    @Override
    public Condition parseCondition(
        final SimpleXmlParser parser)
    {
        Condition result = null;
        if (result == null)
        {
            result = QuestStateCondition.parse(parser);
        }
        if (result == null)
        {
            return super.parseCondition(parser);
        }
        return result;
    }

    public final PrimitiveResolver init()
    {
        this.initConditionParser();
        return this;
    }
}

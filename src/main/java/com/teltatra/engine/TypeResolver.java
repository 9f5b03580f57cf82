/*
 * Statement parser that tries each quest command's parse in a fixed order. It returns the first
 * non-null statement and hands the element to the inherited ScriptParser only when every one
 * returns null.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;

public class TypeResolver
    extends ScriptParser
{
    public static TypeResolver create()
    {
        return new TypeResolver().init();
    }

    /**
     * Order counts when two commands could accept the same element, since the earlier one wins;
     * each parse gets this resolver as its third argument.
     */
    @Override
    public Statement parseStatement(
        final ConfigValues handlers,
        final SimpleXmlParser parser)
    {
        Statement result = null;
        if (result == null)
        {
            result = RemoveStatListenerCommand.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = SetStatListenerAction.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = SetQuestStateAction.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = SetQuestStateListenerAction.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = RemoveQuestStateListenerCommand.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = SetTriggerListenerAction.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = RemoveTriggerListenerCommand.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = FireTriggerCommand.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = RunConditionSetAction.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = RunRewardSetAction.parse(handlers, parser, this);
        }
        if (result == null)
        {
            result = ClientDelayStatement.parse(handlers, parser, this);
        }
        if (result == null)
        {
            return super.parseStatement(handlers, parser);
        }
        return result;
    }

    /**
     * self only returns this, so init does no setup of its own.
     */
    public final TypeResolver init()
    {
        this.self();
        return this;
    }
}

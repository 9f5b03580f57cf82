/*
 * Builds runnable script blocks from XML. parseBlock pulls tags from the parser one at a time.
 * parseStatement offers each tag to the parse methods in a fixed order, and the results become the
 * runner's action array. Each parse method returns null for tags it does not handle, which is how
 * the search moves on.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.collections.GrowableStatementArray;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.RefHolder;

/**
 * Turns XML script tags into Statement objects. The attached ScriptSession is what nested blocks
 * reach through getAttached.
 */
public class ScriptParser {

    public RefHolder handle = RefHolder.create();

    public final ScriptRunner parseBlock(ConfigValues services, SimpleXmlParser parser, String name) {
        ScriptRunner result = ScriptRunner.create(name);
        GrowableStatementArray statements = GrowableStatementArray.create();
        // Reads until parseNextTag reports no more tags. Each tag adds exactly one entry, and that
        // entry is null when no parser accepts the tag.
        while(parser.parseNextTag()) {
            statements.add(parseStatement(services, parser));
        }
        // The collected statements are copied into a plain array sized exactly to their count.
        result.actions = new Statement[statements.getSize()];
        for(int i = 0; i < statements.getSize(); i++) {
            result.actions[i] = statements.get(i);
        }
        return result;
    }

    public Statement parseStatement(ConfigValues services, SimpleXmlParser parser) {
        Statement action = null;
        // The first parser to return non-null wins. If two accepted the same tag, the one listed
        // earlier would take it, so order matters when adding parsers.
        if(action == null) {
            action = SetVariableAction.parse(services, parser, this);
        }
        if(action == null) {
            action = DeclareVariableCommand.parse(services, parser, this);
        }
        if(action == null) {
            action = AddStatement.parse(services, parser, this);
        }
        if(action == null) {
            action = SubtractAction.parse(services, parser, this);
        }
        if(action == null) {
            action = DivideCommand.parse(services, parser, this);
        }
        if(action == null) {
            action = MultiplyCommand.parse(services, parser, this);
        }
        if(action == null) {
            action = IfCommand.parse(services, parser, this);
        }
        if(action == null) {
            action = DebugPrintLnCommand.parse(services, parser, this);
        }
        if(action == null) {
            action = WhileAction.parse(services, parser, this);
        }
        if(action == null) {
            action = SwitchAction.parse(services, parser, this);
        }
        if(action == null) {
            action = BreakStatement.parse(services, parser, this);
        }
        return action;
    }

    public final ScriptSession attach(ScriptSession value) {
        handle.set(value);
        return value;
    }

    public final ScriptSession getAttached() {
        return (ScriptSession)handle.get();
    }

    public static ScriptParser create() {
        ScriptParser result = new ScriptParser();
        // self just returns the instance, so create does no further setup.
        return result.self();
    }

    public final ScriptParser self() {
        return this;
    }
}

/*
 * Repeats a Then block while a Condition group holds. parse ANDs the Condition's tags through
 * parseGroup and rejects a While that lacks either child. execute re-tests the condition with the
 * runner's variables before every pass.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class WhileAction extends Statement
{
    /**
     * parse matches tag names against this field, which initKeyword sets.
     */
    public static String keyword;
    public AndCondition condition;
    public ScriptRunner thenAction;

    public static void initKeyword() {
        keyword = "While";
    }

    public static WhileAction create() {
        return new WhileAction().init();
    }

    public final WhileAction init() {
        super.initBase();

        return this;
    }

    public static WhileAction parse(final ConfigValues configValues, final SimpleXmlParser parser, final ScriptParser scriptParser) {
        WhileAction whileAction = null;
        if (StringUtils.isEqual(parser.getTagName(), WhileAction.keyword)) {
            whileAction = create();
            final SimpleXmlParser contentParser = parser.getContentParser();
            while (contentParser.parseNextTag()) {
                if (StringUtils.isEqual(contentParser.getTagName(), "Condition")) {
                    // Once a Condition or Then child has been read, later ones of the same kind
                    // are ignored.
                    if (whileAction.condition != null) {
                        continue;
                    }
                    whileAction.condition = scriptParser.getAttached().actionQueue.parseGroup(configValues, contentParser.getNestedParser());

                }
                else {
                    if (!StringUtils.isEqual(contentParser.getTagName(), "Then") || whileAction.thenAction != null) {
                        continue;
                    }
                    whileAction.thenAction = scriptParser.getAttached().eventBus.parseBlock(configValues, contentParser.getNestedParser(), null);
                }
            }
            if (whileAction.condition == null) {
                return null;
            }
            if (whileAction.thenAction == null) {
                return null;
            }
        }
        return whileAction;
    }

    @Override
    public void execute(final ScriptRunner runner) {
        runner.log(this, "While started");
        // Nothing bounds the number of passes, so the body must change something the condition
        // reads for the loop to end.
        while (this.condition.evaluate(runner.variables)) {
            this.thenAction.session = runner.session;
            this.thenAction.run(runner.variables);
            runner.log(this, "While executed");
            // A stop inside the body ends the loop but does not reach the outer runner, which goes
            // on with its next statement.
            if (this.thenAction.isStopped()) {
                break;
            }
            final ScriptRunner thenAction = this.thenAction;
            thenAction.session = null;
        }
        runner.log(this, "While ended");
    }
}

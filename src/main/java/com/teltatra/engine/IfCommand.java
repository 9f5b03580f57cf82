/*
 * Runs one of two nested script blocks depending on a condition, as read from an If tag. The
 * condition is parsed as a group and the Then and Else contents as blocks, through parser objects
 * reached from the parent. At run time the chosen block borrows the runner's session and works on
 * the runner's own variables, so changes it makes stay visible after the If.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class IfCommand extends Statement {

    public AndCondition condition;
    public ScriptRunner elseCommand;
    public ScriptRunner thenCommand;

    public IfCommand() {
    }


    public static IfCommand create() {
        return new IfCommand().initialize();
    }

    public final IfCommand initialize() {
        initBase();
        return this;
    }

    public static IfCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        IfCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "If")) {
            ret = create();
            // Child tags with other names are skipped.
            SimpleXmlParser nested = parser.getContentParser();
            while (nested.parseNextTag()) {
                // only the first Condition, Then and Else tag is used
                if (StringUtils.equalsText(nested.getTagName(), "Condition")) {
                    if (ret.condition == null) {
                        ret.condition = parent.getAttached().actionQueue.parseGroup(provider, nested.getNestedParser());
                    }
                } else if (StringUtils.equalsText(nested.getTagName(), "Then")) {
                    if (ret.thenCommand == null) {
                        ret.thenCommand = parent.getAttached().eventBus.parseBlock(provider, nested.getNestedParser(), null);
                    }
                } else if (StringUtils.equalsText(nested.getTagName(), "Else")) {
                    if (ret.elseCommand == null) {
                        ret.elseCommand = parent.getAttached().eventBus.parseBlock(provider, nested.getNestedParser(), null);
                    }
                }
            }
        }
        return ret;
    }




    @Override
    public void execute(ScriptRunner runner) {

        // A missing Condition counts as true, so the Then block runs.
        boolean isTrue = (this.condition == null) || this.condition.evaluate(runner.variables);

        runner.log(this, StringUtils.concat("is ", isTrue ? "TRUE" : "FALSE"));

        if (isTrue) {
            if (this.thenCommand != null) {
                // The session is lent only for this run and cleared afterwards, because the same
                // block object stays in this command and is reused by later runs.
                this.thenCommand.session = runner.session;
                this.thenCommand.run(runner.variables);
                // A stop inside the block is passed on to the outer runner.
                if (this.thenCommand.isStopped()) {
                    runner.stop();
                }
                this.thenCommand.session = null;
            }

        } else if (this.elseCommand != null) {
            this.elseCommand.session = runner.session;
            this.elseCommand.run(runner.variables);
            if (this.elseCommand.isStopped()) {
                runner.stop();
            }
            this.elseCommand.session = null;
        }
    }
}

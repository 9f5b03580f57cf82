/*
 * Picks one of several script blocks by comparing a variable's value against Case labels, and
 * falls back to an optional Default block. parse collects labels and blocks from the tag's content
 * and keeps them index-aligned. execute parses labels into typed values on demand and runs the
 * first matching block with the outer runner's variables and session. A stop in that block is
 * passed on to the outer runner.
 */
package com.teltatra.engine;

import com.teltatra.collections.GrowableScriptRunnerArray;
import com.teltatra.collections.StringHolderList;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SwitchAction extends Statement {
    /**
     * Parallel to caseLabels and filled lazily: each entry is set the first time execute reaches
     * that index.
     */
    public TypedValue[] caseValues;
    public String[] caseLabels;
    public ScriptRunner[] caseActions;
    public ScriptRunner defaultAction;
    public String variableName;

    public static SwitchAction create() {
        return new SwitchAction().init();
    }

    public final SwitchAction init() {
        super.initBase();

        return this;
    }

    public static SwitchAction parse(final ConfigValues configValues, final SimpleXmlParser simpleXmlParser, final ScriptParser scriptParser) {
        SwitchAction action = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "Switch")) {
            action = create();
            final SimpleXmlParser contentParser = simpleXmlParser.getContentParser();
            action.variableName = simpleXmlParser.getAttributeValue("var");
            final StringHolderList labels = StringHolderList.create();
            final GrowableScriptRunnerArray blocks = GrowableScriptRunnerArray.create();
            while (contentParser.parseNextTag()) {
                if (StringUtils.isEqual(contentParser.getTagName(), "Case")) {
                    StringHolder label = null;
                    // If value appears more than once, the last one wins.
                    for (int i = 0; i < contentParser.getAttributeCount(); ++i) {
                        if (StringUtils.isEqual(contentParser.getAttributeName(i), "value")) {
                            label = StringHolder.of(contentParser.getAttributeValueAt(i));
                        }
                    }
                    // A Case without a value, or whose block fails to parse, is dropped entirely,
                    // so labels and blocks stay the same length.
                    if (label == null) {
                        continue;
                    }
                    final ScriptRunner block = scriptParser.getAttached().eventBus.parseBlock(configValues, contentParser.getNestedParser(), null);
                    if (block == null) {
                        continue;
                    }
                    blocks.add(block);
                    labels.add(label);
                }
                if (StringUtils.isEqual(contentParser.getTagName(), "Default")) {
                    final ScriptRunner defaultBlock = scriptParser.getAttached().eventBus.parseBlock(configValues, contentParser.getNestedParser(), null);
                    if (defaultBlock == null) {
                        continue;
                    }
                    // A later Default replaces an earlier one.
                    action.defaultAction = defaultBlock;
                }
            }
            action.caseLabels = new String[blocks.getSize()];
            action.caseActions = new ScriptRunner[blocks.getSize()];
            for (int j = 0; j < blocks.getSize(); ++j) {
                action.caseLabels[j] = labels.get(j).value;
                action.caseActions[j] = blocks.get(j);
            }
        }
        return action;
    }

    @Override
    public void execute(final ScriptRunner scriptRunner) {
        boolean runDefault = false;
        // An unknown variable only logs and returns; the default block does not run.
        final TypedValue value = scriptRunner.variables.selectStore(this.variableName).getTyped(this.variableName);
        if (value == null) {
            scriptRunner.log(this, StringUtils.concat(StringUtils.concat("SCRIPT ERROR: No such variable '", this.variableName), "' for Switch"));
            return;
        }
        if (this.caseValues == null) {
            this.caseValues = new TypedValue[this.caseLabels.length];
        }
        final boolean hasDefault = this.defaultAction != null;
        int n = 0;
        while (true) {
            if (n >= this.caseValues.length) {
                // No case matched; fall back to the default block if there is one
                runDefault = hasDefault;
                break;
            }
            if (this.caseValues[n] == null) {
                // Parsed with the variable's current type and cached, so later executions reuse
                // that type. With labels "1" and "2" and an int variable of 2, index 0 parses "1"
                // and fails, then index 1 parses "2" and matches. Only caseActions[1] runs.
                this.caseValues[n] = TypedValue.parse(this.caseLabels[n], value.type);
            }
            if (!this.caseValues[n].isEqualTo(value)) {
                ++n;
                continue;
            }
            scriptRunner.log(this, StringUtils.concat("Ran:", this.caseLabels[n]));
            this.caseActions[n].session = scriptRunner.session;
            // run keeps the executing flag set, so execute leaves the shared local store in place
            // and the block's writes are visible to the outer script.
            this.caseActions[n].run(scriptRunner.variables);
            if (this.caseActions[n].isStopped()) {
                scriptRunner.stop();
            }
            // The session is lent only for the duration of the call.
            this.caseActions[n].session = null;
            break;
        }
        if (runDefault) {
            scriptRunner.log(this, "Ran: Default");
            this.defaultAction.session = scriptRunner.session;
            this.defaultAction.run(scriptRunner.variables);
            if (this.defaultAction.isStopped()) {
                scriptRunner.stop();
            }
            this.defaultAction.session = null;
        }
    }
}

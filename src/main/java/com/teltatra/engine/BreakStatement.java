/*
 * Script statement for the Break tag. parse returns an instance only for that tag, and execute
 * stops the running script.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BreakStatement extends Statement {

    /**
     * Any other tag yields null, which lets ScriptParser try its next parser.
     */
    public static BreakStatement parse(ConfigValues services, SimpleXmlParser parser, ScriptParser psr) {
        BreakStatement action = null;
        if(StringUtils.equals(parser.getTagName(), "Break")) {
            action = create();
        }
        return action;
    }

    public static BreakStatement create() {
        BreakStatement result = new BreakStatement();
        return result.init();
    }

    public final BreakStatement init() {
        initBase();
        return this;
    }

    @Override
    public void execute(ScriptRunner runner) {
        // Stopping comes before logging, so the log entry is written after the runner has already
        // been told to halt.
        runner.stop();
        runner.log(this, "");
    }
}

/*
 * Script statement that runs a nested block after a delay. parse reads the delay attribute and
 * parses the child tags into their own runner through the attached session's event bus. execute
 * schedules that runner as a timer on the current quest session; for example, a clock reading of
 * 100 with a delay of 5 gives a threshold of 105.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ClientDelayStatement extends Statement {
    public int delay;
    public ScriptRunner action;

    public static ClientDelayStatement parse(ConfigValues services, SimpleXmlParser parser, ScriptParser psr) {
        ClientDelayStatement action = null;
        if(StringUtils.equals(parser.getTagName(), "ClientDelay")) {
            action = create();
            action.delay = StringUtil.parseInt(parser.getAttributeValue("delay"));
            action.action = psr.getAttached().eventBus.parseBlock(services, parser.getNestedParser(), null);
        }
        return action;
    }

    public static ClientDelayStatement create() {
        ClientDelayStatement result = new ClientDelayStatement();
        return result.init();
    }

    public final ClientDelayStatement init() {
        initBase();
        return this;
    }

    @Override
    public void execute(ScriptRunner runner) {
        TimedAction timedAction = TimedAction.create();
        timedAction.action = action;
        // The same nested runner is reused by every execution, so each run rebinds its session to
        // the current one before scheduling.
        action.session = runner.session;
        // The timer targets the runner's variable context. The session is then cast to QuestNode,
        // so any other session type throws ClassCastException.
        timedAction.target = runner.variables.context;
        // delay is given in seconds, the clock runs in seconds
        timedAction.threshold = TimeOffset.instance.getTime() + delay;
        ((QuestNode)runner.session).timers.add(timedAction);
        runner.log(this, StringUtils.concat(StringUtil.intToString(delay), "s"));
    }
}

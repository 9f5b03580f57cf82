/*
 * Starts replays. layout passes four parsed arguments to ReplayRequest.create, while
 * playDebugReplay picks a replay id from a built-in table of name and id pairs and starts it with
 * fixed values for the other request fields.
 */
package com.teltatra.commands;

import com.teltatra.spriter.StringTables;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.collections.Logger;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoadReplay extends ViewDefinition {
    public static String commandName;

    public static void setCommandName() {
        commandName = "LoadReplay";
    }

    public static String[] getReplayEntries() {
        // The environment string is the literal "live", so this always returns StringTables.liveDebugEntries.
        String upperEnv = TextUtils2.toUpperAscii("live");
        // Stays null for any environment other than DEV and LIVE.
        String[] result = null;

        if (upperEnv.equals("DEV")) {
            result = StringTables.devDebugEntries;
        } else if (upperEnv.equals("LIVE")) {
            result = StringTables.liveDebugEntries;
        }

        return result;
    }

    public static LoadReplay create() {
        return new LoadReplay().initialize();
    }

    /**
     * Uses -1, 0 and false for the three request values that layout would otherwise take from its
     * arguments.
     */
    public static void startReplay(int replayId) {
        ReplayRequest.create(replayId, -1, 0, false);
    }

    /**
     * index selects a pair, so index 2 reads the name at position 4 and the id at position 5; an
     * index at or past the number of pairs throws ArrayIndexOutOfBoundsException.
     */
    public static void playDebugReplay(int index) {
        String[] replayStrings = getReplayEntries();
        // Entries are stored as name/id pairs
        String replayName = replayStrings[index * 2];
        int replayId = StringUtil.parseInt(replayStrings[index * 2 + 1]);

        Logger.logInfo(
                StringUtils.concat(
                        StringUtils.concat(
                                StringUtils.concat(
                                        StringUtils.concat(
                                                StringUtils.concat("Playing Debug Replay at index:", NumberFormat.format(index)),
                                                " Name:\""
                                        ),
                                        replayName
                                ),
                                "\" ReplayId:"
                        ),
                        NumberFormat.format(replayId)
                ),
                null
        );
        startReplay(replayId);
    }

    public final LoadReplay initialize() {
        self();
        return this;
    }

    @Override
    public void layout(Widget entryPoint, ArgsHolder argsHolder) {
        // Requires at least four arguments: three integers and then a boolean, in that order. The
        // created request is not kept here.
        ReplayRequest.create(
                StringUtil.parseInt(argsHolder.args[0]),
                StringUtil.parseInt(argsHolder.args[1]),
                StringUtil.parseInt(argsHolder.args[2]),
                StringUtil.parseBool(argsHolder.args[3])
        );
    }

    @Override
    public String getKey() {
        return commandName;
    }
}

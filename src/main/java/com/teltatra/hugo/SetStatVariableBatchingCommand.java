/*
 * Runs a collected RecordList batch as one command and identifies it by the tag
 * RezQuest_SetStatVariable_BatchingCommand.
 */
package com.teltatra.hugo;

import com.teltatra.collections.RecordList;
import com.teltatra.collections.StringStack;
import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;

/**
 * Hands the collected batch to the task queue and clears the pending instance.
 */
public class SetStatVariableBatchingCommand extends CommandBase {
    public static void touch() {
        // Intentionally empty.
    }

    public RecordList batch;
    public static SetStatVariableBatchingCommand pendingInstance;

    @Override
    public StringStack defaultValue() {
        // This adds the command's tag to the stack built by the superclass.
        return this.appendTag("RezQuest_SetStatVariable_BatchingCommand", super.defaultValue());
    }

    @Override
    public Object run() {
        GameScreen.taskQueue.submitTask(batch);
        // Clearing the static after submitting means any later check of pendingInstance finds none
        // until a new one is set.
        pendingInstance = null;
        return null;
    }

}

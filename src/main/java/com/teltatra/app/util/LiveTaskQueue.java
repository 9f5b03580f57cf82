/*
 * Builds server tasks through the OsaoSession base, queues them on a DeferredTask queue, and acts
 * as that queue's failure filter. The queue gets this object as its condition, so failed tasks are
 * handed to accept. accept logs them, counts them in the static counters and, unless the error is
 * ignorable, stores a TaskError in lastError. While lastError is set, enqueueTask drops every new
 * task, and setLastError also clears the tasks already queued. load, build, saveAlliance, addLog
 * and createTask only return a task and do not queue it. The counters are static, so they add up
 * across all instances until resetCounters.
 */
package com.teltatra.app.util;

import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.RecordList;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.core.tasks.Task;
import com.teltatra.a.t.web.WebRequest;
import com.teltatra.hugo.BattleUsage;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.Record;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LiveTaskQueue extends OsaoSession implements TaskFilter {
    /**
     * Error codes in this list make accept treat a failure as ignorable. The list starts empty.
     */
    public IntArrayList ignoredErrorCodes = IntArrayList.create();
    /**
     * Set by accept on a non-ignorable failure or by setLastError. While it is non-null,
     * enqueueTask discards tasks.
     */
    public TaskError lastError;
    public DeferredTask taskQueue;

    /**
     * Counts only the tasks that enqueueTask actually queued; accept divides timeoutCount by it to
     * get the timeout rate.
     */
    public static int sentCount = 0;
    public static int failureCount = 0;
    public static int timeoutCount = 0;

    public static LiveTaskQueue create() {
        return new LiveTaskQueue().initialize();
    }

    public static LiveTaskQueue createNamed(String taskServerUrl) {
        return new LiveTaskQueue().initializeNamed(taskServerUrl);
    }

    public final LiveTaskQueue initializeNamed(String taskServerUrl) {
        super.configure(null, taskServerUrl);
        this.taskQueue = DeferredTask.createDeferred();
        // Registers this object as the queue's condition under the tag "FFTaskQueueFailure", so
        // queue failures are checked through accept.
        this.taskQueue.setCondition(this, "FFTaskQueueFailure");
        return this;
    }

    public final LiveTaskQueue initialize() {
        super.configure(null, null);
        this.taskQueue = DeferredTask.createDeferred();
        this.taskQueue.setCondition(this, "FFTaskQueueFailure");
        return this;
    }

    // Walks up the origin chain looking for the web request behind a task.
    public static WebRequest findRequest(Task task) {
        // The walk is bounded. Once i passes 10 it stops, so at most the task and its 11 nearest
        // origins are checked. A chain with no WebRequest in that range gives null.
        int i = 0;
        while (task != null) {
            if (task instanceof WebRequest) {
                return (WebRequest) task;
            }
            task = task.origin;
            int i2 = i + 1;
            if (i > 10) {
                task = null;
            }
            i = i2;
        }
        return null;
    }

    public final int getPendingCount() {
        return this.taskQueue.getSize();
    }

    public static void resetCounters() {
        sentCount = 0;
        failureCount = 0;
        timeoutCount = 0;
    }

    public final void clearQueue() {
        // Empties the queue with clearAll but leaves lastError unchanged, so queueing stays
        // blocked if an error was recorded.
        this.taskQueue.clearAll();
    }

    /**
     * Records the error and drops queued tasks with clearTasks. enqueueTask then ignores new tasks
     * until lastError is null again, for example after setLastError(null).
     */
    public final void setLastError(TaskError taskError) {
        this.lastError = taskError;
        this.taskQueue.clearTasks();
    }

    public final void submitTask(RecordList list) {
        enqueueTask(submitUpdate(list));
    }

    /**
     * The push registration message (EventFactory.createEvent(7)) runs as its own task after the
     * call it is linked to; the registration id it gets is left in its name.
     */
    public final Task createTask(NameBase event) {
        // Returns the event unchanged; neither this method nor submitTask(NameBase) puts it on the
        // queue.
        return event;
    }

    public final Task submitTask(NameBase event) {
        return createTask(event);
    }

    public final void submitRequest(Record record) {
        enqueueTask(updateRecord(record));
    }

    public final void submitPacket(Record record) {
        enqueueTask(addRecord(record));
    }

    public final void enqueueTask(Task task) {
        // A task is queued and counted only while no error is recorded. Otherwise it is dropped
        // without notice and sentCount stays the same.
        boolean noError = false;
        if (this.lastError == null) {
            noError = true;
        }
        if (noError) {
            this.taskQueue.enqueue(task);
            sentCount++;
        }
    }

    /**
     * enqueue, push, add(Task) and submit all forward to enqueueTask with no other behaviour.
     */
    public final void enqueue(Task task) {
        enqueueTask(task);
    }

    public final void push(Task task) {
        enqueueTask(task);
    }

    public final void add(Task task) {
        enqueueTask(task);
    }

    /**
     * Passing a TaskError to add records it exactly as setLastError does, including clearing the
     * queued tasks.
     */
    public final void add(TaskError taskError) {
        setLastError(taskError);
    }

    public final void submit(Task task) {
        enqueueTask(task);
    }

    /**
     * Ready while a session is signed in.
     */
    public final boolean isReady() {
        return isSignedIn();
    }

    public final boolean isAvailable() {
        return isReady();
    }

    /**
     * Runs the head task now instead of waiting for the next BuildingQueue pass.
     */
    public final void flush() {
        this.taskQueue.finish();
    }

    /**
     * Sends the player's language (a strings bundle name) to the server.
     */
    public final Task load(String language) {
        return setUserLanguage(language);
    }

    /**
     * The whole alliance record, sent as an update of the existing record.
     */
    public final Task build(HugoAlliance alliance) {
        return buildUpdate(alliance);
    }

    public final Task saveAlliance(HugoAlliance alliance) {
        return build(alliance);
    }

    /**
     * A battle log is a new record; the assigned id is written back onto it.
     */
    public final Task addLog(BattleUsage log) {
        return addRecord(log);
    }

    /**
     * Reports a failed task and decides whether its error is ignorable; the return value is that
     * decision.
     */
    @Override
    public boolean accept(Task task, String tagName) {
        boolean ignorable = false;
        // The whole list is scanned even after a match, and any matching code makes the error
        // ignorable.
        for (int i = 0; i < this.ignoredErrorCodes.getSize(); i++) {
            if (this.ignoredErrorCodes.get(i) == task.errorCode) {
                ignorable = true;
            }
        }
        // The message carries the task's label, error code and error message. It gets the prefix
        // "Ignorable error: " when a code matched.
        String message = StringUtils.concat(ignorable ? "Ignorable error: " : "", StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("RFLiveQueue message with tag:", task.label), " failed with error code:"), NumberFormat.fromInt(task.errorCode)), " message:"), task.errorMessage));
        WebRequest findRequest = findRequest(task);
        // When a WebRequest is found in the origin chain, its raw data is decoded as Latin-1 text
        // and appended to the message.
        if (findRequest != null) {
            message = StringUtils.concat(message, StringUtils.concat("\nRequest:", StringUtil.latin1ToString(findRequest.data)));
        }
        // While a local base is loaded (loginAsLocalData other than -1), every error is ignorable,
        // whatever its code.
        if (PlayerOptions.getInstance().loginAsLocalData != -1) {
            message = StringUtils.concat("All errors ignored when loading local base (User_LoginAsLocalData) ", message);
            ignorable = true;
        }
        if (!ignorable) {
            failureCount++;
            // A timeout is recognised by the substring "timed out" in the error message. The rate
            // is timeoutCount over sentCount as a float, so 3 timeouts after 60 sent tasks give
            // 0.05.
            if (StringUtils.contains(task.errorMessage, "timed out")) {
                timeoutCount++;
                message = StringUtils.concat(message, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("\nRFLiveQueue message timed out ", NumberFormat.fromInt(timeoutCount)), "/"), NumberFormat.fromInt(sentCount)), " with a failure rate of:"), StringUtil.formatFloat((float) timeoutCount / sentCount)));
            }
            // The error reaches the HUD only while the game screen has one; without a HUD it is
            // still counted and recorded.
            if (GameScreen.getInstance().hud != null) {
                GameScreen.getInstance().hud.reportError(StringUtils.concat("Task failed: ", NumberFormat.fromInt(task.errorCode)), message);
            }
        }
        if (!ignorable) {
            // The tag name becomes the TaskError context. Storing the error here blocks every
            // later enqueueTask call.
            this.lastError = TaskError.create(task, tagName, task.errorMessage);
        }
        return ignorable;
    }
}

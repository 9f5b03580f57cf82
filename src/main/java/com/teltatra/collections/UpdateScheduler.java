/*
 * Round-robin driver over up to 16 ActiveList tasks that counts, in counts, each time a task's
 * processHead reports work. initTasks must run before add or runUpdates, and SchedulerStats reads
 * the same static arrays.
 */
package com.teltatra.collections;

import com.teltatra.cache2.ActiveList;
import com.teltatra.rfnative.rflib.FrameTimer;

public class UpdateScheduler {

    public static ActiveList[] tasks;
    public static int[] counts;
    public static int taskCount;

    public static void prepare() {
    }

    public static void add(
        ActiveList list) {
        tasks[taskCount++] =  list;
    }

    public static SchedulerStats createStats() {
        return SchedulerStats.create();
    }
    public static void runUpdates(
        boolean forced) {
        // Keep processing for at most 20 ms unless forced
        long endTime = FrameTimer.getNowMillis() + 20;
        boolean processed;
        // With forced set, exactly one pass runs. Otherwise passes repeat while any task did work
        // and the deadline has not passed.
        do {
            processed = false;

            for (int i = 0; i < taskCount; i++) {

                if (tasks[i].processHead()) {
                    counts[i]++;
                    processed = true;
                }
            }
        } while (processed && !forced && FrameTimer.getNowMillis() < endTime);
    }

    public static void initTasks() {
        tasks = new ActiveList[16];
        counts = new int[16];
        taskCount = 0;
    }
}

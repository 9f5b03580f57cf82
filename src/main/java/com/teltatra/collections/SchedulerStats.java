/*
 * Snapshots UpdateScheduler progress: init sets each task's budget to its processed count plus its
 * current list size, and later calls compare the live counts against those budgets. It reads the
 * scheduler's static arrays, so initTasks must have run first.
 */
package com.teltatra.collections;

public class SchedulerStats {
    public int[] budgets = new int[16];
    public int totalBudget = 0;

    public static SchedulerStats create() {
        return new SchedulerStats().init();
    }

    public final SchedulerStats init() {
        for (int i = 0; i < UpdateScheduler.taskCount; i++) {
            budgets[i] = UpdateScheduler.counts[i] + UpdateScheduler.tasks[i].size;
            totalBudget += UpdateScheduler.tasks[i].size;
        }

        return this;
    }

    public final boolean isComplete() {
        return totalBudget == 0 || getDeficit() == 0;
    }

    public final int getDeficit() {
        int total = 0;

        for (int i = 0; i < UpdateScheduler.taskCount; i++) {
            if (UpdateScheduler.counts[i] < budgets[i])
                total += budgets[i] - UpdateScheduler.counts[i];
        }

        return total;
    }

    public final float getSatisfaction() {
        // The fraction of the budget done: totalBudget 10 with a deficit of 4 gives 0.6, and no
        // pending work gives 1.
        return totalBudget == 0 ? 1.0f : (float) (totalBudget - getDeficit()) / (float) totalBudget;
    }
}

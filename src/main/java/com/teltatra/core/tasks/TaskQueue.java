/*
 * Holds pending run and finish requests as task/action pairs in two parallel buffers, drained by
 * runAll.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.IntRingBuffer;
import com.teltatra.collections.ObjectRingQueue;
import com.teltatra.rfnative.rflib.threading.Lock;

public class TaskQueue {

    public ObjectRingQueue tasks = ObjectRingQueue.create();
    public IntRingBuffer actions = IntRingBuffer.create();
    public Lock lock = Lock.create();

    static public TaskQueue create() {

        return new TaskQueue().getSelf();

    }

    /**
     * Both adds happen under one lock, so the two buffers stay aligned.
     */
    final public void enqueue(Task task, int action) {

        this.lock.lock();
            this.tasks.add(task);
            this.actions.offer(action);
        this.lock.unlock();

    }

    final public void runAll() {

        // Size is checked outside the lock, but each pair is removed under it; pairs added while
        // draining are run in the same call.
        while(this.tasks.getSize() > 0) {

            this.lock.lock();

                Task task = this.tasks.removeFirst();
                int action = this.actions.poll();

            this.lock.unlock();

            // Dispatch runs unlocked; any code other than 0 or 1 is dropped.
            switch(action) {

                case 0: {

                    task.scheduleRun();
                    break;

                }

                case 1: {

                    task.scheduleFinish();
                    break;

                }

            }

        }

    }

    final public TaskQueue getSelf() {

        return this;

    }

}

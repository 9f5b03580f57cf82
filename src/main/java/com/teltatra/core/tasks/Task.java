/*
 * Base of a tree of asynchronous tasks: a task is started, or attached to a parent, runs execute,
 * and ends through complete, fail or copyResultFrom. Each ending marks the state finished, wakes
 * waiters on the task's lock, then schedules the finish, which reports to the parent through
 * onChildFinished. Work runs inline on the engine thread and is queued with Engine.manager from
 * any other thread. The deferred flag doubles as the success flag.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.Engine;
import com.teltatra.rfnative.rflib.threading.Lock;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;

public abstract class Task {

    public String errorMessage;
    public int errorCode;

    //---the failure that a response's isSuccess fills in before fail reads it
    public int failureCode;
    public String failureMessage;
    /**
     * Cleared by reset; fail sets it to this task when it is empty, and copyResultFrom sets it to
     * the reporting child.
     */
    public Task origin;

    //---flags
    public boolean interrupted;
    public boolean deferred;
    // 1 = running, 2 = finished
    public int state = 0;

    public Task parent;

    public String label;

    //---lock guarding state changes
    public Lock lock = Lock.create();

    static public Task link(Task prev, Task next) {
        return PairTask.of(prev, next);
    }

    /**
     * Returns false for a null task.
     */
    static public boolean isFinishedOrNull(Task task) {
        return task != null && task.isFinished();
    }

    static public boolean isRunningOrNull(Task task) {
        return task != null && task.isRunning();
    }

    final public Task start() {

        this.lock.lock();

        this.reset();
        this.state = 1;

        this.lock.unlock();

        this.scheduleRun();

        return this;

    }

    /**
     * Action code 0 asks for a run and 1 for a finish, the same codes TaskQueue.runAll dispatches
     * on.
     */
    final public void scheduleRun() {

        if(!TaskRunner.isEngineThread()) {

            Engine.manager.enqueue(this, 0);

        } else {

            this.execute();

        }

    }

    final public void scheduleFinish() {

        if(!TaskRunner.isEngineThread()) {

            Engine.manager.enqueue(this, 1);

        } else {

            this.detachFromParent();

        }

    }

    final public boolean isFinished() {

        return this.state == 2;

    }

    final public boolean isRunning() {

        return this.state == 1;

    }

    final public boolean isDeferredAndFinished() {

        return this.deferred && this.isFinished();

    }

    public boolean isSuccess() {

        return this.isDeferredAndFinished();

    }

    /**
     * Only a running task is marked; the mark then climbs the parent chain until it reaches a task
     * that is not running, each ancestor taking its own lock while the child's is still held.
     */
    final public void interrupt() {

        this.lock.lock();

        if(this.isRunning()) {

            this.interrupted = true;

            if (this.parent != null) {

                this.parent.interrupt();

            }

        }

        this.lock.unlock();

    }

    final public Task attachTo(Task parent) {

        this.lock.lock();

        this.reset();
        this.state = 1;
        this.parent = parent;

        this.lock.unlock();

        this.scheduleRun();

        return this;

    }

    final public void complete() {

        this.lock.lock();

        // An interrupted task still finishes, but with deferred false, so isSuccess reports false
        // and a parent step copies its error instead.
        this.setDeferred(!this.interrupted);
        this.state = 2;


        this.lock.signalAll();

        this.lock.unlock();

        // Called after unlock, so the parent's onChildFinished never runs under this task's lock.
        this.scheduleFinish();

    }

    /**
     * Leaves state at 2; start and attachTo overwrite it with 1 right after, under the same lock.
     */
    final public void reset() {

        this.setDeferred(false);
        this.interrupted = false;

        this.origin = null;

        this.errorCode = 0;
        this.errorMessage = "";

        this.state = 2;

    }

    final public Task getSelf() {

        return this;

    }

    public void onChildFinished(Task child) {

    }

    /**
     * Parent is cleared after the call, so a second finish in the same run reports nothing.
     */
    public void detachFromParent() {

        if(this.parent != null) {

            this.parent.onChildFinished(this);
            this.parent = null;

        }

    }

    public abstract void execute();

    final public boolean setDeferred(boolean status) {

        return this.deferred = status;

    }

    final public void fail(int errorCode, String errorMessage) {

        this.lock.lock();

        this.setDeferred(false);
        this.state = 2;

        this.errorCode = errorCode;
        this.errorMessage = errorMessage;

        if(this.origin == null) {

            this.origin = this;

        }

        this.lock.signalAll();

        this.lock.unlock();

        this.scheduleFinish();

    }

    /**
     * withListener, withCallback and setListener all forward here.
     */
    final public CallbackTask wrapWithListener(MessageHandler listener, String name) {

        return CallbackTask.create(this, listener, name);

    }

    final public CallbackTask withListener(MessageHandler listener, String name) {

        return wrapWithListener(listener, name);

    }

    final public CallbackTask withCallback(MessageHandler listener, String name) {

        return wrapWithListener(listener, name);

    }

    final public CallbackTask setListener(MessageHandler listener, String name) {

        return wrapWithListener(listener, name);

    }

    final public Task send() {

        return start();

    }

    final public void abort() {

        interrupt();

    }

    /**
     * True while the task is non-null and still running.
     */
    static public boolean touch(Task task) {

        return isRunningOrNull(task);

    }

    /**
     * Origin becomes the immediate child rather than the child's own origin, and the child's error
     * fields are copied as they stand.
     */
    final public void copyResultFrom(Task child) {

        this.lock.lock();

        this.setDeferred(false);
        this.state = 2;

        this.origin = child;

        this.errorCode = child.errorCode;
        this.errorMessage = child.errorMessage;

        this.lock.signalAll();

        this.lock.unlock();

        this.scheduleFinish();

    }

}

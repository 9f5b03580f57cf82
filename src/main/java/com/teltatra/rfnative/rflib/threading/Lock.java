package com.teltatra.rfnative.rflib.threading;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A re-entrant lock with one condition: await() waits until another thread calls signalAll().
 */
public class Lock {
	public final ReentrantLock lock = new ReentrantLock();
	public final Condition condition = lock.newCondition();

	public static Lock create() {
		return new Lock();
	}

	public void lock() {
		lock.lock();
	}

	public void unlock() {
		lock.unlock();
	}

	/** Must be called with the lock held; the lock is released while waiting. */
	public void await() {
		condition.awaitUninterruptibly();
	}

	public void signalAll() {
		condition.signalAll();
	}
}

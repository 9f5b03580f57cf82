/*
 * Tests that reused task objects keep no stale state: a CallbackTask set up with a new target, and
 * a FlagStatusResult initialised again after failing. setUp makes the current thread the engine
 * thread, on which tasks run inline. tearDown restores the earlier engine thread so other tests
 * see it unchanged.
 */
package com.teltatra.core.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.teltatra.rfnative.rflib.tasks.TaskRunner;

public class TaskReuseTest {

	/** A target that finishes only when the test completes it. */
	static class Pending extends Task {
		public void execute() {}
	}

	static class Count implements MessageHandler {
		int calls;
		public void handle(CallbackTask task) { calls++; }
	}

	private Thread engineThread;

	@Before
	public void setUp() {
		// On the engine thread tasks run and finish inline.
		engineThread = TaskRunner.engineThread;
		TaskRunner.setEngineThread();
	}

	@After
	public void tearDown() {
		TaskRunner.engineThread = engineThread;
	}

	@Test
	public void aReusedCallbackReportsItsNewTargetsSuccess() {
		Count listener = new Count();
		Pending first = new Pending();
		CallbackTask callback = CallbackTask.create(first, listener, "first");
		callback.start();
		// The callback is interrupted before its target completes. The listener is still called
		// once, but the callback does not count as finished.
		callback.interrupt();
		first.complete();
		assertEquals(1, listener.calls);
		assertFalse(callback.isDeferredAndFinished());

		// As HugoRankingHandler: set up again and executed directly.
		callback.setup(FlagStatusResult.create(true, 0, ""), listener, "second");
		// After setup with a succeeding result, execute calls the listener a second time and the
		// callback now finishes.
		callback.execute();
		assertEquals(2, listener.calls);
		assertTrue(callback.isDeferredAndFinished());
	}

	@Test
	public void aStatusResultInitializedAgainKeepsNoEarlierFailure() {
		FlagStatusResult result = FlagStatusResult.create(false, 5, "no record");
		result.start();
		assertEquals(5, ((Task) result).errorCode);

		// initialize resets the result, so after execute the earlier error code 5 and its message
		// are gone.
		result.initialize(true, 0, "");
		result.execute();
		assertTrue(result.isDeferredAndFinished());
		assertEquals(0, ((Task) result).errorCode);
		assertEquals("", ((Task) result).errorMessage);
	}
}

/*
 * Checks that one failed request reports an error without ending the load, and that the load still
 * completes once the other pending request finishes. A listener that only counts errors and
 * completions is stored on the controller, and hand-built finished messages are passed to accept
 * one at a time.
 */
package com.teltatra.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.teltatra.collections.HugoAgentClassList;
import com.teltatra.collections.BonusStreakGroupList;
import com.teltatra.collections.PotionClassDataList;
import com.teltatra.collections.QuestList;
import com.teltatra.core.collections.ItemFlagList;
import com.teltatra.core.tasks.FloatCellMessage;

public class RequestControllerTest {

	static class Counts implements ResultListener {
		int errors, completions;
		public void onResult(ItemFlagList r) {}
		public void onResult(HugoAgentClassList r) {}
		public void onResult(PotionClassDataList r) {}
		public void onResult(BonusStreakGroupList r) {}
		public void onResult(QuestList r) {}
		public void onAllComplete() { completions++; }
		public void onError() { errors++; }
	}

	static FloatCellMessage finished(RequestController c, boolean ok) {
		FloatCellMessage r = FloatCellMessage.of(null, c, null);
		r.state = 2;
		// The ok flag is carried in deferred, and state 2 is what marks the message as finished.
		r.deferred = ok;
		return r;
	}

	@Test
	public void aFailedRequestStillLetsTheOthersCompleteTheLoad() {
		RequestController c = RequestController.create();
		Counts l = new Counts();
		c.listener.store(l);
		// With two requests outstanding, the failed one gives one error but no completion, and the
		// second one then completes the load.
		c.pendingCount = 2;
		c.accept(finished(c, false));
		assertEquals(1, l.errors);
		assertEquals(0, l.completions);
		c.accept(finished(c, true));
		assertEquals(1, l.completions);
	}
}

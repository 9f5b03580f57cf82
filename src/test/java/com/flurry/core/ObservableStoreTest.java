/*
 * Checks, through one anonymous listener on key "k", that ObservableStore notifies only when the
 * stored value really changes. Setting null also notifies and removes the value.
 */
package com.flurry.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObservableStoreTest {

	@Test
	public void listenersHearOnlyRealChangesAndNullRemoves() {
		ObservableStore store = new ObservableStore();
		final List<Object> heard = new ArrayList<Object>();
		store.addListener("k", new ValueListener() {
			@Override
			public void onValueChanged(String key, Object value) {
				heard.add(value);
			}
		});
		store.set("k", "a");
		store.set("k", "a");
		store.set("k", null);
		store.set("k", null);
		// Four sets give two calls. The repeated "a" and the second null change nothing, so heard
		// holds "a" and then null.
		assertEquals(2, heard.size());
		assertEquals("a", heard.get(0));
		assertNull(heard.get(1));
		assertNull(store.get("k"));
	}
}

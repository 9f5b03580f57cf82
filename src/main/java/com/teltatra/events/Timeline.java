/*
 * Schedules listeners at future times and fires them as time advances. compare orders the queue
 * with later times first, so the earliest entries sit at the end and advance pops them from there.
 * time starts at -1 and advance only ever moves it forward. cancel detaches a listener everywhere
 * and drops entries that are left empty.
 */
package com.teltatra.events;

import com.teltatra.app.util.BinarySearcher;
import com.teltatra.app.util.GroupSorter;
import com.teltatra.collections.TimedEntryList;

public class Timeline implements GroupSorter {
	public TimedEntryList queue;
	public double time;
	public final void schedule(double time, Listener handler, Stamp listenerTag) {
		// Times at or before the current time are ignored.
		if ((time <= this.time)) {
			return;
		}
		int indexOfTime = 0;
		TimedEntry entry = TimedEntry.create(time);
		if ((this.queue.getSize() == 0)) {
			this.queue.insert(indexOfTime,entry);
		}
		else {
			indexOfTime = BinarySearcher.binarySearch(this.queue,entry,this);
			// -1 puts the new entry at the front. Any other result attaches the handler to the
			// entry already at that index, and the new entry is not inserted.
			if ((indexOfTime == -1)) {
				this.queue.insert(0,entry);
				indexOfTime = 0;
			}
		}
		this.queue.get(indexOfTime).dispatcher.attach(handler,listenerTag);
	}
	public final void cancel(Listener handler, Stamp listenerTag) {
		int i = this.queue.getSize();
		while ((--i >= 0)) {
			this.queue.get(i).dispatcher.remove(handler,listenerTag);
			// An entry left with no listeners is removed from the queue.
			if ((this.queue.get(i).dispatcher.countEntries(true) == 0)) {
				this.queue.removeAt(i);
			}
		}
	}
	public final void advance(double time) {
		if (!(this.time <= time)) {
			return;
		}
		int i = this.queue.getSize();
		// Walks a copy so that removing entries from queue does not disturb the loop.
		TimedEntryList pending = this.queue.copy();
		// Stops at the first entry later than the new time. Entries are ordered latest first, so
		// everything still unvisited is later too.
		while ((--i >= 0) && ((pending.get(i).time <= time))) {
			TimedEntry entry = pending.get(i);
			this.queue.remove(entry);
			// Duration is the lateness of the firing: an entry at 5 reached by advance(7) gets
			// Interval(5, 2).
			entry.dispatcher.dispatch(Interval.create(entry.time,time - entry.time),null);
		}
		this.time = time;
	}
	@Override
	public int compare(TimedEntry a, TimedEntry b) {
		// Sorts descending by time: a.time 3 against b.time 1 gives -1, so 3 comes first.
		return (a.time > b.time?-1:(a.time == b.time?0:1));
	}
	
//Factories
	public static Timeline create() {
		return new Timeline().self();
	}
	public final Timeline self() {
		return this;
	}
	{
		this.time = -1.0;
		this.queue = TimedEntryList.create();
	}
}

/*
 * Holds listeners in two parallel lists, handlers and targets, where index i in one belongs with
 * index i in the other. dispatch sends one payload to every listener that has a target. remove
 * leaves null holes in place, and countEntries with trim later deletes them through removeAt. Each
 * path that changes the lists grows or shrinks both together to keep them aligned.
 */
package com.teltatra.events;

import com.teltatra.app.util.ListenerList;
import com.teltatra.collections.StampList;

public class Dispatcher {
	public ListenerList handlers;
	public StampList targets;
	public final void allocate() {
		// Both lists start with room for 64 slots.
		this.handlers = ListenerList.createSized(64);
		this.targets = StampList.create(64);
	}
	/**
	 * Walks backward, so a removeAt at index i shifts only slots that were already visited.
	 */
	public final int countEntries(boolean trim) {
		int count = 0;
		int i = this.handlers.size();
		while (--i >= 0) {
			if ((this.handlers.get(i) == null)) {
				if (trim) {
					this.removeAt(i);
				}
			}
			else {
				count += 1;
			}
		}
		return count;
	}
	public final int compactedSize() {
		return this.countEntries(true);
	}
	public final void dispatch(Stamp origin, Object payload) {
		// Iterates a copy, so handlers added or removed while delivering do not change this pass.
		ListenerList list = this.handlers.copy();
		boolean compact = false;
		int i = 0;
		while (i < list.size()) {
			// A null handler is a hole left by remove, so a compaction runs after the pass.
			if ((list.get(i) == null)) {
				compact = true;
			}
			else {
				if ((this.targets.get(i) == null)) {
					i += 1;
					continue;
				}
				// The listener's stamp goes first, into Message's source parameter, and origin
				// goes into its target parameter.
				Message message = Message.create(this.targets.get(i),origin,payload);
				// deliver runs only when accept returns false.
				if (!(list.get(i).accept(message))) {
					list.get(i).deliver(message);
				}
			}
			i += 1;
		}
		if (compact) {
			this.compactedSize();
		}
	}
	public final void add(Listener handler, Stamp target) {
		this.handlers.add(handler);
		this.targets.add(target);
		// The handler is told only after both lists have grown, so its index matches in both.
		handler.onAttach(this,target);
	}
	public final void attach(Listener handler, Stamp target) {
		this.add(handler,target);
	}
	public final void connect(Listener handler, Stamp target) {
		this.add(handler,target);
	}
	public final void subscribe(Listener handler, Stamp target) {
		this.add(handler,target);
	}
	public final void addListener(Listener handler, Stamp target) {
		this.add(handler,target);
	}
	public final void register(Listener handler, Stamp target) {
		this.add(handler,target);
	}
	public final int removeListener(Listener handler, Stamp target) {
		return this.remove(handler,target);
	}
	public final void enter(Stamp origin, Object payload) {
		this.dispatch(origin,payload);
	}
	public final void send(Stamp origin, Object payload) {
		this.dispatch(origin,payload);
	}
	public final void fire(Stamp origin, Object payload) {
		this.dispatch(origin,payload);
	}
	/**
	 * Removes the same index from both lists. onDetach fires only for a non-null handler.
	 */
	public final void removeAt(int index) {
		Listener handler = this.handlers.get(index);
		Stamp target = this.targets.get(index);
		this.handlers.remove(index);
		this.targets.removeAt(index);
		if ((handler != null)) {
			handler.onDetach(this,target);
		}
	}
	/**
	 * Matches are nulled in place, not deleted, so the backward walk keeps its indices. A null
	 * target matches any target. The compaction at the end deletes the holes.
	 */
	public final int remove(Listener handler, Stamp target) {
		boolean compact = false;
		int removed = 0;
		int i = this.handlers.size();
		while (--i >= 0) {
			if ((this.handlers.get(i) == null)) {
				compact = true;
				continue;
			}
			if ((this.handlers.get(i) == handler) && ((target == null) || (target == this.targets.get(i)))) {
				this.handlers.set(null,i);
				removed += 1;
				compact = true;
			}
		}
		if (compact) {
			this.compactedSize();
		}
		return removed;
	}
	
//Factories
	public static Dispatcher create() {
		return new Dispatcher().init();
	}
	public final Dispatcher init() {
		this.allocate();
		return this;
	}
}

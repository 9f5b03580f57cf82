/*
 * Keeps a table of Dispatcher channels in which a channel's id is its position in the slot list.
 * init must run before any other call because it creates the list, and create does this for you.
 * The many lookup and allocation methods forward to get, addNew or size.
 */
package com.teltatra.events;

import com.teltatra.collections.DispatcherList;

public class ChannelList {
	public DispatcherList slots;
	public final int addNew() {
		return this.add(Dispatcher.create());
	}
	public final ChannelList init(int reserve) {
		this.slots = DispatcherList.create(reserve);
		// Slot 0 is filled with null, so the first id that add returns is 1 and never 0.
		this.slots.add(null);
		return this;
	}
	public final int size() {
		return this.slots.getSize();
	}
	public final int add(Dispatcher channel) {
		this.slots.add(channel);
		// The id is the index of the appended channel: the size after appending minus one, so the
		// first add after init returns 1.
		return this.slots.getSize() - 1;
	}
	public final Dispatcher get(int idx) {
		return this.slots.get(idx);
	}
	
	public final int getSize() {
		return size();
	}
	public final int allocate() {
		return addNew();
	}
	public final int newSignalId() {
		return addNew();
	}
	public final Dispatcher getSignal(int idx) {
		return get(idx);
	}
	public final Dispatcher signalFor(int idx) {
		return get(idx);
	}
	public final Dispatcher signal(int idx) {
		return get(idx);
	}
	public final Dispatcher signalAt(int idx) {
		return get(idx);
	}
	public final Dispatcher lookup(int idx) {
		return get(idx);
	}
	public final Dispatcher getDispatcher(int idx) {
		return get(idx);
	}
	public final Dispatcher dispatcherFor(int idx) {
		return get(idx);
	}
	public final Dispatcher channel(int idx) {
		return get(idx);
	}
	public final Dispatcher findSignal(int idx) {
		return get(idx);
	}
	public final Dispatcher getState(int idx) {
		return get(idx);
	}
	
//Factories
	public static ChannelList create(int reserve) {
		return new ChannelList().init(reserve);
	}
}

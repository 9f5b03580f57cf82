package com.teltatra.events;

import com.teltatra.collections.SizedList;

public class ChannelList {
	public SizedList slots;
	public final int addNew() {
		return this.add(Dispatcher.create());
	}
	public final ChannelList init(int reserve) {
		this.slots = SizedList.create(reserve);
		// Slot 0 holds null, so add never returns 0 and channel indices start at 1.
		this.slots.add(null);
		return this;
	}
	public final int size() {
		return this.slots.getSize();
	}
	public final int add(Dispatcher channel) {
		this.slots.add(channel);
		// Returns the index of the channel just added.
		return this.slots.getSize() - 1;
	}
	public final Dispatcher get(int idx) {
		return this.slots.get(idx);
	}
	
//Factories
	public static ChannelList create(int reserve) {
		return new ChannelList().init(reserve);
	}
}

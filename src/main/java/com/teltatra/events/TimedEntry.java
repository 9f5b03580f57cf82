/*
 * Pairs a scheduled time with a fresh Dispatcher of its own, which holds the listeners due at that
 * time.
 */
package com.teltatra.events;

public class TimedEntry {
	public double time;
	public Dispatcher dispatcher;
	public final TimedEntry init(double time) {
		this.time = time;
		this.dispatcher = Dispatcher.create();
		return this;
	}
	
//Factories
	public static TimedEntry create(double time) {
		return new TimedEntry().init(time);
	}
}

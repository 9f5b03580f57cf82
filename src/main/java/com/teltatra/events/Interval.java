/*
 * A Stamp that also carries a start time and a duration. init takes a fresh sequence number from
 * the shared Stamp counter before it stores them.
 */
package com.teltatra.events;

public class Interval extends Stamp {
	public double start;
	public double duration;
	public final Interval init(double start, double duration) {
		this.assignNext();
		this.start = start;
		this.duration = duration;
		return this;
	}
	
//Factories
	public static Interval create(double start, double duration) {
		return new Interval().init(start,duration);
	}
}

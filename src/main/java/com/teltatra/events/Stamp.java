/*
 * Numbers objects from one static counter shared by every Stamp and subclass. The first stamp gets
 * 0, and resetCounter restarts the numbering.
 */
package com.teltatra.events;

public class Stamp {
	public static int counter = 0;
	public int sequence;
	public final Stamp assignNext() {
		this.sequence = Stamp.counter++;
		return this;
	}
	
//Factories
	public static void resetCounter() {
		Stamp.counter = 0;
	}
	public static Stamp create() {
		return new Stamp().assignNext();
	}
}

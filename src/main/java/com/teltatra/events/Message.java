/*
 * Holder for one dispatched event: a source stamp, a target stamp and an arbitrary payload, set
 * through init.
 */
package com.teltatra.events;

public class Message {
	public Stamp source;
	public Stamp target;
	public Object payload;
	public final Message init(Stamp source, Stamp target, Object payload) {
		this.source = source;
		this.target = target;
		this.payload = payload;
		return this;
	}
	
//Factories
	public static Message create(Stamp source, Stamp target, Object payload) {
		return new Message().init(source,target,payload);
	}
}

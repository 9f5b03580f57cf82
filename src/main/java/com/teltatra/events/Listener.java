/*
 * Callbacks a Dispatcher invokes: deliver runs only when accept returns false, and onAttach and
 * onDetach report membership.
 */
package com.teltatra.events;

public interface Listener  {
//Public
	boolean accept(Message message);
	void deliver(Message message);
	void onAttach(Dispatcher parent, Stamp target);
	void onDetach(Dispatcher parent, Stamp target);
}

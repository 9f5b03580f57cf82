/*
 * A node for a ListNode chain whose interface accessors map onto its own fields. getState and
 * setState use totalCount, setLinked and isDetached share isFlagA, setActive and isReady share
 * isFlagB, and setNextSibling and getNext share nextNode. Each setter returns the value it
 * assigned.
 */
package com.teltatra.collections;

import com.teltatra.cache2.ListNode;

public class Frame implements ListNode {
	public int mode;
	public int depth;
	public int kind;
	public Object value;
	public int totalCount;
	public boolean isFlagB;
	public ListNode nextNode;
	public boolean isFlagA;
	public int weight;
	public Frame() {
	}
	@Override
	public int
	getState() {
		return this.totalCount;
	}
	@Override
	public int
	setState(int value) {
		return this.totalCount = value;
	}
	static public Frame
	create() {
		return new com.teltatra.collections.Frame().init();
	}
	public final Frame
	init() {
		return this;
	}
	@Override
	public boolean
	setLinked(boolean value) {
		return this.isFlagA = value;
	}
	@Override
	public boolean
	isDetached() {
		return this.isFlagA;
	}
	@Override
	public boolean
	setActive(boolean value) {
		return this.isFlagB = value;
	}
	@Override
	public boolean
	isReady() {
		return this.isFlagB;
	}
	@Override
	public ListNode
	setNextSibling(ListNode value) {
		return this.nextNode = value;
	}
	@Override
	public ListNode
	getNext() {
		return this.nextNode;
	}
}

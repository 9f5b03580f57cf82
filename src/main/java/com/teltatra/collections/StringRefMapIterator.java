/*
 * Walks a StringRefMap one slot at a time and exposes the ActionNode value at the slot reached by
 * the last advance call that returned true.
 */
package com.teltatra.collections;

import com.teltatra.a.j.u.graph.ActionNode;

public class StringRefMapIterator {
	public static StringRefMapIterator forMap(StringRefMap theMap) {
		StringRefMapIterator newIterator;
		
		newIterator=new StringRefMapIterator();
		newIterator=newIterator.setMap(theMap);
		return newIterator;
		}

	public final ActionNode getValue() {
		ActionNode theEntry;
		
		theEntry=map.values[index];
		return theEntry;
		}

	public final StringRefMapIterator setMap(StringRefMap theMap) {
		map=theMap;
		index= -1;
		return this;
		}

	public boolean advance() {
		// Checks slots after the current one up to map.count and skips any whose hashCodes entry
		// is negative. From -1, slot 0 is tried first.
		index++;
		while  (index<map.count) {
			if  (map.hashCodes[index]>=0) {
				return true;
				}
			index++;
			}
		return false;
		}

	public StringRefMap map;
	public int index;

{
index = -1;
}
	}

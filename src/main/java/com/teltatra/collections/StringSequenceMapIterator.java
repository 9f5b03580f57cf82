/*
 * Walks a StringSequenceMap one slot at a time and exposes the Sequence value at the slot reached
 * by the last advance call that returned true.
 */
package com.teltatra.collections;

import com.teltatra.a.j.u.graph.Sequence;

public class StringSequenceMapIterator {
	public static StringSequenceMapIterator forMap(StringSequenceMap theMap) {
		StringSequenceMapIterator newIterator;
		
		newIterator=new StringSequenceMapIterator();
		newIterator=newIterator.setMap(theMap);
		return newIterator;
		}

	public final Sequence getValue() {
		Sequence theEntry;
		
		theEntry=map.values[index];
		return theEntry;
		}

	public final StringSequenceMapIterator setMap(StringSequenceMap theMap) {
		map=theMap;
		index= -1;
		return this;
		}

	public boolean advance() {
		// Moves through slots below map.count, starting after the current index, and stops at the
		// first one whose hashes entry is non-negative.
		index++;
		while  (index<map.count) {
			if  (map.hashes[index]>=0) {
				return true;
				}
			index++;
			}
		return false;
		}

	public StringSequenceMap map;
	public int index;

{
index = -1;
}
	}

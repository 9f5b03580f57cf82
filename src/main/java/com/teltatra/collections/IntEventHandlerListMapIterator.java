/*
 * Walks an IntEventHandlerListMap one slot at a time and exposes the int key and EventHandlerList
 * value at the slot that the last successful advance call reached.
 */
package com.teltatra.collections;

import com.teltatra.app.util.EventHandlerList;

public class IntEventHandlerListMapIterator {
	public static IntEventHandlerListMapIterator forMap(IntEventHandlerListMap theMap) {
		IntEventHandlerListMapIterator newIterator;
		
		newIterator=new IntEventHandlerListMapIterator();
		newIterator=newIterator.setMap(theMap);
		return newIterator;
		}

	public int getKey() {
		int theEntry;
		
		// This read is only meaningful after advance returned true, because at the starting index
		// of -1 it throws.
		theEntry=map.keys[index];
		return theEntry;
		}

	public final EventHandlerList getValue() {
		EventHandlerList theEntry;
		
		theEntry=map.values[index];
		return theEntry;
		}

	public final IntEventHandlerListMapIterator setMap(IntEventHandlerListMap theMap) {
		map=theMap;
		index= -1;
		return this;
		}

	public boolean advance() {
		// Moves forward from index+1 while below map.count and stops at the first slot whose
		// hashes entry is non-negative. Returns false once it passes the end.
		index++;
		while  (index<map.count) {
			if  (map.hashes[index]>=0) {
				return true;
				}
			index++;
			}
		return false;
		}

	
	public IntEventHandlerListMap map;
	public int index;

{
index = -1;
}
	}

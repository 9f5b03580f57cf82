/*
 * Walks a UnitIntMap's slot arrays in index order. advance moves to the next slot below count
 * whose stored hash is non-negative, and getKey and getValue then read that slot. setMap and
 * rewind both put the cursor back before slot 0.
 */
package com.teltatra.collections;

import com.teltatra.unit.Unit;

public class IntUnitIterator {
	public static IntUnitIterator forMap(UnitIntMap theMap) {
		IntUnitIterator newIterator;
		
		newIterator=new IntUnitIterator();
		newIterator=newIterator.setMap(theMap);
		return newIterator;
		}

	public final int getValue() {
		int theEntry;
		
		theEntry=map.values[index];
		return theEntry;
		}

	public Unit getKey() {
		Unit theEntry;
		
		theEntry=map.keys[index];
		return theEntry;
		}

	public final IntUnitIterator setMap(UnitIntMap theMap) {
		map=theMap;
		index= -1;
		return this;
		}

	public boolean advance() {
		index++;
		while  (index<map.count) {
			if  (map.hashCodes[index]>=0) {
				return true;
				}
			index++;
			}
		return false;
		}

	
	public void rewind() {
		index= -1;
		}

	public UnitIntMap map;
	public int index;

{
index = -1;
}
	}

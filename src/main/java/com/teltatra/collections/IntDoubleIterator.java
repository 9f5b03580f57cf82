/*
 * Walks a StringDoubleMap one slot at a time and exposes the key and double value at the slot that
 * the last successful advance call reached.
 */
package com.teltatra.collections;

public class IntDoubleIterator {
	public static IntDoubleIterator forMap(StringDoubleMap theMap) {
		IntDoubleIterator newIterator;
		
		newIterator=new IntDoubleIterator();
		newIterator=newIterator.setMap(theMap);
		return newIterator;
		}

	public final double getDoubleValue() {
		double theEntry;
		
		// Read this only after advance returned true, because at the starting index of -1 the
		// array access throws.
		theEntry=map.values[index];
		return theEntry;
		}

	public String getStringValue() {
		String theEntry;
		
		theEntry=map.keys[index];
		return theEntry;
		}

	public final IntDoubleIterator setMap(StringDoubleMap theMap) {
		map=theMap;
		index= -1;
		return this;
		}

	public boolean advance() {
		// The search begins at the slot after the current one, so from -1 the first call checks
		// slot 0. Slots whose hashCodes entry is negative are skipped.
		index++;
		while  (index<map.count) {
			if  (map.hashCodes[index]>=0) {
				return true;
				}
			index++;
			}
		return false;
		}

	public StringDoubleMap map;
	public int index;

{
index = -1;
}
	}

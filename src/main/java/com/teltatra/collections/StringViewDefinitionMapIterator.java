/*
 * Walks a StringViewDefinitionMap's slots in index order. advance stops at each slot below count
 * with a non-negative stored hash, and getValue reads that slot; setMap restarts the cursor before
 * slot 0.
 */
package com.teltatra.collections;

import com.teltatra.layout.ViewDefinition;

public class StringViewDefinitionMapIterator {
	public static StringViewDefinitionMapIterator forMap(StringViewDefinitionMap theMap) {
		StringViewDefinitionMapIterator newIterator;
		
		newIterator=new StringViewDefinitionMapIterator();
		newIterator=newIterator.setMap(theMap);
		return newIterator;
		}

	/**
	 * Valid only after advance has returned true; at the starting index of -1 the array read
	 * throws.
	 */
	public final ViewDefinition getValue() {
		ViewDefinition theEntry;
		
		theEntry=map.values[index];
		return theEntry;
		}

	public final StringViewDefinitionMapIterator setMap(StringViewDefinitionMap theMap) {
		map=theMap;
		index= -1;
		return this;
		}

	public boolean advance() {
		index++;
		while  (index<map.count) {
			if  (map.hashes[index]>=0) {
				return true;
				}
			index++;
			}
		return false;
		}

	public StringViewDefinitionMap map;
	public int index;

{
index = -1;
}
	}

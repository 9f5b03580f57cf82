/*
 * Holds a StringUniformValueMap together with a position that starts at -1. Nothing here reads or
 * moves that position.
 */
package com.teltatra.collections;

public class MapCursor {
	public static MapCursor forMap(StringUniformValueMap theMap) {
		MapCursor newIterator;
		
		newIterator=new MapCursor();
		newIterator=newIterator.setMap(theMap);
		return newIterator;
		}

	public final MapCursor setMap(StringUniformValueMap theMap) {
		map=theMap;
		index= -1;
		return this;
		}

	public StringUniformValueMap map;
	public int index;

{
index = -1;
}
	}

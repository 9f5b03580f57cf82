/*
 * Append-only growable list of IndexedItem references built on the shared emptyArray; add returns
 * the new size, and get relies on Java's own array index check.
 */
package com.teltatra.collections;

import com.teltatra.app.util.IndexedItem;

public class IndexedItemList {
public static void initEmptyArray () {
emptyArray = new IndexedItem [] {};
}
public static IndexedItem [] emptyArray ;
public static IndexedItemList create () {
return new IndexedItemList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
/**
 * The check fires only when every slot is in use, so storage grows at most once per full array;
 * the returned value is the size after appending.
 */
public final int add (final IndexedItem value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final IndexedItemList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final IndexedItem [] old = new IndexedItem [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new IndexedItem [4];
}
}
public final void ensureCapacity (int minCapacity ) {
if (elements .length < minCapacity ) {
final int newCapacity ;
if (elements .length == 0) newCapacity = 4;
else newCapacity = elements .length * 2;
if (newCapacity < minCapacity ) setCapacity (minCapacity );
else setCapacity (newCapacity );
}
}
public final IndexedItem get (int index ) {
return elements [index ];
}
public IndexedItem [] elements = null;
public int size = 0;
}

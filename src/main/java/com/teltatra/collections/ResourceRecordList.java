package com.teltatra.collections;

import com.teltatra.unit.ResourceRecord;

/**
 * Growable list of ResourceRecord references implementing AxList; create starts it on the shared
 * emptyArray, which initEmptyArray must set first, and add doubles storage when full.
 */
public class ResourceRecordList implements AxList {
public static void initEmptyArray () {
emptyArray = new ResourceRecord [] {};
}
public static ResourceRecord [] emptyArray ;
public static ResourceRecordList create () {
return new ResourceRecordList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
public final ResourceRecordList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final ResourceRecord [] old = new ResourceRecord [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new ResourceRecord [4];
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
public final ResourceRecord get (int index ) {
return elements [index ];
}
public final int add (final ResourceRecord value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
/**
 * Only the first size slots hold list contents; the rest is spare capacity that add fills before
 * growing.
 */
public ResourceRecord [] elements = null;
/**
 * Count of used slots; add compares it with elements.length to decide when to grow.
 */
public int size = 0;
}

package com.teltatra.collections;

import com.teltatra.engine.StringHolder;

/**
 * Growable list of StringHolder references built on the shared emptyArray, supporting appends and
 * removal by position; initEmptyArray must run before create.
 */
public class StringHolderList {
public static void initEmptyArray () {
emptyArray = new StringHolder [] {};
}
public static StringHolder [] emptyArray ;
public static StringHolderList create () {
return new StringHolderList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
/**
 * Storage grows only when size equals the array length, which always holds for the shared empty
 * array, so that array is never written.
 */
public final int add (final StringHolder value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final StringHolderList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
/**
 * index must lie between 0 and size minus 1. Removing the last element skips the shift loop and
 * only nulls that slot.
 */
public final void removeAt (int index ) {
size --;
if (index < size ) {
for (int i=index ; i < size ; i ++) {
elements [i ] =elements [i + 1];
}
}
elements [size ] = null;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final StringHolder [] old = new StringHolder [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new StringHolder [4];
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
public final StringHolder get (int index ) {
return elements [index ];
}
public StringHolder [] elements = null;
public int size = 0;
}

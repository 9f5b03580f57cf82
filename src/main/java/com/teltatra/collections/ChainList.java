/*
 * Growable list of Chain references that starts either on the shared emptyArray through create or
 * on a copy of a given array through of. add grows storage by doubling, and toArray returns a
 * fresh array holding only the used slots.
 */
package com.teltatra.collections;

import com.teltatra.unit.Chain;

public class ChainList {
public static void initEmptyArray () {
emptyArray = new Chain [] {};
}
public static Chain [] emptyArray ;
public static ChainList create () {
return new ChainList () .reuseEmptyArray ();
}
public static ChainList of (final Chain [] object ) {
return new ChainList () .copyFrom (object );
}
public final int getSize () {
return size ;
}
/**
 * Allocates an array of exactly the input length and copies each reference, discarding any
 * previous contents; a null array throws NullPointerException at object.length.
 */
public final ChainList copyFrom (final Chain [] object ) {
this .elements =new Chain [(object .length )];
for (int i= 0; i < object .length ; i ++) this .elements [i ] =object [i ];
size = object .length ;
return this ;
}
public final ChainList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
public final Chain [] toArray () {
final int length = getSize ();
final Chain [] a = new Chain [length ];
for (int i= 0; i < length ; i ++) a [i ] =elements [i ];
return a ;
}
public final int add (final Chain value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final Chain [] old = new Chain [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new Chain [4];
}
}
/**
 * Example: length 0 and minCapacity 1 gives 4; length 4 and minCapacity 5 gives 8; length 2 and
 * minCapacity 9 doubles only to 4, so 9 is used.
 */
public final void ensureCapacity (int minCapacity ) {
if (elements .length < minCapacity ) {
final int newCapacity ;
if (elements .length == 0) newCapacity = 4;
else newCapacity = elements .length * 2;
if (newCapacity < minCapacity ) setCapacity (minCapacity );
else setCapacity (newCapacity );
}
}
public final Chain get (int index ) {
return elements [index ];
}
public Chain [] elements = null;
public int size = 0;
}

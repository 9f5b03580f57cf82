package com.teltatra.collections;

import com.teltatra.animation.Timeline;

/**
 * Growable list of Timeline references on the shared emptyArray, with positional removal that
 * keeps the remaining elements in order.
 */
public class TimelineList {
public static void initEmptyArray () {
emptyArray = new Timeline [] {};
}
public static Timeline [] emptyArray ;
public static TimelineList create () {
return new TimelineList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
public final TimelineList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
public final int add (final Timeline value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
/**
 * Example: with size 4, removeAt(0) moves slots 1 to 3 down to 0 to 2, nulls slot 3 and leaves
 * size 3; the cost grows with the number of elements after index.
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
/**
 * An unchanged length is a no-op; a positive new length copies the used slots, and zero or less
 * installs a fresh length-4 array.
 */
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final Timeline [] old = new Timeline [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new Timeline [4];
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
public final Timeline get (int index ) {
return elements [index ];
}
public Timeline [] elements = null;
public int size = 0;
}

/*
 * Growable list of Frame references created over the shared emptyArray, which initEmptyArray must
 * set first; add grows storage when full and get reads by index.
 */
package com.teltatra.collections;

import com.teltatra.animation.Frame;

public class FrameList {
public static void initEmptyArray () {
emptyArray = new Frame [] {};
}
public static Frame [] emptyArray ;
public static FrameList create () {
return new FrameList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
public final int add (final Frame value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final FrameList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
/**
 * Copies the first size references into a new array of the given length. A capacity of zero or
 * less instead installs a fresh length-4 array without copying, and an unchanged length does
 * nothing.
 */
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final Frame [] old = new Frame [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new Frame [4];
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
public final Frame get (int index ) {
return elements [index ];
}
public Frame [] elements = null;
public int size = 0;
}

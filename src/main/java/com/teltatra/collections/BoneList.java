/*
 * Growable array list of Bone references: add appends and doubles storage when full, get reads by
 * index, and clear empties the list. initEmptyArray must run before create, because create points
 * elements at the shared emptyArray and add reads its length.
 */
package com.teltatra.collections;

import com.teltatra.animation.Bone;

public class BoneList {
public static void initEmptyArray () {
emptyArray = new Bone [] {};
}
public static Bone [] emptyArray ;
public static BoneList create () {
return new BoneList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
/**
 * Nulls every used slot before resetting size, so dropped Bones are no longer referenced; the
 * capacity is kept.
 */
public final void clear () {
for (int i= 0; i < size ; i ++) elements [i ] = null;
size = 0;
}
public final int add (final Bone value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final BoneList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final Bone [] old = new Bone [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new Bone [4];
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
public final Bone get (int index ) {
return elements [index ];
}
public Bone [] elements = null;
public int size = 0;
}

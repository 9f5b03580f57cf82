package com.teltatra.collections;

import com.teltatra.engine.SceneElement;

/**
 * Growable list of SceneElement references created with a chosen initial capacity through
 * withCapacity, with removeAt closing gaps by shifting later elements left.
 */
public class SceneElementList {
public static void initEmptyArray () {
emptyArray = new SceneElement [] {};
}
public static SceneElement [] emptyArray ;
/**
 * A capacity of 0 yields a zero-length array, which the first add replaces with a length-4 one; a
 * negative capacity throws NegativeArraySizeException.
 */
public static SceneElementList withCapacity (int initialCapacity ) {
return new SceneElementList () .initCapacity (initialCapacity );
}
public final int getSize () {
return size ;
}
/**
 * Decrements size first so it serves as the last valid index; the loop copies each later element
 * one slot left, and the old last slot is nulled to drop its reference.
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
public final int add (final SceneElement value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final SceneElement [] old = new SceneElement [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new SceneElement [4];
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
public final SceneElementList initCapacity (int capacity ) {
elements =new SceneElement [capacity ];
return this ;
}
public final SceneElement get (int index ) {
return elements [index ];
}
public SceneElement [] elements = null;
public int size = 0;
}

/*
 * Growable list of SimpleXmlParser references with no indexed getter; contents are read out
 * through toArray, which copies the used slots into a new array of exactly size elements.
 */
package com.teltatra.collections;

import com.teltatra.chat.io.SimpleXmlParser;

public class SimpleXmlParserList {
public static void initEmptyArray () {
emptyArray = new SimpleXmlParser [] {};
}
public static SimpleXmlParser [] emptyArray ;
public static SimpleXmlParserList create () {
return new SimpleXmlParserList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
public final int add (final SimpleXmlParser value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final SimpleXmlParserList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
/**
 * The returned array is separate from elements, so changing it leaves the list unchanged, though
 * both refer to the same parser objects.
 */
public final SimpleXmlParser [] toArray () {
final int length = getSize ();
final SimpleXmlParser [] a = new SimpleXmlParser [length ];
for (int i= 0; i < length ; i ++) a [i ] =elements [i ];
return a ;
}
/**
 * Needs capacity of at least size, since the copy loop writes size elements into the new array.
 */
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final SimpleXmlParser [] old = new SimpleXmlParser [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new SimpleXmlParser [4];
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
public SimpleXmlParser [] elements = null;
public int size = 0;
}

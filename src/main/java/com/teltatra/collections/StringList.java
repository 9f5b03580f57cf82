package com.teltatra.collections;

/**
 * Growable list of String values with two starts: create shares the empty emptyArray, while
 * withCapacity allocates the requested length; toArray copies out the used part.
 */
public class StringList {
public static void initEmptyArray () {
emptyArray = new String [] {};
}
public static String [] emptyArray ;
public static StringList create () {
return new StringList () .reuseEmptyArray ();
}
/**
 * Presizing avoids regrowth: with initialCapacity 10, the first ten adds write in place and the
 * eleventh doubles storage to 20.
 */
public static StringList withCapacity (int initialCapacity ) {
return new StringList () .initCapacity (initialCapacity );
}
public final int getSize () {
return size ;
}
public final StringList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
/**
 * Returns a new array of length size, so unused capacity and its null slots are left out.
 */
public final String [] toArray () {
final int length = getSize ();
final String [] a = new String [length ];
for (int i= 0; i < length ; i ++) a [i ] =elements [i ];
return a ;
}
public final int add (final String value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final String [] old = new String [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new String [4];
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
/**
 * Replaces elements without copying or changing size, so it suits only a list whose size is still
 * 0.
 */
public final StringList initCapacity (int capacity ) {
elements =new String [capacity ];
return this ;
}
public final String get (int index ) {
return elements [index ];
}
public String [] elements = null;
public int size = 0;
}

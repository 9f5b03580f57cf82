package com.teltatra.collections;

import com.teltatra.unit.StaticUnitClass;

/**
 * Growable list of StaticUnitClass references implementing AtList, created over the shared
 * emptyArray that initEmptyArray must set first.
 */
public class StaticUnitClassList implements AtList {
public static void initEmptyArray () {
emptyArray = new StaticUnitClass [] {};
}
public static StaticUnitClass [] emptyArray ;
public static StaticUnitClassList create () {
return new StaticUnitClassList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
public final StaticUnitClassList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
/**
 * Example: after create the array has length 0, so the first add grows it to 4 and the fifth grows
 * it to 8; each call returns the new size.
 */
public final int add (final StaticUnitClass value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final StaticUnitClass [] old = new StaticUnitClass [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new StaticUnitClass [4];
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
 * Reads the raw array, so an index between size and capacity returns null instead of throwing.
 */
public final StaticUnitClass get (int index ) {
return elements [index ];
}
public StaticUnitClass [] elements = null;
public int size = 0;
}

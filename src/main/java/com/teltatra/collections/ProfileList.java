/*
 * Growable list of Profile references that starts on the shared emptyArray, so initEmptyArray must
 * run before create; add, setCapacity and ensureCapacity manage the backing array.
 */
package com.teltatra.collections;

import com.teltatra.unit.Profile;

public class ProfileList {
public static void initEmptyArray () {
emptyArray = new Profile [] {};
}
public static Profile [] emptyArray ;
public static ProfileList create () {
return new ProfileList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
public final ProfileList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
public final int add (final Profile value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final Profile [] old = new Profile [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new Profile [4];
}
}
/**
 * Grows to at least minCapacity: 4 from an empty array, otherwise double the current length, or
 * minCapacity itself when doubling is not enough; nothing changes when the array is already large
 * enough.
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
public final Profile get (int index ) {
return elements [index ];
}
public Profile [] elements = null;
public int size = 0;
}

package com.teltatra.collections;

import com.teltatra.unit.Walker;

/**
 * Growable list of Walker references built on the shared emptyArray, which initEmptyArray must set
 * before create; the count is available through the public size field and through the size and
 * getSize methods.
 */
public class WalkerList {
public static void initEmptyArray () {
emptyArray = new Walker [] {};
}
public static Walker [] emptyArray ;
public static WalkerList create () {
return new WalkerList () .reuseEmptyArray ();
}
public final int getSize () {
return size ;
}
public final int add (final Walker value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final WalkerList reuseEmptyArray () {
elements = emptyArray ;
return this ;
}
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final Walker [] old = new Walker [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new Walker [4];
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
public final Walker get (int index ) {
return elements [index ];
}
public Walker [] elements = null;
public int size = 0;

    /**
     * Java keeps fields and methods in separate namespaces, so this method can share its name with
     * the size field; it returns the same count as getSize.
     */
    public final int size() {
        return getSize();
    }
}

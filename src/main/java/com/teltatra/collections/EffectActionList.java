/*
 * Growable list of EffectAction references with lookup and removal: indexOf scans using
 * BattlePages.areEqual, remove deletes the first match, and removeAt shifts later elements left.
 * Instances come from withCapacity, which allocates storage up front instead of starting on
 * emptyArray.
 */
package com.teltatra.collections;

import com.teltatra.unit.EffectAction;
import com.teltatra.rfnative.rflib.util.BattlePages;

public class EffectActionList {
public static void initEmptyArray () {
emptyArray = new EffectAction [] {};
}
public static EffectAction [] emptyArray ;
public static EffectActionList withCapacity (int initialCapacity ) {
return new EffectActionList () .initCapacity (initialCapacity );
}
public final int getSize () {
return size ;
}
/**
 * Returns the first index at or after start whose element matches, or -1 when none does; a start
 * at or beyond size also gives -1.
 */
public final int indexOf (final EffectAction object , int start ) {
for (int i= start ; i < size ; i ++) if (BattlePages .areEqual (elements [i ], object )) return i ;
return -1;
}
public final EffectActionList copy () {
final int length = getSize ();
final EffectActionList newList = withCapacity (length );
for (int i= 0; i < length ; i ++) newList .add (elements [i ]);
return newList ;
}
public final int add (final EffectAction value ) {
if (size == elements .length ) ensureCapacity (size + 1);
elements [size ] =value ;
size ++;
return size ;
}
public final void remove (final EffectAction object ) {
final int index = indexOf (object , 0);
if (index >= 0) {
this .removeAt (index );
}
}
/**
 * Example: with size 3, removeAt(1) sets size to 2, copies slot 2 into slot 1, then nulls slot 2.
 * index must be below size before the call, since nothing checks it.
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
public final void setCapacity (int capacity ) {
if (capacity != elements .length ) if (capacity > 0){
final EffectAction [] old = new EffectAction [capacity ];
if (size > 0) {
for (int i=0; i < size ; i ++) old [i ] =elements [i ];
}
elements =old ;
}
else {
elements =new EffectAction [4];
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
public final EffectActionList initCapacity (int capacity ) {
elements =new EffectAction [capacity ];
return this ;
}
public final EffectAction get (int index ) {
return elements [index ];
}
public EffectAction [] elements = null;
public int size = 0;
}

package com.teltatra.collections;

/**
 * Holds a shared int array that reset replaces with an empty one.
 */
public class IntPool {
public static void reset () {
values = new int [] {};
}
public static int [] values ;
}

package com.teltatra.collections;

import com.teltatra.colors.Reserved;

/**
 * Holds a shared Reserved array that initEmptyArray sets to an empty one.
 */
public class ReservedPool {
public static void initEmptyArray () {
emptyArray = new Reserved [] {};
}
public static Reserved [] emptyArray ;
}

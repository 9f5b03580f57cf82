package com.teltatra.collections;

/**
 * The table sizes of Capacity under the name some maps use.
 */
public class MapCapacity extends Capacity {
}

/*
 * Lets an object expose the stat values it refers to as a StatSource.
 */
package com.teltatra.unit;

public interface HasStats {
  StatSource getStats();
}

/*
 * Empty class declaring no members, so it carries no state or behaviour.
 */
package com.teltatra.engine.tracking;

public class Marker {
}

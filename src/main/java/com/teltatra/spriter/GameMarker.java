/*
 * Marker interface with no members; GameLogger has a field of this type.
 */
package com.teltatra.spriter;

public interface GameMarker {
}

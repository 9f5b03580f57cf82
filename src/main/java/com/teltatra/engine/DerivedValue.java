/*
 * Subclass of Identified with no members of its own.
 */
package com.teltatra.engine;

import com.teltatra.unit.Identified;

public class DerivedValue extends Identified {
}

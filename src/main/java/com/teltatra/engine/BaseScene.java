/*
 * Adds no members of its own; a scene type built directly on Identified.
 */
package com.teltatra.engine;

import com.teltatra.unit.Identified;

public class BaseScene extends Identified {
}

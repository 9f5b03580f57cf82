package com.teltatra.rfnative;

/**
 * The casts of NativeCast under the name some callers use.
 */
public class Types extends NativeCast {
}

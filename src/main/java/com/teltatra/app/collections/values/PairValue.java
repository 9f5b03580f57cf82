package com.teltatra.app.collections.values;

/**
 * The object value that IntPairMap keeps at an entry index.
 */
public class PairValue {
}

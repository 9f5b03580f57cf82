package com.teltatra.app.resources.data;

/**
 * The meta value that IntPairMap keeps beside each PairValue at the same entry index.
 */
public class MetaInfo {
}

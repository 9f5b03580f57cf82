package com.teltatra.collections;

/**
 * The name Bootstrap and TypedValue give GrowableQuestNodeArray; it adds nothing to it.
 */
public class GrowableBlArray extends GrowableQuestNodeArray {
}

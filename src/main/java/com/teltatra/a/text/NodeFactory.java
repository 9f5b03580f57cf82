/*
 * Builds a span from its wrapped text and its argument string.
 */
package com.teltatra.a.text;

public interface NodeFactory {
	Span create(String wrappedText, String args);
}

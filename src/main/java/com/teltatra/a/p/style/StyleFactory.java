/*
 * Builds a Style from string arguments, under the name that Style.register uses as its registry
 * key.
 */
package com.teltatra.a.p.style;

public interface StyleFactory {

    String getName();

    Style create(String[] args);
}

/*
 * Interface with no methods; Utils.identity accepts and returns it unchanged.
 */
package com.teltatra.engine.tracking;

public interface Token {
}

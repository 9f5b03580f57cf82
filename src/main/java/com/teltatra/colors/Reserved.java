/*
 * Declares an empty class with no fields or methods.
 */
package com.teltatra.colors;

public class Reserved {
}

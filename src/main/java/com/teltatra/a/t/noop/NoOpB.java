/*
 * A static run entry point whose body is empty, so calling it does nothing.
 */
package com.teltatra.a.t.noop;

public class NoOpB {

    public static void run() {
    }

}

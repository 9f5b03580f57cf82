/*
 * A static run entry point whose body is empty, so calling it does nothing.
 */
package com.teltatra.a.t.noop2;

public class NoOpE {

    public static void run() {
    }

}

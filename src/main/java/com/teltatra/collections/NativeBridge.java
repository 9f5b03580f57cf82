/*
 * Forwards start and stop straight to NativeCore, adding no state of its own.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.NativeCore;

public class NativeBridge {

    public static void start() {
        NativeCore.start();
    }

    public static void stop() {
        NativeCore.stop();
    }

}

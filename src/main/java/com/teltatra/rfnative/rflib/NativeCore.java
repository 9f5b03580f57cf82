package com.teltatra.rfnative.rflib;

/**
 * The native core's run state; start and stop only switch it, the library itself keeps no thread.
 */
public class NativeCore {
    public static boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }
}

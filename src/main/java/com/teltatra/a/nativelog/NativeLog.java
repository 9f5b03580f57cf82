/*
 * Forwards log and clear calls straight to NativeBridge, adding no state or formatting of its own.
 */
package com.teltatra.a.nativelog;

import com.teltatra.rfnative.bridge.NativeBridge;

public class NativeLog {
	public static void log(String format, String value) {
		NativeBridge.log(format, value);
	}

	public static void clear() {
		NativeBridge.clear();
	}
}

/*
 * Observable list that forwards frame nodes to the native bridge, holding a NativeLock around each
 * notification. create() must run setup(), which initializes the list and creates the lock, before
 * any node arrives.
 */
package com.teltatra.net.service;

import com.teltatra.collections.Frame;
import com.teltatra.cache2.ListNode;
import com.teltatra.cache2.ObservableList;
import com.teltatra.rfnative.rflib.android.FrameBridge;
import com.teltatra.rfnative.rflib.sync.NativeLock;

public class NativeRequest extends ObservableList {
  public NativeLock nativeHandle;

  public static NativeRequest create() {
    return new NativeRequest().setup();
  }

  public final NativeRequest setup() {
    initialize();

    nativeHandle = NativeLock.create();

    return this;
  }

  @Override
  public void onNode(ListNode node) {

    // The lock covers both state checks and both bridge calls.
    nativeHandle.acquire();

    // Frames in state 2 or 3 are forwarded to the native bridge.
    if (node.getState() == 2) {
      // The cast requires nodes in these states to be Frame instances; any other type throws
      // ClassCastException.
      FrameBridge.loadSound((Frame) node);
    }

    if (node.getState() == 3) {
      FrameBridge.unloadSound((Frame) node);
    }

    nativeHandle.release();
  }
}

/*
 * Keeps a static list of layout observers, each wrapped in an ObjectRef, and sends them a view's
 * attach, detach, update or layout event in registration order. init must create the list before
 * register or any dispatch call. Each dispatch method skips entries whose reference holds null,
 * and a passive observer only hears about views whose getFixedHeight is nonzero.
 */
package com.teltatra.layout;

import com.teltatra.collections.TextureList;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.ObjectRef;

public class WidgetDispatcher {
  public static TextureList observers;

  public static void init() {
    observers = TextureList.create();
  }

  public static void dispatchAttach(Widget view) {
    LayoutObserver observer;
    for (int i = 0; i < observers.getSize(); i++) {
      observer = (LayoutObserver) observers.get(i).get();
      // A non-passive observer receives every view; a passive one skips a view with fixed height 0
      // but gets one with height 40.
      if (observer != null && (!observer.isPassive() || view.getFixedHeight() != 0)) {
        observer.onAttach(view);
      }
    }
  }

  public static void dispatchDetach(Widget view) {
    LayoutObserver observer;
    for (int i = 0; i < observers.getSize(); i++) {
      observer = (LayoutObserver) observers.get(i).get();
      if (observer != null && (!observer.isPassive() || view.getFixedHeight() != 0)) {
        observer.onDetach(view);
      }
    }
  }

  public static void register(LayoutObserver observer) {
    ObjectRef tex = ObjectRef.create();
    tex.set(observer);
    observers.add(tex);
  }

  public static void dispatchUpdate(Widget view) {
    LayoutObserver observer;
    for (int i = 0; i < observers.getSize(); i++) {
      observer = (LayoutObserver) observers.get(i).get();
      if (observer != null && (!observer.isPassive() || view.getFixedHeight() != 0)) {
        observer.onUpdate(view);
      }
    }
  }

  public static void dispatchLayout(Widget view) {
    LayoutObserver observer;
    for (int i = 0; i < observers.getSize(); i++) {
      observer = (LayoutObserver) observers.get(i).get();
      if (observer != null && (!observer.isPassive() || view.getFixedHeight() != 0)) {
        observer.onLayout(view);
      }
    }
  }
}

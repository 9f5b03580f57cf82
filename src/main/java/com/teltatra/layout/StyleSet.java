/*
 * An ordered list of value resolver rules, plus a list of containers created on first use, each
 * held in an ObjectRef, that rebuild from the template whenever the rules change. Every rule
 * change calls notifyListeners with flags 0. suspend or beginUpdate blocks those rebuilds until
 * resume, finishUpdate or endUpdate clears the flag and notifies once with the flags given.
 * Objects come from create or createWithCapacity, so that init runs and rules exists before use.
 */
package com.teltatra.layout;

import com.teltatra.collections.ValueResolverArrayList;
import com.teltatra.collections.TextureList;
import com.teltatra.ui.widget.Container;
import com.teltatra.rfnative.rflib.ObjectRef;

public class StyleSet {
  public TextureList listeners;
  public ValueResolverArrayList rules;
  public boolean suspended = false;

  public static StyleSet create() {
    return new StyleSet().init();
  }

  public static StyleSet createWithCapacity(int capacity) {
    return new StyleSet().initWithCapacity(capacity);
  }

  public static StyleSet withCapacity(int capacity) {
    return createWithCapacity(capacity);
  }

  public final int size() {
    return rules.getSize();
  }

  public final void clear() {
    rules.clear();
    notifyListeners(0);
  }

  public final void insertRule(int index, ValueResolver rule) {
    rules.insert(index, rule);
    notifyListeners(0);
  }

  public final void addListener(Container listener) {
    if (listeners == null) {
      listeners = TextureList.create();
    }
    ObjectRef tex = ObjectRef.create();
    tex.set(listener);
    listeners.add(tex);
    // A new listener is rebuilt at once with flags 0, so it reflects the current rules without
    // waiting for the next change.
    listener.buildFromTemplate(0);
  }

  public final StyleSet init() {
    rules = ValueResolverArrayList.create();
    return this;
  }

  public final void suspend() {
    this.suspended = true;
  }

  public final void beginUpdate() {
    suspend();
  }

  public final void removeListener(Container listener) {
    if (listeners != null) {
      // Walks backwards so that removeAt does not shift entries not yet visited; it also drops
      // references whose target has become null.
      for (int i = listeners.getSize() - 1; i >= 0; i--) {
        if (listeners.get(i).get() == null || listeners.get(i).get() == listener) {
          listeners.removeAt(i);
        }
      }
    }
  }

  public final void addRule(ValueResolver rule) {
    rules.add(rule);
    notifyListeners(0);
  }

  public final void add(ValueResolver rule) {
    addRule(rule);
  }

  public final void addView(ValueResolver rule) {
    addRule(rule);
  }

  public final void removeAt(int index) {
    rules.removeAt(index);
    notifyListeners(0);
  }

  public final StyleSet initWithCapacity(int capacity) {
    rules = ValueResolverArrayList.withCapacity(capacity);
    return this;
  }

  public final ValueResolver getRule(int index) {
    return rules.get(index);
  }

  public final void resume(int updateFlags) {
    this.suspended = false;
    notifyListeners(updateFlags);
  }

  public final void finishUpdate(int updateFlags) {
    resume(updateFlags);
  }

  public final void endUpdate(int updateFlags) {
    resume(updateFlags);
  }

  public final void notifyListeners(int updateFlags) {
    // While suspended, changes trigger no rebuild; the later resume call rebuilds once with its
    // own flags.
    if (!suspended && listeners != null) {
      for (int i = 0; i < listeners.getSize(); i++) {
        if (listeners.get(i) != null && listeners.get(i).get() != null) {
          ((Container)listeners.get(i).get()).buildFromTemplate(updateFlags);
        }
      }
    }
  }
}

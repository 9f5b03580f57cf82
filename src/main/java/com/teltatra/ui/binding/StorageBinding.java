/*
 * Exposes an IntPair as storage figures, with first as the current amount and second as the
 * maximum. create() starts from a new IntPair, and matches() swaps in any IntPair it is handed.
 * The getters and setters work on that one object.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.IntPair;
import com.teltatra.rfnative.rflib.StringUtil;

public class StorageBinding extends ValueResolver {
  public IntPair storage;

  public static StorageBinding create() {
    return new StorageBinding().resetStorage();
  }

  @Override
  public boolean matches(BaseMessage item) {
    boolean matches = false;

    if (item instanceof IntPair) {
      storage = (IntPair) item;
      matches = true;
    }

    return matches;
  }

  public final int getCurrentStorage() {
    return storage.first;
  }

  public final int getMaxStorage() {
    return storage.second;
  }

  /**
   * chain() runs before the new IntPair is installed. The method returns this so that create() can
   * chain it.
   */
  public final StorageBinding resetStorage() {
    chain();

    this.storage = IntPair.create();

    return this;
  }

  public final int setCurrentStorage(int value) {
    storage.first = value;

    return value;
  }

  public final int setMaxStorage(int value) {
    storage.second = value;

    return value;
  }

  @Override
  public String resolveString(String key) {
    // Only keys wrapped in braces are placeholders; anything else is returned as is.
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return key;
    } else if ("{CurrentStorage}".equals(key)) {
      return StringUtil.intToString(getCurrentStorage());
    } else if ("{MaxStorage}".equals(key)) {
      return StringUtil.intToString(getMaxStorage());
    }

    return super.resolveString(key);
  }

  @Override
  public int resolveInt(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    } else if ("{CurrentStorage}".equals(key)) {
      return getCurrentStorage();
    } else if ("{MaxStorage}".equals(key)) {
      return getMaxStorage();
    }

    return super.resolveInt(key);
  }

  @Override
  public float resolveFloat(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    }

    return super.resolveFloat(key);
  }

  @Override
  public boolean resolveBoolean(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return false;
    }

    return super.resolveBoolean(key);
  }

  @Override
  public StyleSet resolveStyle(String key) {
    return super.resolveStyle(key);
  }

}

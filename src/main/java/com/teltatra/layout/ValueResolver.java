package com.teltatra.layout;

import com.teltatra.collections.BaseMessage;

/**
 * Defines how values are resolved when looking up style values during layout of content
 */
public abstract class ValueResolver {
  /**
   * The default resolves a tag to itself. Subclasses override only the lookups they support.
   */
  public String resolveString(String tag) {
    return tag;
  }

  public int resolveInt(String tag) {
    return 0;
  }

  public boolean resolveBoolean(String tag) {
    return false;
  }

  public float resolveFloat(String tag) {
    return 0f;
  }

  public StyleSet resolveStyle(String tag) {
    return null;
  }

  public StyleSet resolveList(String tag) {
    return resolveStyle(tag);
  }

  /**
   * The base class matches no data.
   */
  public boolean matches(BaseMessage data) {
    return false;
  }

  public final ValueResolver chain() {
    return this;
  }
}

/*
 * Binds a NameInsertData to item-card placeholders: insertName is the name, position the image id,
 * prefix the purchase function, and flag whether the button is hidden. The item comes from
 * create(item), from setItem, or from matches() when it receives a NameInsertData. Every getter
 * reads that object directly.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.NameInsertData;
import com.teltatra.rfnative.rflib.StringUtil;

public class ItemCardBinding extends ValueResolver {
  public NameInsertData item;

  public static ItemCardBinding create(NameInsertData item) {
    return new ItemCardBinding().setItem(item);
  }

  @Override
  public boolean matches(BaseMessage item) {
    boolean matches = false;

    if (item instanceof NameInsertData) {
      this.item = (NameInsertData) item;
      matches = true;
    }

    return matches;
  }

  public final String getName() {
    return item.insertName;
  }

  public final int getImage() {
    return item.position;
  }

  public final String getPurchaseFn() {
    return item.prefix;
  }

  public final boolean isHideButton() {
    return item.flag;
  }
  /**
   * chain() runs before the item is stored. The method returns this so that create() can chain it.
   */
  public final ItemCardBinding setItem(NameInsertData item) {
    chain();

    this.item = item;
    return this;
  }

  @Override
  public String resolveString(String key) {
    // Only keys wrapped in braces are placeholders; anything else is returned as is.
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return key;
    } else if ("{Name}".equals(key)) {
      return getName();
    } else if ("{PurchaseFN}".equals(key)) {
      return getPurchaseFn();
    } else if ("{Image}".equals(key)) {
      return StringUtil.intToString(getImage());
    } else if ("{HideButton}".equals(key)) {
      return StringUtil.boolToString(isHideButton());
    }

    return super.resolveString(key);
  }

  @Override
  public int resolveInt(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    } else if ("{Image}".equals(key)) {
      return getImage();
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
    } else if ("{HideButton}".equals(key)) {
      return isHideButton();
    }

    return super.resolveBoolean(key);
  }

  @Override
  public StyleSet resolveStyle(String key) {
    return super.resolveStyle(key);
  }
}

/*
 * Exposes a Label's three fields as donation state: text is the time remaining, enabled is whether
 * donating is allowed, and visible is alliance membership. create() starts from a new Label, and
 * matches() swaps in any Label it receives. The getters and setters then read and write that one
 * object.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.Label;
import com.teltatra.rfnative.rflib.StringUtil;

public class DonateBinding extends ValueResolver {
  public Label donateInfo;

  public static DonateBinding create() {
    return new DonateBinding().resetDonate();
  }

  @Override
  public boolean matches(BaseMessage item) {
    boolean matches = false;

    if (item instanceof Label) {
      donateInfo = (Label) item;
      matches = true;
    }

    return matches;
  }

  public final String getTimeRemaining() {
    return donateInfo.text;
  }

  public final boolean isDonatable() {
    return donateInfo.enabled;
  }

  public final boolean isInAlliance() {
    return donateInfo.visible;
  }

  /**
   * chain() runs first, then a new Label replaces the old one. The method returns this for
   * create().
   */
  public final DonateBinding resetDonate() {
    chain();

    this.donateInfo = Label.create();

    return this;
  }

  public final String setTimeRemaining(String value) {
    donateInfo.text = value;

    return value;
  }

  public final boolean setDonatable(boolean value) {
    donateInfo.enabled = value;

    return value;
  }

  /**
   * setDonatable under the name ClientState uses; both write donateInfo.enabled.
   */
  public final boolean setEnabled(boolean value) {
    return setDonatable(value);
  }

  public final boolean setInAlliance(boolean value) {
    donateInfo.visible = value;

    return value;
  }

  @Override
  public String resolveString(String key) {
    // Only keys wrapped in braces are placeholders; anything else is returned as is.
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() -1) != '}') {
      return key;
    } else if ("{CanDonate}".equals(key)) {
      return StringUtil.boolToString(isDonatable());
    } else if ("{TimeRemaining}".equals(key)) {
      return getTimeRemaining();
    } else if ("{IsInAlliance}".equals(key)) {
      return StringUtil.boolToString(isInAlliance());
    }

    return super.resolveString(key);
  }

  @Override
  public int resolveInt(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() -1) != '}') {
      return 0;
    }

    return super.resolveInt(key);
  }

  @Override
  public float resolveFloat(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() -1) != '}') {
      return 0;
    }

    return super.resolveFloat(key);
  }

  @Override
  public boolean resolveBoolean(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() -1) != '}') {
      return false;
    } else if ("{CanDonate}".equals(key)) {
      return isDonatable();
    } else if ("{IsInAlliance}".equals(key)) {
      return isInAlliance();
    }

    return super.resolveBoolean(key);
  }

  @Override
  public StyleSet resolveStyle(String key) {
    return super.resolveStyle(key);
  }

}

/*
 * Binds a SlotRecord to the placeholders of a troop button. These are the count, two event
 * strings, the troop type from slotIndex, the class record id from priority, the disabled flag
 * from enabled, and a set of level images from entries. create(troop) and setTroop store the
 * record, and matches() adopts any SlotRecord. setCount and setDisabled write back into that same
 * object.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.SlotRecord;
import com.teltatra.rfnative.rflib.StringUtil;

public class TroopButtonBinding extends ValueResolver {
  public SlotRecord troop;

  public static TroopButtonBinding create(SlotRecord troop) {
    return new TroopButtonBinding().setTroop(troop);
  }

  @Override
  public boolean matches(BaseMessage item) {
    boolean matches = false;

    if (item instanceof SlotRecord) {
      troop = (SlotRecord) item;
      matches = true;
    }

    return matches;
  }

  public final int getCount() {
    return troop.count;
  }

  public final String getButtonEvent() {
    return troop.label;
  }

  public final String getPressedEvent() {
    return troop.tag;
  }

  public final int getTroopType() {
    return troop.slotIndex;
  }

  public final int getTroopClassRecordId() {
    return troop.priority;
  }

  /**
   * Exposed as "{TroopDisabled}", through StringUtil.boolToString in resolveString and directly in
   * resolveBoolean.
   */
  public final boolean isDisabled() {
    return troop.enabled;
  }
  /**
   * chain() runs before the record is stored. The method returns this for create().
   */
  public final TroopButtonBinding setTroop(SlotRecord troop) {
    chain();

    this.troop = troop;
    return this;
  }

  public final int setCount(int value) {
    troop.count = value;

    return value;
  }

  public final boolean setDisabled(boolean value) {
    troop.enabled = value;

    return value;
  }

  @Override
  public String resolveString(String key) {
    // Only keys wrapped in braces are placeholders; anything else is returned as is.
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return key;
    } else if ("{buttonEvent}".equals(key)) {
      return getButtonEvent();
    } else if ("{pressedEvent}".equals(key)) {
      return getPressedEvent();
    } else if ("{troopType}".equals(key)) {
      return StringUtil.intToString(getTroopType());
    } else if ("{count}".equals(key)) {
      return StringUtil.intToString(getCount());
    } else if ("{TroopDisabled}".equals(key)) {
      return StringUtil.boolToString(isDisabled());
    } else if ("{TroopClassRecordID}".equals(key)) {
      return StringUtil.intToString(getTroopClassRecordId());
    }

    return super.resolveString(key);
  }

  @Override
  public int resolveInt(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    } else if ("{troopType}".equals(key)) {
      return getTroopType();
    } else if ("{count}".equals(key)) {
      return getCount();
    } else if ("{TroopClassRecordID}".equals(key)) {
      return getTroopClassRecordId();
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
    } else if ("{TroopDisabled}".equals(key)) {
      return isDisabled();
    }

    return super.resolveBoolean(key);
  }

  @Override
  public StyleSet resolveStyle(String key) {
    if ("{LevelImages}".equals(key)) {
      // One rule per entry is added through ImageView.of, in array order, between suspend() and
      // resume(0). An empty entries array yields an empty set.
      StyleSet style = StyleSet.createWithCapacity(troop.entries.length);
      style.suspend();

      for (int i = 0; i < troop.entries.length; ++i) {
        style.addRule(ImageView.of(troop.entries[i]));
      }
      style.resume(0);

      return style;
    }

    return super.resolveStyle(key);
  }
}

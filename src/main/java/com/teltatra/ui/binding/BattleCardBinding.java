/*
 * Binds a PlayerStatusSnapshot to brace-wrapped placeholder keys, so layout code can fetch its
 * strings, ints, booleans and a list of styles by name. A binding gets its snapshot from create(),
 * which resets to a default one, or from matches(), which adopts any PlayerStatusSnapshot it is
 * handed. Each getter and setter reads or writes one snapshot field directly, so a setter's change
 * shows in the next resolve call. Each resolve method answers its own keys and passes the rest to
 * AdvisorImageBinding.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.model.ButtonStyle;
import com.teltatra.model.PlayerStatusSnapshot;
import com.teltatra.rfnative.rflib.StringUtil;

public class BattleCardBinding extends AdvisorImageBinding {
  /**
   * matches() and resetBattleCard() replace this reference rather than copying into it. Every
   * getter and setter dereferences it, so it must be non-null before any resolve call.
   */
  public PlayerStatusSnapshot battleCard;

  public static BattleCardBinding create() {
    return new BattleCardBinding().resetBattleCard();
  }

  @Override
  public boolean matches(BaseMessage item) {
    boolean matches = false;

    if (item instanceof PlayerStatusSnapshot) {
      battleCard = (PlayerStatusSnapshot) item;
      matches = true;
    }

    return matches;
  }

  public final String getStreakStatus() {
    return battleCard.streakStatusTag;
  }

  public final String getBattleCardStatus() {
    return battleCard.cardStatusTag;
  }

  /**
   * Exposed as "{BattleCardImage}", through StringUtil.intToString in resolveString and directly
   * in resolveInt.
   */
  public final int getBattleCardImage() {
    return battleCard.streakCount;
  }

  public final int getBattleCardImageOverlay() {
    return battleCard.cardCount;
  }

  public final ButtonStyle[] getStreakIcons() {
    return battleCard.buyBackItems;
  }

  /**
   * Exposed as "{HideBuyBack}", through StringUtil.boolToString in resolveString and directly in
   * resolveBoolean.
   */
  public final boolean isHideBuyBack() {
    return battleCard.buyBackEnabled;
  }

  public final String getBuyBackButtonText() {
    return battleCard.buyBackTag;
  }

  public final String getBuyBackButtonFn() {
    return battleCard.hintPrefix;
  }

  public final String getHintText() {
    return battleCard.hintTag;
  }

  public final String getBattleCardImageFn() {
    return battleCard.hintText;
  }

  /**
   * Runs resetModel() before installing a fresh default snapshot, and returns this so that
   * create() can chain it.
   */
  public final BattleCardBinding resetBattleCard() {
    resetModel();

    battleCard = PlayerStatusSnapshot.createDefault();
    return this;
  }

  /**
   * Each setter writes one snapshot field and returns the value it wrote.
   */
  public final String setStreakStatus(String value) {
    battleCard.streakStatusTag = value;

    return value;
  }

  public final String setBattleCardStatus(String value) {
    battleCard.cardStatusTag = value;

    return value;
  }

  public final int setBattleCardImage(int value) {
    battleCard.streakCount = value;

    return value;
  }

  public final int setBattleCardImageOverlay(int value) {
    battleCard.cardCount = value;

    return value;
  }

  /**
   * The overlay image under the name UpgradePanel gives it.
   */
  public final int setLayoutId(int value) {
    return setBattleCardImageOverlay(value);
  }

  public final boolean setHideBuyBack(boolean value) {
    battleCard.buyBackEnabled = value;

    return value;
  }

  public final String setBuyBackButtonText(String value) {
    battleCard.buyBackTag = value;

    return value;
  }

  public final String setBuyBackButtonFn(String value) {
    battleCard.hintPrefix = value;

    return value;
  }

  public final String setHintText(String value) {
    battleCard.hintTag = value;

    return value;
  }

  public final ButtonStyle[] setStreakIcons(ButtonStyle[] value) {
    battleCard.buyBackItems = value;

    return value;
  }

  public final String setBattleCardImageFn(String value) {
    battleCard.hintText = value;

    return value;
  }

  @Override
  public String resolveString(String key) {
    // Only keys wrapped in braces are placeholders; anything else is returned as is.
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return key;
    } else if ("{BattleCardImage}".equals(key)) {
      return StringUtil.intToString(getBattleCardImage());
    } else if ("{StreakStatus}".equals(key)) {
      return getStreakStatus();
    } else if ("{BattleCardStatus}".equals(key)) {
      return getBattleCardStatus();
    } else if ("{BattleCardImageOverlay}".equals(key)) {
      return StringUtil.intToString(getBattleCardImageOverlay());
    } else if ("{HideBuyBack}".equals(key)) {
      return StringUtil.boolToString(isHideBuyBack());
    } else if ("{BuyBackButtonTxt}".equals(key)) {
      return getBuyBackButtonText();
    } else if ("{BuyBackButtonFN}".equals(key)) {
      return getBuyBackButtonFn();
    } else if ("{HintTxt}".equals(key)) {
      return getHintText();
    } else if ("{BattleCardImageFN}".equals(key)) {
      return getBattleCardImageFn();
    }

    return super.resolveString(key);
  }

  @Override
  public int resolveInt(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    } else if ("{BattleCardImage}".equals(key)) {
      return getBattleCardImage();
    } else if ("{BattleCardImageOverlay}".equals(key)) {
      return getBattleCardImageOverlay();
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
    } else if ("{HideBuyBack}".equals(key)) {
      return isHideBuyBack();
    }

    return super.resolveBoolean(key);
  }

  @Override
  public StyleSet resolveStyle(String key) {
    if ("{StreakIcons}".equals(key)) {
      // The set is sized to the item count. An empty buyBackItems array gives an empty set, and a
      // null one throws NullPointerException at length.
      StyleSet style = StyleSet.createWithCapacity(battleCard.buyBackItems.length);
      // Rules are added between suspend() and resume(0), one CalendarEntryText per item in array
      // order.
      style.suspend();

      for (int i = 0; i < battleCard.buyBackItems.length; ++i) {
        style.addRule(CalendarEntryText.create(battleCard.buyBackItems[i]));
      }
      style.resume(0);

      return style;
    }

    return super.resolveStyle(key);
  }

}

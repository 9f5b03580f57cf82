/*
 * Wraps one SpriteRecord so that UI text can read and write its fields through brace-delimited
 * tokens such as "{myGold}", which resolveString, resolveInt, resolveBoolean and resolveFloat map
 * to getters. A binding gets its record either from create/newData, which builds a fresh one, or
 * from matches, which adopts an incoming message that is a SpriteRecord. Four int values
 * (available gold, available wax, win relics, defeat relics) also keep a masked copy in this
 * object. Their setters write both the record field and the copy, and their getters write the copy
 * back into the record when the two disagree. Every getter and setter dereferences battleData, so
 * a record must be attached before any of them run.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.spriter.SpriteRecord;
import com.teltatra.app.util.TextUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class BattleBinding extends ValueResolver {
   
    /**
     * The record that every accessor reads and writes; it is null on a bare new BattleBinding()
     * until newData or matches assigns it, and it is held by reference, so changes made here are
     * seen by any other holder of the same record.
     */
    public SpriteRecord battleData;
    // Masked copies of guarded values; -23874782 marks a copy that is not set.
    public int cachedValue = -23874782, cachedAvailableGold = -23874782, cachedAvailableWax = -23874782, cachedWinRelics = -23874782, cachedDefeatRelics = -23874782;
     
    /**
     * Getters map to SpriteRecord fields whose names differ from the getter names, for example
     * getStar1 reads gems and getStar2 reads bonus; keep that mapping in step with the matching
     * setters and resolver tokens when changing either side.
     */
    public final int getStar1() {
        return this.battleData.gems;
    }

    public final int getStar2() {
        return this.battleData.bonus;
    }

    public final int getStar3() {
        return this.battleData.extra;
    }

    /**
     * The countdown is the only float value here, stored in the record's weight field and served
     * to text through StringUtil.formatFloat and to numbers through resolveFloat.
     */
    public final float getCountdown() {
        return this.battleData.weight;
    }

    // Restores the value from its masked copy when the two no longer match.
    public final int getAvailableGold() {
        // Applies xorMask to the stored copy and compares the outcome with the live level field;
        // the sentinel test keeps a copy that was never set from overwriting the field. Right
        // after newData or matches every copy holds the sentinel, so this simply returns level as
        // it is, even if it is 0.
        if (TextUtil.xorMask(this.cachedAvailableGold) != this.battleData.level && this.cachedAvailableGold != -23874782) {
			// Writing back goes into the shared record, so a plain read can change
			// battleData.level for every holder of that record, not only for this binding.
			this.battleData.level = TextUtil.xorMask(this.cachedAvailableGold);
		}
		return this.battleData.level;
    }

    public final int getAvailableWax() {
        // Same guarded read as getAvailableGold, but for the record's count field and its copy in
        // cachedAvailableWax.
        if (TextUtil.xorMask(this.cachedAvailableWax) != this.battleData.count && this.cachedAvailableWax != -23874782) {
			this.battleData.count = TextUtil.xorMask(this.cachedAvailableWax);
		}
		return this.battleData.count;
    }

    public final int getWinRelics() {
        // Same guarded read, here pairing the record's rank field with cachedWinRelics.
        if (TextUtil.xorMask(this.cachedWinRelics) != this.battleData.rank && this.cachedWinRelics != -23874782) {
			this.battleData.rank = TextUtil.xorMask(this.cachedWinRelics);
		}
		return this.battleData.rank;
    }

    public final int getDefeatRelics() {
        // Same guarded read, here pairing the record's cost field with cachedDefeatRelics.
        if (TextUtil.xorMask(this.cachedDefeatRelics) != this.battleData.cost && this.cachedDefeatRelics != -23874782) {
			this.battleData.cost = TextUtil.xorMask(this.cachedDefeatRelics);
		}
		return this.battleData.cost;
    }

    /**
     * The string forms are separate record fields (title, label) and are not derived from the
     * guarded ints; setAvailableGold does not update this text, so callers must set both when both
     * are shown.
     */
    public final String getAvailableGoldString() {
        return this.battleData.title;
    }

    public final String getAvailableWaxString() {
        return this.battleData.label;
    }

    public final String getCountdownText() {
        return this.battleData.description;
    }

    public final String getStatusMessage() {
        return this.battleData.iconPath;
    }

  /** Resets this binding and attaches a freshly created data object. */
  public final BattleBinding newData() {
    // The inherited chain() runs first, before any state of this binding is reset or replaced.
    chain();
    // The copies are reset before the new record is attached; otherwise copies from the previous
    // record would be applied to the new one on the next guarded read and overwrite its fields.
    cachedValue = cachedAvailableGold = cachedAvailableWax = cachedWinRelics = cachedDefeatRelics = -23874782;
    // A fresh record from SpriteRecord.create is attached, so every field starts from whatever
    // that factory gives it.
    this.battleData = SpriteRecord.create();
    return this;
  }

    /**
     * Accepts an incoming message as this binding's data only when it is a SpriteRecord and
     * reports whether it did.
     */
    @Override public boolean matches(BaseMessage obj) {
    // The copies are cleared before the type test, so a call that returns false still drops them,
    // while battleData keeps pointing at the previous record whose guarded fields are then no
    // longer restored.
    cachedValue = -23874782;
    cachedAvailableGold = -23874782;
    cachedAvailableWax = -23874782;
    cachedWinRelics = -23874782;
    cachedDefeatRelics = -23874782;
		boolean result = false;
    // Any other message type leaves battleData unchanged and returns false.
    if (obj instanceof SpriteRecord) {
      this.battleData = (SpriteRecord)obj;
      result = true;
    }
    return result;
  }

    public final String getUsername() {
        return this.battleData.tag;
    }

    public final int getOpponentRelics() {
        return this.battleData.power;
    }

    /**
     * Plain setters write only the record field and hand back their argument; only the four
     * guarded setters also refresh a masked copy.
     */
    public final float setCountdown(float countdown) {
        this.battleData.weight = countdown;
        return countdown;
    }

    public final String setAvailableGoldString(String availableGoldString) {
        this.battleData.title = availableGoldString;
        return availableGoldString;
    }

    public final String setAvailableWaxString(String availableWaxString) {
        this.battleData.label = availableWaxString;
        return availableWaxString;
    }

    public final String setCountdownText(String countdownText) {
        this.battleData.description = countdownText;
        return countdownText;
    }

    public final int getOpponentLevel() {
        return this.battleData.speed;
    }

    public final int getMyLevel() {
        return this.battleData.range;
    }

    public final int getMyRelics() {
        return this.battleData.armor;
    }

    public final int getMyGold() {
        return this.battleData.health;
    }

    public final String getMyGoldString() {
        return this.battleData.name;
    }

    public final int getMyWax() {
        return this.battleData.delay;
    }

    public final String getMyWaxString() {
        return this.battleData.sound;
    }

    public final int getPercentage() {
        return this.battleData.coins;
    }

    public final int getAvailableGoldPercentage() {
        return this.battleData.mana;
    }

    public final int getAvailableWaxPercentage() {
        return this.battleData.zone;
    }

    public final int getMyGoldPercentage() {
        return this.battleData.grade;
    }

    public final int getMyWaxPercentage() {
        return this.battleData.stage;
    }

    public final boolean isHideWinRelics() {
        return this.battleData.visible;
    }

    public final boolean isHideLoseRelics() {
        return this.battleData.locked;
    }

    public final int getRelicIcon() {
        return this.battleData.slot;
    }

    public final int getMatchType() {
        return this.battleData.score;
    }

    public final boolean isHideRelics() {
        return this.battleData.enabled;
    }

    public final String setUsername(String username) {
        this.battleData.tag = username;
        return username;
    }

    public final int setStar1(int star1) {
        this.battleData.gems = star1;
        return star1;
    }

  /**
   * Stores the opponent's relic count in the record's power field, the same field
   * getOpponentRelics reads.
   */
  public final int setOpponentRelics(int o) {
    this.battleData.power = o;
      return o;
  }

    public final int setStar2(int star2) {
        this.battleData.bonus = star2;
        return star2;
    }

    public final int setStar3(int star3) {
        this.battleData.extra = star3;
        return star3;
    }

    public final int setOpponentLevel(int opponentLevel) {
        this.battleData.speed = opponentLevel;
        return opponentLevel;
    }

    public final int setMyLevel(int myLevel) {
        this.battleData.range = myLevel;
        return myLevel;
    }

    public final int setMyRelics(int myRelics) {
        this.battleData.armor = myRelics;
        return myRelics;
    }

    public final int setMyGold(int myGold) {
        this.battleData.health = myGold;
        return myGold;
    }

    public final String setMyGoldString(String myGoldString) {
        this.battleData.name = myGoldString;
        return myGoldString;
    }

    public final int setMyWax(int myWax) {
        this.battleData.delay = myWax;
        return myWax;
    }

    public final String setMyWaxString(String myWaxString) {
        this.battleData.sound = myWaxString;
        return myWaxString;
    }

    public final int setPercentage(int percentage) {
        this.battleData.coins = percentage;
        return percentage;
    }

    public final int setAvailableGoldPercentage(int availableGoldPercentage) {
        this.battleData.mana = availableGoldPercentage;
        return availableGoldPercentage;
    }

    public final int setAvailableWaxPercentage(int availableWaxPercentage) {
        this.battleData.zone = availableWaxPercentage;
        return availableWaxPercentage;
    }

    public final int setMyGoldPercentage(int myGoldPercentage) {
        this.battleData.grade = myGoldPercentage;
        return myGoldPercentage;
    }

    public final int setMyWaxPercentage(int myWaxPercentage) {
        this.battleData.stage = myWaxPercentage;
        return myWaxPercentage;
    }

  /**
   * The field is written first and the copy is then computed from the stored field, so the two
   * agree when this returns. Writing battleData.level directly instead of through this setter
   * leaves the old copy in place, and the next getAvailableGold would put the old value back.
   */
  public final int setAvailableGold(int v) {
    this.battleData.level = v;
    this.cachedAvailableGold = TextUtil.xorMask(this.battleData.level);
    return v;
  }

  /**
   * Guarded setter for available wax: stores count, then refreshes cachedAvailableWax from it.
   */
  public final int setAvailableWax(int v) {
    this.battleData.count = v;
    this.cachedAvailableWax = TextUtil.xorMask(this.battleData.count);
    return v;
  }

  /**
   * Guarded setter for win relics: stores rank, then refreshes cachedWinRelics from it.
   */
  public final int setWinRelics(int v) {
    this.battleData.rank = v;
    this.cachedWinRelics = TextUtil.xorMask(this.battleData.rank);
    return v;
  }

  /**
   * Guarded setter for defeat relics: stores cost, then refreshes cachedDefeatRelics from it.
   */
  public final int setDefeatRelics(int v) {
    this.battleData.cost = v;
    this.cachedDefeatRelics = TextUtil.xorMask(this.battleData.cost);
    return v;
  }

    public final boolean setHideWinRelics(boolean hideWinRelics) {
        this.battleData.visible = hideWinRelics;
        return hideWinRelics;
    }

    public final boolean setHideLoseRelics(boolean hideLoseRelics) {
        this.battleData.locked = hideLoseRelics;
        return hideLoseRelics;
    }

    public final int setRelicIcon(int relicIcon) {
        this.battleData.slot = relicIcon;
        return relicIcon;
    }

    /**
     * identifier must not be null, since its length is read first. A string that is not wrapped in
     * braces comes back unchanged: "gold" returns "gold", while "{myGold}" with health 120 returns
     * StringUtil.intToString(120). A braced token that is not listed, such as "{level}", is passed
     * to the superclass.
     */
    @Override public String resolveString(String identifier) {
        String result = identifier;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            // Tokens are matched exactly and case-sensitively, and their spelling is not uniform:
            // most are camelCase like "{myGold}", but "{HideWinRelics}", "{RelicIcon}",
            // "{MatchType}" and "{HideRelics}" start with a capital. The four guarded values go
            // through their getters here, so resolving them can also restore record fields.
            if (identifier.equals("{countdown}"))
                result = StringUtil.formatFloat(getCountdown());
            else if (identifier.equals("{availableGold}"))
                result = StringUtil.intToString(getAvailableGold());
            else if (identifier.equals("{availableGoldString}"))
                result = getAvailableGoldString();
            else if (identifier.equals("{availableWax}"))
                result = StringUtil.intToString(getAvailableWax());
            else if (identifier.equals("{availableWaxString}"))
                result = getAvailableWaxString();
            else if (identifier.equals("{winRelics}"))
                result = StringUtil.intToString(getWinRelics());
            else if (identifier.equals("{defeatRelics}"))
                result = StringUtil.intToString(getDefeatRelics());
            else if (identifier.equals("{countdownText}"))
                result = getCountdownText();
            else if (identifier.equals("{statusMessage}"))
                result = getStatusMessage();
            else if (identifier.equals("{username}"))
                result = getUsername();
            else if (identifier.equals("{opponentRelics}"))
                result = StringUtil.intToString(getOpponentRelics());
            else if (identifier.equals("{opponentLevel}"))
                result = StringUtil.intToString(getOpponentLevel());
            else if (identifier.equals("{myLevel}"))
                result = StringUtil.intToString(getMyLevel());
            else if (identifier.equals("{myRelics}"))
                result = StringUtil.intToString(getMyRelics());
            else if (identifier.equals("{myGold}"))
                result = StringUtil.intToString(getMyGold());
            else if (identifier.equals("{myGoldString}"))
                result = getMyGoldString();
            else if (identifier.equals("{myWax}"))
                result = StringUtil.intToString(getMyWax());
            else if (identifier.equals("{myWaxString}"))
                result = getMyWaxString();
            else if (identifier.equals("{percentage}"))
                result = StringUtil.intToString(getPercentage());
            else if (identifier.equals("{star1}"))
                result = StringUtil.intToString(getStar1());
            else if (identifier.equals("{star2}"))
                result = StringUtil.intToString(getStar2());
            else if (identifier.equals("{star3}"))
                result = StringUtil.intToString(getStar3());
            else if (identifier.equals("{availableGoldPercentage}"))
                result = StringUtil.intToString(getAvailableGoldPercentage());
            else if (identifier.equals("{availableWaxPercentage}"))
                result = StringUtil.intToString(getAvailableWaxPercentage());
            else if (identifier.equals("{myGoldPercentage}"))
                result = StringUtil.intToString(getMyGoldPercentage());
            else if (identifier.equals("{myWaxPercentage}"))
                result = StringUtil.intToString(getMyWaxPercentage());
            else if (identifier.equals("{HideWinRelics}"))
                result = StringUtil.boolToString(isHideWinRelics());
            else if (identifier.equals("{HideLoseRelics}"))
                result = StringUtil.boolToString(isHideLoseRelics());
            else if (identifier.equals("{RelicIcon}"))
                result = StringUtil.intToString(getRelicIcon());
            else if (identifier.equals("{MatchType}"))
                result = StringUtil.intToString(getMatchType());
            else if (identifier.equals("{HideRelics}"))
                result = StringUtil.boolToString(isHideRelics());
            else
                result = super.resolveString(identifier);
        }
        // For a token that is not braced, result is still the identifier itself from the start of
        // the method.
        return result;
    }

    /**
     * Only int-valued tokens are handled here. Non-braced input yields 0, and string, boolean or
     * float tokens such as "{username}" or "{countdown}" are not converted but go to
     * super.resolveInt.
     */
    @Override public int resolveInt(String identifier) {
        int result = 0;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            // Token spellings match those in resolveString for the same values, so a template can
            // use one token both as text and as a number.
            if (identifier.equals("{availableGold}"))
                result = getAvailableGold();
            else if (identifier.equals("{availableWax}"))
                result = getAvailableWax();
            else if (identifier.equals("{winRelics}"))
                result = getWinRelics();
            else if (identifier.equals("{defeatRelics}"))
                result = getDefeatRelics();
            else if (identifier.equals("{opponentRelics}"))
                result = getOpponentRelics();
            else if (identifier.equals("{opponentLevel}"))
                result = getOpponentLevel();
            else if (identifier.equals("{myLevel}"))
                result = getMyLevel();
            else if (identifier.equals("{myRelics}"))
                result = getMyRelics();
            else if (identifier.equals("{myGold}"))
                result = getMyGold();
            else if (identifier.equals("{myWax}"))
                result = getMyWax();
            else if (identifier.equals("{percentage}"))
                result = getPercentage();
            else if (identifier.equals("{star1}"))
                result = getStar1();
            else if (identifier.equals("{star2}"))
                result = getStar2();
            else if (identifier.equals("{star3}"))
                result = getStar3();
            else if (identifier.equals("{availableGoldPercentage}"))
                result = getAvailableGoldPercentage();
            else if (identifier.equals("{availableWaxPercentage}"))
                result = getAvailableWaxPercentage();
            else if (identifier.equals("{myGoldPercentage}"))
                result = getMyGoldPercentage();
            else if (identifier.equals("{myWaxPercentage}"))
                result = getMyWaxPercentage();
            else if (identifier.equals("{RelicIcon}"))
                result = getRelicIcon();
            else if (identifier.equals("{MatchType}"))
                result = getMatchType();
            else
                result = super.resolveInt(identifier);
        }
        return result;
    }

    /**
     * Non-braced input yields false; only the three hide flags are answered here, and anything
     * else braced goes to the superclass.
     */
    @Override public boolean resolveBoolean(String identifier) {
        boolean result = false;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            if (identifier.equals("{HideWinRelics}"))
                result = isHideWinRelics();
            else if (identifier.equals("{HideLoseRelics}"))
                result = isHideLoseRelics();
            else if (identifier.equals("{HideRelics}"))
                result = isHideRelics();
            else
                result = super.resolveBoolean(identifier);
        }
        return result;
    }

    /**
     * Non-braced input yields 0.0f; "{countdown}" is the only token handled here, and it returns
     * the raw weight without formatting.
     */
    @Override public float resolveFloat(String identifier) {
        float result = 0.0f;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            if (identifier.equals("{countdown}"))
                result = getCountdown();
            else
                result = super.resolveFloat(identifier);
        }
        return result;
    }

    /**
     * No style tokens are defined for this binding, so every lookup, braced or not, is answered by
     * the superclass.
     */
    @Override public StyleSet resolveStyle(String identifier) {
        StyleSet result = null;
        result = super.resolveStyle(identifier);
        return result;
    }

  /**
   * The usual way to get a usable binding, since it runs newData and so attaches a record and
   * resets the copies before the instance is returned.
   */
  public static BattleBinding create() {
    return new BattleBinding().newData();
  }
}

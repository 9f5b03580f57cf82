/*
 * Wraps one ClanData object so that UI text can read and write clan fields through brace-delimited
 * tokens such as "{Name}" or "{ClanID}". resolveString, resolveInt and resolveBoolean map those
 * tokens to getters, and unknown braced tokens fall through to ValueResolver. A binding gets its
 * data from create/newData (fresh object), fromData/setData (caller's object) or matches (an
 * incoming message that is a ClanData). Getters and setters read and write that object directly
 * and keep no copies of their own, so several holders of the same ClanData see each other's
 * changes. Each accessor dereferences clanData, so data must be attached first.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.app.model.clan.ClanData;
import com.teltatra.rfnative.rflib.StringUtil;

public class ClanBinding extends ValueResolver {
   
    /**
     * The clan object behind every accessor; it stays null on a bare new ClanBinding() until
     * newData, setData or matches assigns it.
     */
    public ClanData clanData;
     
    /**
     * Getters return the ClanData field as stored; several values that look numeric, such as
     * members, totalRelics, minLevel and minRelics, are kept as strings and are served by
     * resolveString only, not resolveInt.
     */
    public final String getButtonLabel() {
        return this.clanData.buttonLabel;
    }

    public final String getRank() {
        return this.clanData.rank;
    }

    public final String getFactionRank() {
        return this.clanData.factionRank;
    }

    /**
     * Boolean getters feed both resolveBoolean and, through StringUtil.boolToString,
     * resolveString, so changing one of them affects both kinds of lookup.
     */
    public final boolean isCanJoinCollapsed() {
        return this.clanData.canJoinCollapsed;
    }

    public final boolean isNotAdmin() {
        return this.clanData.notAdmin;
    }

    /**
     * Shield ids and colours are ints available under the "{ShieldIdFG}", "{ShieldIdBG}",
     * "{ShieldIdBGCol}" and "{ShieldIdFGCol}" tokens.
     */
    public final int getShieldIdFG() {
        return this.clanData.shieldIdFG;
    }

    public final int getShieldIdBGCol() {
        return this.clanData.shieldIdBGCol;
    }

    public final int getShieldIdFGCol() {
        return this.clanData.shieldIdFGCol;
    }

    public final int getAllianceFaction() {
        return this.clanData.allianceFaction;
    }

    public final boolean isCanRequestJoinCollapsed() {
        return this.clanData.canRequestJoinCollapsed;
    }

    /**
     * The bonus progress int is read under "{BonusProgress}", while its text, description, bar
     * style and title are separate string fields read under their own tokens.
     */
    public final int getBonusProgress() {
        return this.clanData.bonusProgress;
    }

    public final String getBonusProgressText() {
        return this.clanData.bonusProgressText;
    }

    public final String getBonusProgressDescription() {
        return this.clanData.bonusProgressDescription;
    }

    public final String getBonusBarStyle() {
        return this.clanData.bonusBarStyle;
    }

    public final String getBonusTitle() {
        return this.clanData.bonusTitle;
    }

  /** Resets this binding and attaches a freshly created data object. */
  public final ClanBinding newData() {
    // The inherited chain() runs first, then a fresh object from ClanData.create replaces any
    // previous one, so data set through the old object no longer shows through this binding.
    chain();
    this.clanData = ClanData.create();
    return this;
  }

    public final String getListStyle() {
        return this.clanData.listStyle;
    }

    /**
     * The faction icon is an int and resolves both as text and as a number under "{FactionIcon}".
     */
    public final int getFactionIcon() {
        return this.clanData.factionIcon;
    }

    public final String getRankChange() {
        return this.clanData.rankChange;
    }

    public final boolean isHideUpArrow() {
        return this.clanData.hideUpArrow;
    }

    public final boolean isHideDownArrow() {
        return this.clanData.hideDownArrow;
    }

    /**
     * The rank change colour is an int, exposed as text and as a number under "{RankChangeColor}".
     */
    public final int getRankChangeColor() {
        return this.clanData.rankChangeColor;
    }

    public final String getMembers() {
        return this.clanData.members;
    }

    public final String getTotalRelics() {
        return this.clanData.totalRelics;
    }

    public final int getShieldIdBG() {
        return this.clanData.shieldIdBG;
    }

    public final String getMinLevel() {
        return this.clanData.minLevel;
    }

    public final String getMinRelics() {
        return this.clanData.minRelics;
    }

    public final String getDescription() {
        return this.clanData.description;
    }

    /**
     * privacy is an int and privacyString a separate text field; setPrivacy does not update the
     * string, so both must be set when both are shown.
     */
    public final int getPrivacy() {
        return this.clanData.privacy;
    }

    public final String getPrivacyString() {
        return this.clanData.privacyString;
    }

    public final int getClanId() {
        return this.clanData.clanId;
    }
  
  /** Resets this binding and attaches the given data object. */
  public final ClanBinding setData(ClanData data) {
    // chain() runs before the reference is stored. The given object is kept as is, not copied, so
    // later setters here write into the caller's ClanData. Passing null leaves every accessor
    // throwing until new data is attached.
    chain();
    this.clanData = data;
    return this;
  }

  /**
   * Adopts the message as this binding's data only if it is a ClanData. Any other type returns
   * false and keeps the previous clanData; unlike setData, chain() is not called here.
   */
  @Override public boolean matches(BaseMessage obj) {
    boolean result = false;
    if (obj instanceof ClanData) {
      this.clanData = (ClanData)obj;
      result = true;
    }
    return result;
  }

    /**
     * The clan name, read under the "{Name}" token.
     */
    public final String getName() {
        return this.clanData.name;
    }

    /**
     * Setters write straight into clanData and hand back their argument, so they can be used
     * inside larger expressions; none of them checks or converts the value.
     */
    public final boolean setCanJoinCollapsed(boolean canJoinCollapsed) {
        this.clanData.canJoinCollapsed = canJoinCollapsed;
        return canJoinCollapsed;
    }

    public final boolean setNotAdmin(boolean notAdmin) {
        this.clanData.notAdmin = notAdmin;
        return notAdmin;
    }

    public final boolean setCanRequestJoinCollapsed(boolean canRequestJoinCollapsed) {
        this.clanData.canRequestJoinCollapsed = canRequestJoinCollapsed;
        return canRequestJoinCollapsed;
    }

    public final boolean setHideDownArrow(boolean hideDownArrow) {
        this.clanData.hideDownArrow = hideDownArrow;
        return hideDownArrow;
    }

    public final boolean setHideUpArrow(boolean hideUpArrow) {
        this.clanData.hideUpArrow = hideUpArrow;
        return hideUpArrow;
    }

    /**
     * identifier must not be null, since its length is read first. Non-braced strings come back
     * unchanged, and unknown braced tokens go to the superclass. Ints and booleans are converted,
     * so "{Privacy}" with privacy 2 returns StringUtil.intToString(2).
     */
    @Override public String resolveString(String identifier) {
    String result = identifier;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            // Tokens are case-sensitive and mostly PascalCase, and a few differ from the getter
            // names: "{ClanID}" reads getClanId and "{IsNotAdmin}" reads isNotAdmin. A template
            // using "{ClanId}" would fall through to the superclass.
            if (identifier.equals("{Name}"))
                result = getName();
            else if (identifier.equals("{Members}"))
                result = getMembers();
            else if (identifier.equals("{TotalRelics}"))
                result = getTotalRelics();
            else if (identifier.equals("{ShieldIdBG}"))
                result = StringUtil.intToString(getShieldIdBG());
            else if (identifier.equals("{MinLevel}"))
                result = getMinLevel();
            else if (identifier.equals("{MinRelics}"))
                result = getMinRelics();
            else if (identifier.equals("{Description}"))
                result = getDescription();
            else if (identifier.equals("{Privacy}"))
                result = StringUtil.intToString(getPrivacy());
            else if (identifier.equals("{PrivacyString}"))
                result = getPrivacyString();
            else if (identifier.equals("{ClanID}"))
                result = StringUtil.intToString(getClanId());
            else if (identifier.equals("{ButtonLabel}"))
                result = getButtonLabel();
            else if (identifier.equals("{Rank}"))
                result = getRank();
            else if (identifier.equals("{FactionRank}"))
                result = getFactionRank();
            else if (identifier.equals("{CanJoinCollapsed}"))
                result = StringUtil.boolToString(isCanJoinCollapsed());
            else if (identifier.equals("{IsNotAdmin}"))
                result = StringUtil.boolToString(isNotAdmin());
            else if (identifier.equals("{ShieldIdFG}"))
                result = StringUtil.intToString(getShieldIdFG());
            else if (identifier.equals("{ShieldIdBGCol}"))
                result = StringUtil.intToString(getShieldIdBGCol());
            else if (identifier.equals("{ShieldIdFGCol}"))
                result = StringUtil.intToString(getShieldIdFGCol());
            else if (identifier.equals("{AllianceFaction}"))
                result = StringUtil.intToString(getAllianceFaction());
            else if (identifier.equals("{ListStyle}"))
                result = getListStyle();
            else if (identifier.equals("{FactionIcon}"))
                result = StringUtil.intToString(getFactionIcon());
            else if (identifier.equals("{CanRequestJoinCollapsed}"))
                result = StringUtil.boolToString(isCanRequestJoinCollapsed());
            else if (identifier.equals("{RankChange}"))
                result = getRankChange();
            else if (identifier.equals("{HideDownArrow}"))
                result = StringUtil.boolToString(isHideDownArrow());
            else if (identifier.equals("{HideUpArrow}"))
                result = StringUtil.boolToString(isHideUpArrow());
            else if (identifier.equals("{RankChangeColor}"))
                result = StringUtil.intToString(getRankChangeColor());
            else if (identifier.equals("{BonusProgress}"))
                result = StringUtil.intToString(getBonusProgress());
            else if (identifier.equals("{BonusProgressText}"))
                result = getBonusProgressText();
            else if (identifier.equals("{BonusProgressDescription}"))
                result = getBonusProgressDescription();
            else if (identifier.equals("{BonusBarStyle}"))
                result = getBonusBarStyle();
            else if (identifier.equals("{BonusTitle}"))
                result = getBonusTitle();
            else
                result = super.resolveString(identifier);
        }
        // For a token that is not braced, result is still the identifier it was set to at the
        // start of the method.
        return result;
    }

    /**
     * Setters keep the same field mapping as the getters; setName writes the field that "{Name}"
     * resolves.
     */
    public final String setName(String name) {
        this.clanData.name = name;
        return name;
    }

    public final String setMembers(String members) {
        this.clanData.members = members;
        return members;
    }

    public final String setTotalRelics(String totalRelics) {
        this.clanData.totalRelics = totalRelics;
        return totalRelics;
    }

    /**
     * shieldIdBG is an int, so it resolves both through resolveInt and, converted to text, through
     * resolveString.
     */
    public final int setShieldIdBG(int shieldIdBG) {
        this.clanData.shieldIdBG = shieldIdBG;
        return shieldIdBG;
    }

    public final String setMinLevel(String minLevel) {
        this.clanData.minLevel = minLevel;
        return minLevel;
    }

    public final String setMinRelics(String minRelics) {
        this.clanData.minRelics = minRelics;
        return minRelics;
    }

    public final String setDescription(String description) {
        this.clanData.description = description;
        return description;
    }

    public final int setPrivacy(int privacy) {
        this.clanData.privacy = privacy;
        return privacy;
    }

    public final String setPrivacyString(String privacyString) {
        this.clanData.privacyString = privacyString;
        return privacyString;
    }

    /**
     * The clan id is an int read under the "{ClanID}" token.
     */
    public final int setClanId(int clanId) {
        this.clanData.clanId = clanId;
        return clanId;
    }

    public final String setButtonLabel(String buttonLabel) {
        this.clanData.buttonLabel = buttonLabel;
        return buttonLabel;
    }

    public final String setRank(String rank) {
        this.clanData.rank = rank;
        return rank;
    }

    public final String setFactionRank(String factionRank) {
        this.clanData.factionRank = factionRank;
        return factionRank;
    }

    public final int setShieldIdFG(int shieldIdFG) {
        this.clanData.shieldIdFG = shieldIdFG;
        return shieldIdFG;
    }

    public final int setShieldIdBGCol(int shieldIdBGCol) {
        this.clanData.shieldIdBGCol = shieldIdBGCol;
        return shieldIdBGCol;
    }

    public final int setShieldIdFGCol(int shieldIdFGCol) {
        this.clanData.shieldIdFGCol = shieldIdFGCol;
        return shieldIdFGCol;
    }

    public final int setAllianceFaction(int allianceFaction) {
        this.clanData.allianceFaction = allianceFaction;
        return allianceFaction;
    }

    public final String setListStyle(String listStyle) {
        this.clanData.listStyle = listStyle;
        return listStyle;
    }

    public final int setFactionIcon(int factionIcon) {
        this.clanData.factionIcon = factionIcon;
        return factionIcon;
    }

    public final String setRankChange(String rankChange) {
        this.clanData.rankChange = rankChange;
        return rankChange;
    }

    public final int setRankChangeColor(int rankChangeColor) {
        this.clanData.rankChangeColor = rankChangeColor;
        return rankChangeColor;
    }

    /**
     * Writes the progress int read under "{BonusProgress}"; the progress text is a separate field
     * set through setBonusProgressText.
     */
    public final int setBonusProgress(int bonusProgress) {
        this.clanData.bonusProgress = bonusProgress;
        return bonusProgress;
    }

    public final String setBonusProgressText(String bonusProgressText) {
        this.clanData.bonusProgressText = bonusProgressText;
        return bonusProgressText;
    }

    public final String setBonusProgressDescription(String bonusProgressDescription) {
        this.clanData.bonusProgressDescription = bonusProgressDescription;
        return bonusProgressDescription;
    }

    public final String setBonusBarStyle(String bonusBarStyle) {
        this.clanData.bonusBarStyle = bonusBarStyle;
        return bonusBarStyle;
    }

    public final String setBonusTitle(String bonusTitle) {
        this.clanData.bonusTitle = bonusTitle;
        return bonusTitle;
    }

    /**
     * Non-braced input yields 0. Only int fields are answered here, and string tokens such as
     * "{Members}" or "{MinLevel}" are passed to the superclass, not parsed.
     */
    @Override public int resolveInt(String identifier) {
    int result = 0;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            // The token spellings are the same as in resolveString, so one token can serve both as
            // text and as a number.
            if (identifier.equals("{ShieldIdBG}"))
                result = getShieldIdBG();
            else if (identifier.equals("{Privacy}"))
                result = getPrivacy();
            else if (identifier.equals("{ClanID}"))
                result = getClanId();
            else if (identifier.equals("{ShieldIdFG}"))
                result = getShieldIdFG();
            else if (identifier.equals("{ShieldIdBGCol}"))
                result = getShieldIdBGCol();
            else if (identifier.equals("{ShieldIdFGCol}"))
                result = getShieldIdFGCol();
            else if (identifier.equals("{AllianceFaction}"))
                result = getAllianceFaction();
            else if (identifier.equals("{FactionIcon}"))
                result = getFactionIcon();
            else if (identifier.equals("{RankChangeColor}"))
                result = getRankChangeColor();
            else if (identifier.equals("{BonusProgress}"))
                result = getBonusProgress();
            else
                result = super.resolveInt(identifier);
        }
        return result;
    }

    /**
     * Non-braced input yields false, and only the five flag tokens are answered here;
     * "{IsNotAdmin}" maps to isNotAdmin.
     */
    @Override public boolean resolveBoolean(String identifier) {
    boolean result = false;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            if (identifier.equals("{CanJoinCollapsed}"))
                result = isCanJoinCollapsed();
            else if (identifier.equals("{IsNotAdmin}"))
                result = isNotAdmin();
            else if (identifier.equals("{CanRequestJoinCollapsed}"))
                result = isCanRequestJoinCollapsed();
            else if (identifier.equals("{HideDownArrow}"))
                result = isHideDownArrow();
            else if (identifier.equals("{HideUpArrow}"))
                result = isHideUpArrow();
            else
                result = super.resolveBoolean(identifier);
        }
        return result;
    }

    /**
     * No float tokens exist for clans: braced input always goes to the superclass, and anything
     * else yields 0.0f.
     */
    @Override public float resolveFloat(String identifier) {
    float result = 0.0f;
        if (identifier.length() >= 2 && identifier.charAt(0) == '{' &&
            identifier.charAt(identifier.length()-1) == '}') {
            result = super.resolveFloat(identifier);
        }
        return result;
    }

    /**
     * No style tokens are defined, so every lookup is answered by the superclass.
     */
    @Override public StyleSet resolveStyle(String identifier) {
    StyleSet result = null;
        result = super.resolveStyle(identifier);
        return result;
    }

  /**
   * Builds a binding around the caller's object through setData, so later edits made through the
   * binding land in that same object.
   */
  public static ClanBinding fromData(ClanData data) {
    return new ClanBinding().setData(data);
  }

  /**
   * Builds a binding with its own fresh ClanData through newData, for cases where no existing clan
   * object is at hand.
   */
  public static ClanBinding create() {
    return new ClanBinding().newData();
  }
}

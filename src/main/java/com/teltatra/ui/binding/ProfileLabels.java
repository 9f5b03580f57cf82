/*
 * Binds a UserProfile to layout placeholders, so braced keys such as "{UserName}" or "{Rank}"
 * resolve to the profile's fields. init installs a default profile, and matches replaces it with
 * any UserProfile message; after that, every getter and setter works on that object. Each binding
 * name maps to one profile field, for example "{Gold}" reads guild and "{Wax}" reads region. Each
 * setter writes the same field its matching getter reads. Braced keys this class does not know are
 * passed to ValueResolver, and unbraced keys get a fixed default.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.UserProfile;
import com.teltatra.rfnative.rflib.StringUtil;

public class ProfileLabels extends ValueResolver {
    public UserProfile profile;

    public static ProfileLabels create() {
        return new ProfileLabels().init();
    }

    /**
     * Calls chain, then sets a default profile so the bindings have an object to read before any
     * message is matched; returns this for use by create.
     */
    public final ProfileLabels init() {
        chain();
        profile = UserProfile.createDefault();
        return this;
    }

    @Override
    public boolean matches(BaseMessage base) {
        if (base instanceof UserProfile) {
            profile = (UserProfile) base;
            return true;
        }
        return false;
    }

    // BINDINGS

    public final String getUserName() {
        return profile.name;
    }

    /**
     * Setters return their argument, so a caller can assign and use the value in one expression.
     */
    public final String setUserName(String string) {
        profile.name = string;
        return string;
    }

    /**
     * Rank is the profile's integer level, and it is the only numeric binding in this class.
     */
    public final int getRank() {
        return profile.level;
    }

    public final int setRank(int i) {
        profile.level = i;
        return i;
    }

    public final String getGold() {
        return profile.guild;
    }

    public final String setGold(String string) {
        profile.guild = string;
        return string;
    }

    public final String getWax() {
        return profile.region;
    }

    public final String setWax(String string) {
        profile.region = string;
        return string;
    }

    public final String getLastPlayed() {
        return profile.country;
    }

    public final String setLastPlayed(String string) {
        profile.country = string;
        return string;
    }

    public final String getRubies() {
        return profile.email;
    }

    public final String setRubies(String string) {
        profile.email = string;
        return string;
    }

    public final String getAllianceName() {
        return profile.title;
    }

    public final String setAllianceName(String string) {
        profile.title = string;
        return string;
    }

    public final String getPremiumText() {
        return profile.avatar;
    }

    public final String setPremiumText(String string) {
        profile.avatar = string;
        return string;
    }

    @Override
    public String resolveString(String name) {
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // Eight keys are handled here; "{Rank}" is converted with StringUtil.intToString,
                 // and the rest return the profile's strings unchanged.
                 if (name.equals("{UserName}"))    name = getUserName();
            else if (name.equals("{Rank}"))        name = StringUtil.intToString(getRank());
            else if (name.equals("{Gold}"))        name = getGold();
            else if (name.equals("{Wax}"))         name = getWax();
            else if (name.equals("{LastPlayed}"))  name = getLastPlayed();
            else if (name.equals("{Rubies}"))      name = getRubies();
            else if (name.equals("{AllianceName}")) name = getAllianceName();
            else if (name.equals("{PremiumText}")) name = getPremiumText();
            else return super.resolveString(name);
        }
        return name;
    }
    @Override
    public int resolveInt(String name) {
        int overlayIndex = 0;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
            // "{Rank}" is the only integer key; every other braced key, such as "{Gold}", falls to
            // the superclass rather than being read from its string field.
            if (name.equals("{Rank}"))                 return getRank();
            return super.resolveInt(name);
        }
        // Reached only for unbraced keys, which always yield 0.
        return overlayIndex;
    }

    @Override
    public boolean resolveBoolean(String name) {
        boolean result = false;
        // Braced keys take the superclass result as is, and unbraced keys give false.
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
            if (!super.resolveBoolean(name)) result = false;
            else result = true;
        }
        return result;
    }

    @Override
    public float resolveFloat(String name) {
        return name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}' ? super.resolveFloat(name): 0f;
    }

    @Override
    public StyleSet resolveStyle(String name) {
        return super.resolveStyle(name);
    }
}

/*
 * Exposes one bound ItemSettings as user-card placeholders, each getter reading one field: label,
 * color, hint, count, limit, order and the enabled, visible and active flags. forUser or setUser
 * binds it, and matches swaps in any incoming ItemSettings. resolveString answers all nine keys as
 * text, converting ints with intToString and flags with boolToString. resolveInt and
 * resolveBoolean answer only the keys of their own type. Unbraced keys pass through resolveString
 * unchanged and give 0, false or 0.0F elsewhere.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ItemSettings;

public class UserCardBinding extends ValueResolver {
/*properties*/
        public ItemSettings user;




/*functions*/
    public static UserCardBinding forUser(ItemSettings user){
        // A null user leaves each getter throwing until matches or setUser binds one.
        return new UserCardBinding().setUser(user);
    }

    public final int getRelics(){
        return user.limit;
    }

    public final int getRecordId(){
        return user.count;
    }

    /**
     * "{InviteHiddenBinding}" reports the enabled flag directly; no inversion happens here.
     */
    public final boolean isInviteHidden(){
        return user.enabled;
    }

    public final UserCardBinding setUser(ItemSettings component){
        chain();
        user = component;
        return this;
    }

    public final String getUsername(){
        return user.label;
    }

    public final int getLevel(){
        return user.order;
    }

    public final boolean isHideExtra(){
        return user.visible;
    }

    public final int getImageAvatar(){
        return user.color;
    }

    public final String getButtonDataKey(){
        return user.hint;
    }

    /**
     * Read by "{ChallengeHiddenBinding}"; the key carries a Binding suffix that the getter name
     * lacks.
     */
    public final boolean isChallengeHidden(){
        return user.active;
    }







    @Override
    public boolean matches(BaseMessage obj) {
        // Other message types return false and keep the current user.
        if(obj instanceof ItemSettings){
            user = (ItemSettings) obj;
            return true;
        }
        return false;
    }

    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            // Exact, case-sensitive match: "{username}", "{imageAvatar}" and "{buttonDataKey}"
            // begin lower-case, so "{Username}" falls through to the base class.
            if (key.equals("{username}")) {
                return getUsername();
            }
            else if (key.equals("{imageAvatar}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getImageAvatar());
            }
            else if (key.equals("{buttonDataKey}")) {
                return getButtonDataKey();
            }
            else if (key.equals("{RecordID}")) {
                // Example: a count of 42 yields intToString(42) here and 42 from
                // resolveInt("{RecordID}").
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getRecordId());
            }
            else if (key.equals("{InviteHiddenBinding}")) {
                return com.teltatra.rfnative.rflib.StringUtil.boolToString(isInviteHidden());
            }
            else if (key.equals("{ChallengeHiddenBinding}")) {
                return com.teltatra.rfnative.rflib.StringUtil.boolToString(isChallengeHidden());
            }
            else if (key.equals("{Relics}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getRelics());
            }
            else if (key.equals("{Level}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getLevel());
            }
            else if (key.equals("{HideExtra}")) {
                return com.teltatra.rfnative.rflib.StringUtil.boolToString(isHideExtra());
            }
            else {
                return super.resolveString(key);
            }
        }
        return key;
    }

    @Override
    public int resolveInt(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            // Only the four int-backed keys resolve here; text and flag keys such as "{username}"
            // go to the base class.
            if (key.equals("{imageAvatar}")) {
                return getImageAvatar();
            }
            else if (key.equals("{RecordID}")) {
                return getRecordId();
            }
            else if (key.equals("{Relics}")) {
                return getRelics();
            }
            else if (key.equals("{Level}")) {
                return getLevel();
            }
            else {
                return super.resolveInt(key);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveBoolean(String key) {
        // Only the three flag keys resolve here; any other braced key goes to the base class.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{InviteHiddenBinding}")) {
                return isInviteHidden();
            }
            else if (key.equals("{ChallengeHiddenBinding}")) {
                return isChallengeHidden();
            }
            else if (key.equals("{HideExtra}")) {
                return isHideExtra();
            }
            else {
                return super.resolveBoolean(key);
            }
        }
        return false;
    }

    @Override
    public float resolveFloat(String key) {
        // ItemSettings supplies no float keys, so every braced key goes to the base class.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            return super.resolveFloat(key);
        }
        return 0.0F;
    }

    @Override
    public StyleSet resolveStyle(String key) {
        return super.resolveStyle(key);
    }

}

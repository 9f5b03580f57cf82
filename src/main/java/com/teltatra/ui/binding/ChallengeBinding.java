package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.FactionComparison;

public class ChallengeBinding extends ValueResolver {
/*properties*/
        public FactionComparison challenge;




/*functions*/
    public static ChallengeBinding create(){
        // Binds a fresh FactionComparison, so getters and setters work before any matches call.
        return new ChallengeBinding().initialize();
    }

    public final String getDescription(){
        return challenge.label;
    }

    @Override
    public boolean matches(BaseMessage obj) {
        // A FactionComparison replaces the one created in initialize. Anything else, including null,
        // returns false and keeps the current object.
        if(obj instanceof FactionComparison){
            challenge = (FactionComparison) obj;
            return true;
        }
        return false;
    }

    /**
     * {HugoPercentage} reads lowLevel and {ScullaPercentage} reads highLevel, both as text or int.
     */
    public final int getHugoPercentage(){
        return challenge.lowLevel;
    }

    public final int getScullaPercentage(){
        return challenge.highLevel;
    }

    public final String getLocalButtonText(){
        return challenge.hint;
    }


    public final ChallengeBinding initialize(){
        chain();
        challenge = FactionComparison.create();
        return this;
    }







    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{HugoPercentage}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getHugoPercentage());
            }
            else if (key.equals("{ScullaPercentage}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getScullaPercentage());
            }
            else if (key.equals("{Description}")) {
                return getDescription();
            }
            else if (key.equals("{LocalButtonText}")) {
                return getLocalButtonText();
            }
            else {
                return super.resolveString(key);
            }
        }
        // Unbraced keys are returned unchanged. Only the four braced keys above are handled here.
        return key;
    }

    @Override
    public int resolveInt(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{HugoPercentage}")) {
                return getHugoPercentage();
            }
            else if (key.equals("{ScullaPercentage}")) {
                return getScullaPercentage();
            }
            else {
                return super.resolveInt(key);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveBoolean(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            return super.resolveBoolean(key);
        }
        return false;
    }

    @Override
    public float resolveFloat(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            return super.resolveFloat(key);
        }
        return 0.0F;
    }

    @Override
    public StyleSet resolveStyle(String key) {
        return super.resolveStyle(key);
    }

    /**
     * Setters write into the bound FactionComparison itself, so after matches the change lands in the
     * matched object. They return the value given, not this. For example, setHugoPercentage(40)
     * returns 40, and resolveInt("{HugoPercentage}") then gives 40.
     */
    public final String setLocalButtonText(String hint){
        challenge.hint = hint;
        return hint;
    }

    public final String setDescription(String label){
        challenge.label = label;
        return label;
    }

    public final int setHugoPercentage(int lowLevel){
        challenge.lowLevel = lowLevel;
        return lowLevel;
    }

    public final int setScullaPercentage(int highLevel){
        challenge.highLevel = highLevel;
        return highLevel;
    }

}

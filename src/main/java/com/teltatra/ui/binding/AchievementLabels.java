/*
 * Resolves brace-wrapped placeholder keys in layout text to the three integer fields of an
 * IntVector3 bound to the resolver. create and init set up a fresh vector, and matches swaps in
 * any IntVector3 passed to it, so later lookups read the most recently matched message.
 * resolveString and resolveInt answer the three achievement keys themselves and pass other braced
 * keys to ValueResolver. The boolean, float and style lookups defer entirely to the superclass.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.IntVector3;
import com.teltatra.rfnative.rflib.StringUtil;

public class AchievementLabels extends ValueResolver {

    /**
     * Holds current in x, max in y and progress in z; the setters write straight into it, so a
     * change shows in the next lookup.
     */
    public IntVector3 achievement;

    public static AchievementLabels create() {
        return new AchievementLabels().init();
    }

    /**
     * Calls chain before creating the vector, and returns this so create can hand back the set-up
     * resolver in one expression.
     */
    public final AchievementLabels init() {
        chain();
        achievement = IntVector3.create();
        return this;
    }

    @Override
    public boolean matches(BaseMessage base) {
        // Any other message type leaves the bound vector untouched and reports no match.
        if (base instanceof IntVector3) {
            achievement = (IntVector3) base;
            return true;
        }
        return false;
    }
    
    public final int setAchievementCurrent(int i) {
        achievement.x = i;
        return i;
    }
    public final int getAchievementCurrent() {
        return achievement.x;
    }
    
    public final int setAchievementMax(int i) {
        achievement.y = i;
        return i;
    }
    public final int getAchievementMax() {
        return achievement.y;
    }
    
    public final int setAchievementProgress(int i) {
        achievement.z = i;
        return i;
    }
    public final int getAchievementProgress() {
        return achievement.z;
    }

    @Override
    public String resolveString(String name) {
        // Only keys at least two characters long that start with an opening brace and end with a
        // closing brace are looked up; anything else, such as plain "Score" or "{x", comes back
        // unchanged as literal text.
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 if (name.equals("{AchivementCurrent}")) name = StringUtil.intToString(getAchievementCurrent());
            else if (name.equals("{AchivementMax}"))     name = StringUtil.intToString(getAchievementMax());
            else if (name.equals("{AchivementProgress}")) name = StringUtil.intToString(getAchievementProgress());
            else return super.resolveString(name);
        }
        return name;
    }
    @Override
    public int resolveInt(String name) {
        int value = 0;
        // Unbraced keys yield 0 without reaching the superclass; for example, with y set to 10,
        // "{AchivementMax}" yields 10 and "AchivementMax" yields 0.
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 if (name.equals("{AchivementCurrent}")) value = getAchievementCurrent();
            else if (name.equals("{AchivementMax}")) value = getAchievementMax();
            else if (name.equals("{AchivementProgress}")) value = getAchievementProgress();
            else return super.resolveInt(name);
        }
        return value;
    }

    @Override
    public boolean resolveBoolean(String name) {
        boolean result = false;
        // Unbraced keys give false; braced keys return exactly the superclass answer, since this
        // class defines no boolean keys.
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
            if (!super.resolveBoolean(name)) result = false;
            else result = true;
        }
        return result;
    }

    @Override
    public float resolveFloat(String name) {
        // No float keys are defined here, so braced keys go to the superclass and unbraced keys
        // give 0f.
        return name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}' ? super.resolveFloat(name): 0f;
    }

    @Override
    public StyleSet resolveStyle(String name) {
        return super.resolveStyle(name);
    }
}

/*
 * Exposes one bound ProgressBarStyle as progress-bar placeholders: "{Label}" from labelText,
 * "{Progress}" from level, "{Foreground}" from padding, "{Background}" from margin and "{Icon}"
 * from height. create or setData binds it, and matches replaces it with any incoming
 * ProgressBarStyle. The four int keys resolve both as ints and as text through intToString; the
 * label is text only. The setters for label, progress and icon write into the bound object itself.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ProgressBarStyle;

public class ProgressBinding extends ValueResolver {
/*properties*/
        public ProgressBarStyle data;




/*functions*/
    public static ProgressBinding create(ProgressBarStyle data){
        // A null style leaves every getter and setter throwing until matches or setData binds one.
        return new ProgressBinding().setData(data);
    }

    public final String getLabel(){
        return data.labelText;
    }

    @Override
    public boolean matches(BaseMessage obj) {
        // Other message types return false and keep the current style.
        if(obj instanceof ProgressBarStyle){
            data = (ProgressBarStyle) obj;
            return true;
        }
        return false;
    }

    public final int getProgress(){
        return data.level;
    }

    public final int getForeground(){
        return data.padding;
    }

    public final int getBackground(){
        return data.margin;
    }

    public final int getIcon(){
        return data.height;
    }

    public final ProgressBinding setData(ProgressBarStyle component){
        chain();
        data = component;
        return this;
    }







    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Progress}")) {
                // Example: a level of 65 yields intToString(65) here and 65 from
                // resolveInt("{Progress}").
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getProgress());
            }
            else if (key.equals("{Label}")) {
                return getLabel();
            }
            else if (key.equals("{Foreground}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getForeground());
            }
            else if (key.equals("{Background}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getBackground());
            }
            else if (key.equals("{Icon}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getIcon());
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
            if (key.equals("{Progress}")) {
                return getProgress();
            }
            else if (key.equals("{Foreground}")) {
                return getForeground();
            }
            else if (key.equals("{Background}")) {
                return getBackground();
            }
            else if (key.equals("{Icon}")) {
                return getIcon();
            }
            else {
                // "{Label}" is not an int key, so it reaches the base class here.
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
     * Writes into the bound object, so other holders of that ProgressBarStyle see the new text;
     * returns the value given, not this.
     */
    public final String setLabel(String labelText){
        data.labelText = labelText;
        return labelText;
    }

    /**
     * No range check: any int, for example 150 or -5, is stored as is and read back by
     * "{Progress}".
     */
    public final int setProgress(int level){
        data.level = level;
        return level;
    }

    /**
     * "{Foreground}" and "{Background}" have no setter here; they change only through the bound
     * ProgressBarStyle.
     */
    public final int setIcon(int height){
        data.height = height;
        return height;
    }

}

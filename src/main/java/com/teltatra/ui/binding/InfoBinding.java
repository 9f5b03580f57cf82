/*
 * Binds one Option and exposes its key, label and enabled fields as "{Title}", "{Description}" and
 * "{HideExtra}". create() binds a fresh Option.create(), so the setters and getters have an object
 * before any message arrives. matches later replaces it with an incoming Option. The setters write
 * straight into whichever Option is bound at the time.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.Option;

public class InfoBinding extends ValueResolver {
/*properties*/
        public Option info;




/*functions*/
    public static InfoBinding create(){
        return new InfoBinding().initialize();
    }

    public final String getTitle(){
        return info.key;
    }

    public final String getDescription(){
        return info.label;
    }

    @Override
    public boolean matches(BaseMessage obj) {
        // Non-Option messages return false and the current Option stays bound.
        if(obj instanceof Option){
            info = (Option) obj;
            return true;
        }
        return false;
    }

    public final boolean isHideExtra(){
        return info.enabled;
    }

    public final InfoBinding initialize(){
        chain();
        // Without this object, setTitle or setHideExtra on a new binding would dereference a null
        // field.
        info = Option.create();
        return this;
    }

    /**
     * Returns the value given rather than this, so calls cannot be chained. Example:
     * setHideExtra(true) returns true, after which resolveBoolean("{HideExtra}") is true and
     * resolveString gives boolToString(true).
     */
    public final boolean setHideExtra(boolean enabled){
        info.enabled = enabled;
        return enabled;
    }







    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Title}")) {
                return getTitle();
            }
            else if (key.equals("{Description}")) {
                return getDescription();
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
        // No int keys exist for this binding, so braced keys go straight to the base class.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            return super.resolveInt(key);
        }
        return 0;
    }

    @Override
    public boolean resolveBoolean(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{HideExtra}")) {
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
     * Writes into the bound Option, so after matches the change also shows in the matched object.
     */
    public final String setTitle(String key){
        info.key = key;
        return key;
    }

    public final String setDescription(String label){
        info.label = label;
        return label;
    }

}

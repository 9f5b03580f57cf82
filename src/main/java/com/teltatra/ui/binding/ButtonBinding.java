/*
 * Resolves layout placeholders against one bound Link. The Link comes from forButton or setButton,
 * or matches swaps one in when a Link message arrives. resolveString reads "{buttonText}" from the
 * Link's url and "{buttonEvent}" from its title. Keys not wrapped in braces come back unchanged as
 * strings, and as 0 or false from the numeric and boolean resolvers. Other braced keys go to the
 * ValueResolver base.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.Link;

public class ButtonBinding extends ValueResolver {
/*properties*/
        public Link button;




/*functions*/
    public static ButtonBinding forButton(Link component){
        // forButton(null) yields a binding whose getters throw until matches or setButton supplies
        // a Link.
        return new ButtonBinding().setButton(component);
    }

    public final String getButtonEvent(){
        return button.title;
    }

    public final ButtonBinding setButton(Link component){
        chain();
        button = component;
        return this;
    }

    @Override
    public boolean matches(BaseMessage obj) {
        // Non-Link messages, null included, return false and leave the current Link bound.
        if(obj instanceof Link){
            button = (Link) obj;
            return true;
        }
        return false;
    }

    public final String getButtonText(){
        return button.url;
    }







    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            // Matching is exact and case-sensitive, so "{ButtonText}" falls through to the base
            // class.
            if (key.equals("{buttonText}")) {
                return getButtonText();
            }
            else if (key.equals("{buttonEvent}")) {
                return getButtonEvent();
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
            return super.resolveInt(key);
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

}

/*
 * Exposes one bound Header as "{Title}" from its key and "{Content}" from its value, both as text
 * only. forNotice or setNotice binds it, and matches replaces it with any incoming Header.
 * Unbraced keys pass through resolveString unchanged and give 0, false or 0.0F elsewhere. Other
 * braced keys go to the ValueResolver base.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.Header;

public class NoticeBinding extends ValueResolver {
/*properties*/
        public Header notice;




/*functions*/
    public static NoticeBinding forNotice(Header header){
        // A null header leaves getTitle and getContent throwing until a Header is bound.
        return new NoticeBinding().setNotice(header);
    }

    public final String getTitle(){
        return notice.key;
    }

    public final NoticeBinding setNotice(Header header){
        chain();
        notice = header;
        return this;
    }

    @Override
    public boolean matches(BaseMessage obj) {
        // Other message types return false and the bound Header stays.
        if(obj instanceof Header){
            notice = (Header) obj;
            return true;
        }
        return false;
    }

    public final String getContent(){
        return notice.value;
    }







    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            // Exact, case-sensitive match; "{title}" falls through to the base class.
            if (key.equals("{Title}")) {
                return getTitle();
            }
            else if (key.equals("{Content}")) {
                return getContent();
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
            // Header supplies no int or boolean keys, so every braced key here and in
            // resolveBoolean goes to the base class.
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

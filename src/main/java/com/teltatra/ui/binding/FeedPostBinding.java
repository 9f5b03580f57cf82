/*
 * Exposes the fields of one bound Record as layout placeholders for a feed post. The Record comes
 * from forItem or setItem, or replaces the current one in matches. Each getter reads one Record
 * field. resolveString turns ints and booleans into text through StringUtil, while resolveInt and
 * resolveBoolean return raw values for the keys of their own type. A key without surrounding
 * braces passes through resolveString unchanged and yields 0, false or 0.0F from the other
 * resolvers.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.Record;

public class FeedPostBinding extends ValueResolver {
/*properties*/
        public Record item;




/*functions*/
    public static FeedPostBinding forItem(Record item){
        // A null Record makes every getter throw until matches or setItem binds one.
        return new FeedPostBinding().setItem(item);
    }

    /**
     * "{VisitHidden}" reports the Record's active flag directly, with no inversion.
     */
    public final boolean isVisitHidden(){
        return item.active;
    }

    public final FeedPostBinding setItem(Record record){
        chain();
        item = record;
        return this;
    }

    @Override
    public boolean matches(BaseMessage obj) {
        // Only a Record is taken; other messages return false and keep the current item.
        if(obj instanceof Record){
            item = (Record) obj;
            return true;
        }
        return false;
    }

    public final boolean isCollapsed(){
        return item.locked;
    }

    public final String getBodyText(){
        return item.description;
    }

    public final int getRequestId(){
        return item.level;
    }

    public final String getUserName(){
        return item.title;
    }

    public final String getTimeAgo(){
        return item.url;
    }

    public final int getStorage(){
        return item.count;
    }

    public final int getCapacity(){
        return item.total;
    }

    public final int getUserId(){
        return item.rank;
    }

    public final int getPercentage(){
        return item.score;
    }

    public final boolean isHideDonateButton(){
        return item.flagged;
    }







    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        // Needs at least two characters with '{' first and '}' last; "{}" passes this test and,
        // matching no name, goes to the base class.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{UserName}")) {
                return getUserName();
            }
            else if (key.equals("{TimeAgo}")) {
                return getTimeAgo();
            }
            else if (key.equals("{BodyText}")) {
                return getBodyText();
            }
            else if (key.equals("{Storage}")) {
                // Example: a count of 12 resolves to the text of intToString(12) here and to 12
                // through resolveInt("{Storage}").
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getStorage());
            }
            else if (key.equals("{Capacity}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getCapacity());
            }
            else if (key.equals("{UserID}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getUserId());
            }
            else if (key.equals("{Percentage}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getPercentage());
            }
            else if (key.equals("{HideDonateButton}")) {
                // Flag keys resolve as text here via boolToString and as raw values in
                // resolveBoolean.
                return com.teltatra.rfnative.rflib.StringUtil.boolToString(isHideDonateButton());
            }
            else if (key.equals("{VisitHidden}")) {
                return com.teltatra.rfnative.rflib.StringUtil.boolToString(isVisitHidden());
            }
            else if (key.equals("{RequestID}")) {
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getRequestId());
            }
            else if (key.equals("{IsCollapsed}")) {
                return com.teltatra.rfnative.rflib.StringUtil.boolToString(isCollapsed());
            }
            else {
                return super.resolveString(key);
            }
        }
        return key;
    }

    @Override
    public int resolveInt(String key) {
        // Only the five int-backed keys are answered here; text keys such as "{UserName}" go to
        // the base class rather than returning 0.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Storage}")) {
                return getStorage();
            }
            else if (key.equals("{Capacity}")) {
                return getCapacity();
            }
            else if (key.equals("{UserID}")) {
                return getUserId();
            }
            else if (key.equals("{Percentage}")) {
                return getPercentage();
            }
            else if (key.equals("{RequestID}")) {
                return getRequestId();
            }
            else {
                return super.resolveInt(key);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveBoolean(String key) {
        // The three flag keys are answered here; any other braced key, including the int ones,
        // goes to the base class.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{HideDonateButton}")) {
                return isHideDonateButton();
            }
            else if (key.equals("{VisitHidden}")) {
                return isVisitHidden();
            }
            else if (key.equals("{IsCollapsed}")) {
                return isCollapsed();
            }
            else {
                return super.resolveBoolean(key);
            }
        }
        return false;
    }

    @Override
    public float resolveFloat(String key) {
        // No Record field is exposed as a float, so every braced key goes to the base class.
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

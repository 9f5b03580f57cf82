/*
 * Reads a LocalizedText XML tag into a name, a text id and a hash, and resolves display text by
 * looking the hash up in the string table. parse returns null for any other tag. getText returns
 * null for a zero hash and "???" when the lookup result counts as equivalent to null.
 */
package com.teltatra.spriter.game.quest.system.data.model;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.chat.io.SimpleXmlParser;

public class LocalizedText {
    
    public static LocalizedText create() {
        return new LocalizedText().self();
    }
    
    public static LocalizedText parse(SimpleXmlParser parser) {
        
        LocalizedText text;
        if(!(StringUtils.isEqual(parser.getTagName(), "LocalizedText"))) return null;
        text = create();
        
        text.name = parser.getAttributeValue("__name");
        text.textId = parser.getAttributeValue("TextId");
        // Only the hash is used by getText; name and textId are stored but not read here.
        text.hash = StringUtil.parseInt(parser.getAttributeValue("Hash"));
        
        return text;
        
    }
    
    public final String getText() {
        
        String text = null;
        
        if(hash != 0) {
            
            text = StringTableAccess.lookupString(hash);
            if(StringUtils.isEquivalent(text, null)) text = "???";
            
        }
        
        return text;
        
    }
    
    public final LocalizedText self() { return this; }
    
    public String name, textId;
    public int hash;
    
}

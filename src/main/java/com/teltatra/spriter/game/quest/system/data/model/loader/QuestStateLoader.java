/*
 * Restores saved quest state from XML into the registered QuestManager. loadQuests passes twice
 * over one parser: first it applies each known quest's saved or maximum version through
 * replaceQuest, then after a rewind it hands every child of each QuestState tag to loadSection,
 * which feeds each section's entries to a per-kind loader. Most loaders find the quest by id in
 * the manager's quests array and write variables, a revision, listeners or triggers into it.
 * Custom persistor keys are split on dots and offered to VariableHandlers in order until one
 * returns true. register must come before loading, since loaders reach the manager through
 * getQuestState.
 */
package com.teltatra.spriter.game.quest.system.data.model.loader;

import com.teltatra.rfnative.rflib.ObjectRef;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.engine.QuestManager;
import com.teltatra.engine.QuestNode;
import com.teltatra.engine.ScriptRunner;
import com.teltatra.engine.TypedPropertyMap;
import com.teltatra.engine.TypedValue;
import com.teltatra.collections.Logger;
import com.teltatra.collections.VariableHandlerArrayList;
import com.teltatra.app.util.TextUtil;
import com.teltatra.chat.io.SimpleXmlParser;

public class QuestStateLoader {
    
    /**
     * Holds the manager passed to register; getQuestState casts its content, so the load methods
     * that touch quests need register to have run first.
     */
    public ObjectRef questManager = ObjectRef.create();
    
    /**
     * Handlers in the order added, which is the order the dispatch methods consult them; null
     * until the first addHandler, and dispatch then does nothing.
     */
    public VariableHandlerArrayList handlers;
    
    public final QuestManager getQuestState() { return (QuestManager)questManager.get(); }
    
    /**
     * Creates the list on first use, then appends the handler unless that same instance is already
     * present. The check compares references with ==, so a distinct object that is merely equal is
     * still added; a repeat logs a warning and leaves the order unchanged.
     */
    public final void addHandler(VariableHandler handler) {
        
        if(handlers == null) handlers = VariableHandlerArrayList.create();
        
        for(int i = 0; i < handlers.getSize(); i += 1) {
            
            if(handlers.get(i) == handler) {
                
                Logger.logWarn("WARNING: Adding the same handler multiple times, skipped duplicate addition.", null);
                return;
                
            }
            
        }
        
        handlers.add(handler);
        
    }
    
    /**
     * Stores one Variable tag as a typed value; any other tag returns without storing, so stray
     * tags in a variable section are skipped. The key is the first argument followed directly by
     * the name attribute: callers pass "G." or "Q.", so name "gold" becomes "G.gold". For quests,
     * the quest is picked by which store is passed, not by the key.
     */
    public final void loadVariable(String questId, SimpleXmlParser parser, TypedPropertyMap store) {
        
        if(!StringUtils.isEqual(parser.getTagName(), "Variable")) return;
        
        String keyName = StringUtils.concat(questId, parser.getAttributeValue("name"));
            
        int type = StringUtil.parseInt(parser.getAttributeValue("type"));
        String value = parser.getAttributeValue("value");
            
        TypedValue variable = TypedValue.parse(value, type);
            
        /** Put the parsed value in the store. **/
        store.putTyped(keyName, variable);
        
    }
    
    public final int parseIntValue(String value) { return parseIntToken(value); }
    
    /** "G" gives -10, "Q[...]" gives the hash of its content, anything else -1. **/
    public final int parseIntToken(String value) {
        
        // Works on the string's bytes. Examples: "G" has length 1 and gives -10; "Q[main]" has 7
        // bytes, so the 4 bytes from index 2, "main", are hashed and returned; "Q[]" is only 3
        // bytes and gives -1, as do a plain number such as "5" and any other single character.
        byte[] bArray = SimpleXmlParser.stringToBytes(value);
        int out = -1;
        
        if(bArray.length == 1) {
            
            if(bArray[0] == 'G') { out = -10; }
            
        }
        else if(bArray.length > 3 && bArray[0] == 'Q' && bArray[1] == '[' && bArray[bArray.length - 1] == ']') {
            
            byte[] bArray2 = TextUtil.copyRange(bArray, 2, bArray.length - 3);
            out = SimpleXmlParser.hashBytes(bArray2);
            
        }
        
        return out;
        
    }
    
    public final String parseStringValue(String value) { return parseStringToken(value); }
    
    /** "CS[...]" gives its content, anything else null. **/
    public final String parseStringToken(String value) {
        
        String out = null;
        // Example: "CS[door]" has 8 bytes, so the 4 bytes from index 3 are copied and read as
        // Latin-1 into "door". At least 5 bytes are required, so "CS[]" gives null, as does
        // anything without the CS[ start or the closing bracket.
        byte[] bArray = SimpleXmlParser.stringToBytes(value);
        
        if(bArray.length >=5 && bArray[0] == 'C' && bArray[1] == 'S' && bArray[2] == '[' && bArray[bArray.length - 1] == ']') {
            
            out = StringUtil.latin1ToString(TextUtil.copyRange(bArray, 3, bArray.length - 4));
            
        }
            
        return out;
        
    }
    
    /**
     * Offers the value to each handler in order and stops at the first that returns true, so later
     * handlers never see a claimed value. With no handlers, or none returning true, the value is
     * dropped without any report.
     */
    public final void dispatchSimple(String prefix, String questId, String value) {
        
        if(handlers != null) {
            
            for(int i = 0; i < handlers.getSize(); i += 1) {
                
                if(handlers.get(i).onPersistSimple(prefix, questId, value)) { break; }
                
            }
            
        }
        
    }
    
    /**
     * Same first-true-wins order as dispatchSimple; loadCustomPersistor passes the hashed id as
     * the int argument and the key's third token as the questId string.
     */
    public final void dispatch(String prefix, int triggerType, String questId, String value) {
        
        if(handlers != null) {
            
            for(int i = 0; i < handlers.getSize(); i += 1) {
                
                if(handlers.get(i).onPersist(prefix, triggerType, questId, value)) { break; }
                
            }
            
        }
        
    }
    
    /**
     * Same order again; here the int is the hashed id, questId is the CS[...] content and
     * conditionSetName is the fourth key token.
     */
    public final void dispatchExtended(String prefix, int triggerType, String questId, String conditionSetName, String value) {
        
        if(handlers != null) {
            
            for(int i = 0; i < handlers.getSize(); i += 1) {
                
                if(handlers.get(i).onPersistExtended(prefix, triggerType, questId, conditionSetName, value)) { break; }
                
            }
            
        }
        
    }
    
    /**
     * Both store the manager the loaders read; register returns the manager and registerFluent
     * returns this loader for chaining.
     */
    public final QuestManager register(QuestManager manager) { questManager.set(manager); return manager; }
    public final QuestStateLoader registerFluent(QuestManager manager) { register(manager); return this; }
    
    /**
     * Versions are applied in a full pass before any section loads, so revisions, variables and
     * listeners are written after replaceQuest has run for every known quest. The rewind is needed
     * because the first loop leaves the parser past its last tag.
     */
    public final void loadQuests(SimpleXmlParser parser) {
        
        /*** FIRST PASS APPLIES THE SAVED QUEST VERSIONS, SECOND PASS LOADS THE SECTIONS ***********************************/
        
        SimpleXmlParser childParser, nestedParser;
        int questId, version;
        
        // Only top-level QuestState tags count; other tags at this level are skipped in both
        // passes.
        while(parser.parseNextTag()) {
            
            if(StringUtils.isEqual(parser.getTagName(), "QuestState")) {
                
                childParser = parser.getContentParser();
                
                while(childParser.parseNextTag()) {
                    
                    if(StringUtils.isEqual(childParser.getTagName(), "QuestStates")) {
                        
                        nestedParser = childParser.getContentParser();
                        
                        if(nestedParser != null) {
                            
                            // Each child of QuestStates is read as a quest entry whatever its tag
                            // name; its questId attribute picks the quest.
                            while(nestedParser.parseNextTag()) {
                                
                                questId = StringUtil.parseInt(nestedParser.getAttributeValue("questId"));
                                StringUtil.parseInt(nestedParser.getAttributeValue("state"));
                                QuestNode questState = getQuestState().findByRef(questId);
                                
                                /** Skip quests that are no longer defined. **/
                                if(questState != null) {
                                    
                                    // The quest's maximum version is the default. Example: maximum
                                    // 3 with version="2" calls replaceQuest(id, 2); with no
                                    // version attribute it calls replaceQuest(id, 3).
                                    version = questState.getMaxVersion();
                                    
                                    for(int i = 0; i < nestedParser.getAttributeCount(); i += 1) {
                                        
                                        /** A saved version attribute overrides the quest's max version. **/
                                        if(StringUtils.isEqual(nestedParser.getAttributeName(i), "version")) {
                                            
                                            version = SimpleXmlParser.stringToInt(nestedParser.getAttributeValue("version"));
                                            
                                        }
                                        
                                    }
                                    
                                    getQuestState().replaceQuest(questId, version);
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
        // Resets the parser to its first tag; content parsers are taken from it again in the
        // second pass.
        parser.rewind();
        
        while(parser.parseNextTag()) {
            
            if(StringUtils.isEqual(parser.getTagName(), "QuestState")) {
                
                childParser = parser.getContentParser();
                
                while(childParser.parseNextTag()) {
                    
                    // Every child goes through loadSection, so QuestStates is read again here,
                    // this time by loadQuestState for its state and initialise attributes.
                    loadSection(childParser);
                    
                }
                
            }
            
        }
        
    }
    
    /**
     * Picks a loader by the section's tag name and calls it once per child tag of that section.
     * Unknown names and sections with no content parser are ignored. Example: a QuestVariables tag
     * with two children calls loadQuestVariable twice; a StatVariables section is walked but its
     * loader stores nothing.
     */
    public final void loadSection(SimpleXmlParser parser) {
        
        SimpleXmlParser contents;
        String parsedName = parser.getTagName();
        
        if(StringUtils.isEqual(parsedName, "GlobalVariables")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadGlobalVariable(contents);
                    
                }
                
            }
            
        }
        else if(StringUtils.isEqual(parsedName, "StatVariables")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadStatVariable(contents);
                    
                }
                
            }
            
        }
        else if(StringUtils.isEqual(parsedName, "QuestVariables")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadQuestVariable(contents);
                    
                }
                
            }
            
        }
        else if(StringUtils.isEqual(parsedName, "QuestStates")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadQuestState(contents);
                    
                }
                
            }
            
        }
        else if(StringUtils.isEqual(parsedName, "PersistantVariables")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadPersistentVariable(contents);
                    
                }
                
            }
            
        }
        else if(StringUtils.isEqual(parsedName, "StatListeners")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadStatListener(contents);
                    
                }
                
            }
            
        }
        else if(StringUtils.isEqual(parsedName, "TriggerListeners")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadTriggerListener(contents);
                    
                }
                
            }
            
        }
        else if(StringUtils.isEqual(parsedName, "CustomPersistors")) {
            
            contents = parser.getContentParser();
            
            if(contents != null) {
                
                while(contents.parseNextTag()) {
                    
                    loadCustomPersistor(contents);
                    
                }
                
            }
            
        }
        
    }
    
    /**
     * Global variables go into the manager's globalStore under the "G." key prefix.
     */
    public final void loadGlobalVariable(SimpleXmlParser childParser) { loadVariable("G.", childParser, getQuestState().globalStore); }
    
    /** Stat variables are not loaded. **/
    public final void loadStatVariable(SimpleXmlParser childParser) {}
    
    /**
     * Finds the first quest whose id equals the questId attribute by linear search and stores the
     * variable in its condition store under "Q."; an id matching no quest drops the variable
     * silently, and a repeated id only ever reaches the first match.
     */
    public final void loadQuestVariable(SimpleXmlParser childParser) {
        
        int questId = StringUtil.parseInt(childParser.getAttributeValue("questId"));
        
        for(int i = 0; i < getQuestState().quests.length; i += 1) {
            
            if(getQuestState().quests[i].id == questId) {
                
                loadVariable("Q.", childParser, getQuestState().quests[i].condition);
                break;
                
            }
            
        }
        
    }
    
    /**
     * Same lookup as loadQuestVariable, with the conditionset name looked up in the quest's
     * actionSets. The search stops at the first quest with the id whether or not the set was
     * found.
     */
    public final void loadPersistentVariable(SimpleXmlParser childParser) {
        
        int questId = StringUtil.parseInt(childParser.getAttributeValue("questId"));
        
        /** Only load the variable if its condition set still exists. **/
        String targetConditionSet = childParser.getAttributeValue("conditionset");
        
        for(int i = 0; i < getQuestState().quests.length; i += 1) {
            
            if(getQuestState().quests[i].id == questId) {
                
                ScriptRunner conditionSet = (ScriptRunner)getQuestState().quests[i].actionSets.get(targetConditionSet);
                
                if(conditionSet != null) {
                    
                    loadVariable("Q.", childParser, getQuestState().quests[i].condition);
                    
                }
                
                break;
                
            }
            
        }
        
    }
    
    /**
     * Writes the state attribute as the revision of the first quest with the id before its init
     * script can run; ids matching no quest are ignored.
     */
    public final void loadQuestState(SimpleXmlParser childParser) {
        
        int questId = StringUtil.parseInt(childParser.getAttributeValue("questId"));
        int revision = StringUtil.parseInt(childParser.getAttributeValue("state"));
        
        for(int i = 0; i < getQuestState().quests.length; i += 1) {
            
            if(getQuestState().quests[i].id == questId) {
                
                getQuestState().quests[i].revision = revision;
                
                /** Run the init script when the saved state asks for it. **/
                String initialise = childParser.getAttributeValue("initialise");
                
                if(StringUtils.isEqual(initialise, "true")) {
                    
                    getQuestState().quests[i].runScript(getQuestState().quests[i].initScript);
                    
                }
                
                break;
                
            }
            
        }
        
    }
    
    /**
     * Passes the variableName and conditionset attributes to addMessage on the first quest with
     * the id; with no match the listener is dropped.
     */
    public final void loadStatListener(SimpleXmlParser childParser) {
        
        int questId = StringUtil.parseInt(childParser.getAttributeValue("questId"));
        String varName = childParser.getAttributeValue("variableName");
        String conditionsetId = childParser.getAttributeValue("conditionset");
        
        for(int i = 0; i < getQuestState().quests.length; i += 1) {
            
            if(getQuestState().quests[i].id == questId) {
                
                getQuestState().quests[i].addMessage(varName, conditionsetId);
                break;
                
            }
            
        }
        
    }
    
    /**
     * Same as loadStatListener, but the triggerName attribute goes to addTrigger.
     */
    public final void loadTriggerListener(SimpleXmlParser childParser) {
        
        int questId = StringUtil.parseInt(childParser.getAttributeValue("questId"));
        String triggerType = childParser.getAttributeValue("triggerName");
        String conditionsetId = childParser.getAttributeValue("conditionset");
        
        for(int i = 0; i < getQuestState().quests.length; i += 1) {
            
            if(getQuestState().quests[i].id == questId) {
                
                getQuestState().quests[i].addTrigger(triggerType, conditionsetId);
                break;
                
            }
            
        }
        
    }
    
    /**
     * Routes one key/value pair to the handlers by the shape of its dot-separated key. Three
     * tokens go to dispatchSimple for a global id or to dispatch for a Q[...] id. Four or more go
     * to dispatchExtended, but only for a Q[...] id with a CS[...] third token. Keys with fewer
     * than three tokens or an id of -1 are ignored.
     */
    public final void loadCustomPersistor(SimpleXmlParser childParser) {
        
        String key = childParser.getAttributeValue("key");
        String value = childParser.getAttributeValue("value");
        
        String prefix;
        int questId;
        String customId;
        
        // Brackets do not protect dots: "Q[a.b]" splits into "Q[a" and "b]", and "Q[a" then parses
        // to -1, so that key is ignored.
        String[] tokens = StringUtils.split(key, new char[] {'.'});
        
        /** Prefix is always first. **/
        prefix = tokens[0];
        
        if(tokens.length >= 3) {
            
            /** Second is the quest id: -10 for global, -1 if invalid. **/
            questId = parseIntValue(tokens[1]);
            
            // Example: "P.5.kills" parses its id to -1, so nothing is dispatched.
            if(questId != -1) {
                
                // Examples: "P.G.score" gives id -10 and calls dispatchSimple("P", "score",
                // value); "P.Q[main].kills" calls dispatch("P", hash of "main", "kills", value).
                if(tokens.length == 3) {
                    
                    if(questId == -10) {
                        /** Form = {0: prefix: String, 1: questId: -10, 2: custom type: String}.{value: String} **/
                        dispatchSimple(prefix, tokens[2], value);
                    }
                    else {
                        /** Form = {0: prefix: String, 1: questId: int, 2: custom type: String}.{value: String} **/
                        dispatch(prefix, questId, tokens[2], value);
                    }
                    
                }
                /** Extended modes **/
                else if(questId == -10) { return; }
                else {
                    /** Form = {0: prefix: String, 1: questId: int, 2: CS[custom id], 3: conditionset: String}.{value: String} **/
                    customId = parseStringValue(tokens[2]);
                    
                    // Example: "P.Q[main].CS[door].open" gives customId "door" and calls
                    // dispatchExtended("P", hash of "main", "door", "open", value). A third token
                    // not in CS[...] form gives null and nothing is dispatched; tokens after the
                    // fourth are ignored.
                    if(!StringUtils.isEquivalent(customId, null)) {
                        dispatchExtended(prefix, questId, customId, tokens[3], value);
                    }
                    
                }
                
            }
            
        }
        
    }
    
}

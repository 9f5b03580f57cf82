/*
 * Quest script session: parses a quest's condition, action and reward sets from XML, links its
 * versions into a chain, and runs action sets on triggers and timers. init must run first, because
 * it registers the manager in pool and fills every map that parse, fireTrigger and the trigger
 * methods read. Triggers are kept as lists of action set names per message name. The first handler
 * for a message subscribes the quest with the manager, and removing the last one unsubscribes it.
 * Each run gets a ConditionScope whose local store is new for that run.
 */
package com.teltatra.engine;

import com.teltatra.collections.TimedActionList;
import com.teltatra.collections.StringHolderList;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.ValueHolder;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class QuestNode
    extends ScriptSession
{
    /**
     * Exposed to scripts as the "Q." store of the ConditionScope built in createScriptStore.
     */
    public TypedPropertyMap condition;
    /**
     * Condition groups by set name; fireTrigger pairs each with the action set of the same name.
     */
    public PropertyMap conditionSets;
    public PropertyMap actionSets;
    public PropertyMap rewardActionSets;
    public TimedActionList timers;
    /**
     * Message name to a list of action set names, filled by addTrigger and read by fireTrigger.
     */
    public PropertyMap messageSets;
    /**
     * Message name to a list of action set names, filled by addMessage and announced through the
     * manager's event listener calls.
     */
    public PropertyMap triggerSets;
    public boolean enabled = true;
    public String name;
    public int id;
    public int revision;
    public int versionNumber;
    /**
     * Next node of the version chain that parse builds; findVersion and getMaxVersion walk it
     * until null.
     */
    public QuestNode nextVersion;
    public ScriptRunner initScript;
    /**
     * Holds the QuestManager set by register; getManager casts it back.
     */
    public ValueHolder pool = ValueHolder.create();

    public static QuestNode create(
        final QuestManager quests)
    {
        return new QuestNode().init(quests);
    }

    public final void applyActionSet(
        final String actionSetName)
    {
        // The name must be a parsed action set; an unknown name leaves template null, and the
        // field access then throws NullPointerException.
        ScriptRunner template = (ScriptRunner) actionSets.get(actionSetName);
        if (template.variables == null)
        {
            template.variables = createScriptStore();
        }
        // A new local store per run, so local values never carry from one run to the next; the
        // cast below holds because createScriptStore returns a ConditionScope.
        template.variables.localStore = TypedPropertyMap.createTyped();
        ((ConditionScope) template.variables).register(this);
        // session points at this quest only while run executes and is cleared right after.
        template.session = this;
        template.run(template.variables);
        template.session = null;
    }

    /**
     * applyActionSet under the name the RunQuestActionSet command uses.
     */
    public final void setText(
        final String actionSetName)
    {
        applyActionSet(actionSetName);
    }

    public final QuestManager register(
        final QuestManager quests)
    {
        pool.set(quests);
        return quests;
    }

    /**
     * Returns true when at least one handler's condition passed and its action set ran. A message
     * with no handlers, or only handlers whose condition or action set is missing, gives false.
     */
    public final boolean fireTrigger(
        final String messageName,
        final TypedValue params)
    {
        boolean result = false;
        final StringHolderList handlers = (StringHolderList) messageSets.get(messageName);
        if (handlers != null)
        {
            result = false;
            int i = 0;
            while (i < (handlers.getSize()))
            {
                final StringHolder entry = handlers.get(i);
                final AndCondition check = (AndCondition) conditionSets.
                     get(entry.value);
                final ScriptRunner template = (ScriptRunner) actionSets.
                     get(entry.value);
                if ((template != null) && (check != null))
                {
                    if (template.variables == null)
                    {
                        template.variables = createScriptStore();
                    }
                    template.variables.localStore = TypedPropertyMap.createTyped();
                    // The trigger's params are readable by both the condition and the action set
                    // as triggerMessage in the local store.
                    template.variables.localStore.putTyped("triggerMessage", params);
                    ((ConditionScope) template.variables).register(this);
                    if (check.evaluate(template.variables))
                    {
                        result = true;
                        final int matches = handlers.
                             getSize();
                        template.session = this;
                        template.run(template.variables);
                        template.session = null;
                        // the action set may have removed its own handler
                        if ((matches > (handlers.getSize())))
                        {
                            // Stepping back one keeps the handler that shifted into slot i from
                            // being skipped; e.g. removing entry 1 of 3 moves entry 2 down to slot
                            // 1.
                            i--;
                            result = true;
                        }
                    }
                }
                i++;
            }
        }
        return result;
    }

    /**
     * Walks from this node along nextVersion and returns the first node with the given number, or
     * null when the chain ends without one.
     */
    public final QuestNode findVersion(
        final int number)
    {
        QuestNode entry = this;
        while (entry.versionNumber != number)
        {
            entry = entry.nextVersion;
            if (entry == null)
            {
                break;
            }
        }
        return entry;
    }

    public final QuestNode init(
        final QuestManager manager)
    {
        // register runs before bindHandlers, so the manager is already in pool by then.
        this.init();
        this.register(manager);
        // In parseSets, eventBus parses action and initialise scripts and actionQueue parses
        // condition groups.
        eventBus = manager.createWorldState();
        actionQueue = manager.createPlayerState();
        variableStore = manager.globalStore;
        condition = TypedPropertyMap.createTyped();
        triggerSets = PropertyMap.createMap();
        messageSets = PropertyMap.createMap();
        conditionSets = PropertyMap.createMap();
        actionSets = PropertyMap.createMap();
        rewardActionSets = PropertyMap.createMap();
        timers = TimedActionList.create();
        bindHandlers();
        return this;
    }

    /**
     * Reads the parser's current element: id and name set fields; then, with a zero behaviors
     * count, the element is read as a set, otherwise only a Versions element is read. id and name
     * must come before Versions, since they are copied into each extra version when it is created.
     */
    public void parse(
        final ConfigValues behaviors,
        final SimpleXmlParser parser)
    {
        if (StringUtils.equal(parser.getTagName(),
            "id"))
        {
            id = StringUtil.parseInt(parser.getContentAt(0));
        }
        if (StringUtils.equal(parser.getTagName(),
            "name"))
        {
            name = parser.getContentAt(0);
        }
        if (behaviors.count == 0)
        {
            parseSets(behaviors, parser);
        }
        else
        {
            if (StringUtils.matches(parser.getTagName(),
                "Versions"))
            {
                final SimpleXmlParser versions = parser.getContentParser();
                boolean first = true;
                while (versions.parseNextTag())
                {
                    if (StringUtils.matches(
                        versions.getTagName(),
                        "QuestVersion"))
                    {
                        // version stays -1 and hasNumber false when the element has no Number
                        // attribute; such a version is skipped.
                        int version = -1;
                        boolean hasNumber = false;
                        for (int i = 0; i < versions.getAttributeCount(); ++i)
                        {
                            final String attribute = versions.getAttributeName(i);
                            if (attribute.equals("Number"))
                            {
                                version = StringUtil.parseInt(
                                    versions.getAttributeValueAt(i));
                                hasNumber = true;
                            }
                            else if (attribute.equals("LiveAtRevision"))
                            {
                                StringUtil.parseInt(
                                    versions.getAttributeValueAt(i));
                            }
                        }
                        if (hasNumber)
                        {
                            // The first numbered version fills this node, and each later one
                            // becomes a new node inserted right after this, so versions 1, 2 and 3
                            // give the chain 1, 3, 2.
                            if (first)
                            {
                                versionNumber = version;
                                parseVersions(behaviors, versions.getContentParser());
                                first = false;
                            }
                            else
                            {
                                final QuestNode previous = nextVersion;
                                nextVersion = getManager().createQuest();
                                final SimpleXmlParser content = versions.getContentParser();
                                nextVersion.versionNumber = version;
                                nextVersion.id = id;
                                nextVersion.name = name;
                                nextVersion.parseVersions(behaviors, content);
                                if (previous != null)
                                {
                                    nextVersion.nextVersion = previous;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads each child element of a version as a set.
     */
    public final void parseVersions(
        final ConfigValues behaviors,
        final SimpleXmlParser parser)
    {
        while (parser.parseNextTag())
        {
            parseSets(behaviors, parser);
        }
    }

    /**
     * The element name picks the map, and ConditionSet, ActionSet and RewardActionSet are each
     * stored under their name attribute. Action sets are parsed with this quest's factory name, a
     * dot and the set name, e.g. "Intro{7}.Start", while reward sets get null.
     */
    public void parseSets(
        final ConfigValues behaviors,
        final SimpleXmlParser parser)
    {
        if (StringUtils.equal(parser.getTagName(),
            "InitialiseScript"))
        {
            initScript = eventBus.parseBlock(
                behaviors,
                parser.getNestedParser(),
                name);
        }
        if (StringUtils.equal(parser.getTagName(),
            "ConditionSet"))
        {
            final String conditionSetName = parser.getAttributeValue("name");
            if (conditionSets.containsKey(conditionSetName))
            {
            }
            conditionSets.put(
                conditionSetName,
                actionQueue.parseGroup(behaviors, parser.getNestedParser()));
        }
        if (StringUtils.equal(parser.getTagName(),
            "ActionSet"))
        {
            final String actionSetName = parser.getAttributeValue("name");
            if (actionSets.containsKey(actionSetName))
            {
            }
            actionSets.put(
                actionSetName,
                eventBus.parseBlock(
                behaviors,
                parser.getNestedParser(),
                StringUtils.concat(StringUtils.concat(
                    getFactoryName(),
                    "."),
                    actionSetName)));
        }
        if (StringUtils.equal(parser.getTagName(),
            "RewardActionSet"))
        {
            final String rewardSetName = parser.getAttributeValue("name");
            if (rewardActionSets.containsKey(rewardSetName))
            {
            }
            rewardActionSets.put(
                rewardSetName,
                eventBus.parseBlock(behaviors, parser.getNestedParser(), null));
        }
    }

    /**
     * Runs each timer with the elapsed time and drops the ones whose runIfReady returns true; the
     * i-- keeps the timer that shifts into the freed slot from being skipped.
     */
    public final void tickTimers(
        final float elapsed)
    {
        int i = 0;
        while (i < (timers.size()))
        {
            if (timers.get(i).runIfReady(elapsed))
            {
                timers.removeAt(i);
                i--;
            }
            i++;
        }
    }

    public final QuestManager getManager()
    {
        return (QuestManager) pool.get();
    }

    /**
     * The global store, this quest's condition map and the manager's quest store become the G., Q.
     * and S. stores.
     */
    @Override
    public ScopeStoreSelector createScriptStore()
    {
        return ConditionScope.create(
            variableStore,
            condition,
            getManager().questStore);
    }

    /**
     * Gives "name{id}", e.g. "Intro{7}", or just "{7}" when name is empty or
     * StringUtils.matches(name, null) holds.
     */
    @Override
    public String getFactoryName()
    {
        if ((StringUtils.matches(name, null)) || (name.length() <= 0))
        {
            return StringUtils.concat(
                StringUtils.concat("{", NumberFormat.fromInt(id)),
                "}");
        }
        return StringUtils.concat(
            StringUtils.concat(
                StringUtils.concat(
                name,
                    "{"),
                NumberFormat.fromInt(id)),
            "}");
    }

    /**
     * Largest versionNumber over the chain starting at this node; the count starts from 0, so a
     * chain of only negative numbers gives 0.
     */
    public final int getMaxVersion()
    {
        int maxVersion;
        QuestNode version;
        for (maxVersion = 0, version = this; version != null; version = version.nextVersion)
        {
            if (maxVersion < version.versionNumber)
            {
                maxVersion = version.versionNumber;
            }
        }
        return maxVersion;
    }

    /**
     * Removes every entry with that action set name; once the list is empty, the message key is
     * dropped and the quest stops listening for that state through the manager.
     */
    public final void removeTrigger(
        final String messageName,
        final String actionSetName)
    {
        final StringHolderList handlers = (StringHolderList) messageSets.get(messageName);
        if (handlers != null)
        {
            int i = 0;
            while (i < (handlers.getSize()))
            {
                if (StringUtils.equal(
                    handlers.get(i).value,
                    actionSetName))
                {
                    handlers.removeAt(i);
                    i--;
                }
                i++;
            }
            if ((handlers.getSize()) == 0)
            {
                messageSets.remove(messageName);
                getManager().removeStateListener(messageName, this);
            }
        }
    }

    /**
     * Creates the list and subscribes the quest with the manager on the first handler for a
     * message; adding a name already listed does nothing.
     */
    public final void addTrigger(
        final String messageName,
        final String actionSetName)
    {
        StringHolderList handlers = (StringHolderList) messageSets.get(messageName);
        if (handlers == null)
        {
            handlers = StringHolderList.create();
            messageSets.put(messageName, handlers);
            getManager().addStateListener(messageName, this);
        }
        int i = 0;
        while (i < (handlers.getSize()))
        {
            if (StringUtils.equal(
                handlers.get(i).value,
                actionSetName))
            {
                return;
            }
            i++;
        }
        handlers.add(StringHolder.of(actionSetName));
    }

    /**
     * Same as removeTrigger, but for triggerSets and the manager's event listeners.
     */
    public final void removeMessage(
        final String messageName,
        final String actionSetName)
    {
        final StringHolderList handlers = (StringHolderList) triggerSets.get(messageName);
        if (handlers != null)
        {
            int i = 0;
            while (i < (handlers.getSize()))
            {
                if (StringUtils.equal(
                    handlers.get(i).value,
                    actionSetName))
                {
                    handlers.removeAt(i);
                    i--;
                }
                i++;
            }
            if ((handlers.getSize()) == 0)
            {
                triggerSets.remove(messageName);
                getManager().removeEventListener(messageName, this);
            }
        }
    }

    /**
     * Same as addTrigger, but for triggerSets and the manager's event listeners.
     */
    public final void addMessage(
        final String messageName,
        final String actionSetName)
    {
        StringHolderList handlers = (StringHolderList) triggerSets.get(messageName);
        if (handlers == null)
        {
            handlers = StringHolderList.create();
            triggerSets.put(messageName, handlers);
            getManager().addEventListener(messageName, this);
        }
        int i = 0;
        while (i < (handlers.getSize()))
        {
            if (StringUtils.equal(
                handlers.get(i).value,
                actionSetName))
            {
                return;
            }
            i++;
        }
        handlers.add(StringHolder.of(actionSetName));
    }
}

/*
 * A quest node that, while being parsed, stores the whitespace-stripped first content of headline,
 * message, mission1 and mission2 tags, then passes every tag on to the base parse.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.app.util.TextUtil;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MissionBriefing extends QuestNode
{
    public String headline;

    public String message;

    public String mission1;

    public String mission2;

    public static MissionBriefing fromData(QuestManager quests)
    {
        return new MissionBriefing().initBriefing(quests);
    }

    /**
     * A tag is checked against all four names; content index 0 is used, and the base parse still
     * sees these tags.
     */
    @Override
    public void parse(ConfigValues ctx, SimpleXmlParser parser)
    {
        if (StringUtils.areEqual(parser.getTagName(), "headline"))
            headline = TextUtil.stripWhitespace(parser.getContentAt(0));

        if (StringUtils.areEqual(parser.getTagName(), "message"))
            message = TextUtil.stripWhitespace(parser.getContentAt(0));

        if (StringUtils.areEqual(parser.getTagName(), "mission1"))
            mission1 = TextUtil.stripWhitespace(parser.getContentAt(0));

        if (StringUtils.areEqual(parser.getTagName(), "mission2"))
            mission2 = TextUtil.stripWhitespace(parser.getContentAt(0));

        super.parse(ctx, parser);
    }

    /**
     * Runs the base init with the quest manager and returns this, so fromData can build and
     * initialise in one expression.
     */
    public final MissionBriefing initBriefing(QuestManager quests)
    {
        super.init(quests);
        return this;
    }
}

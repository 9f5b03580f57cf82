/*
 * Checks whether a quest, found by its numeric id, is in a required state. The id and the state
 * both come from the attributes of a QuestState tag.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class QuestStateCondition extends Condition {

    public int questId;
    public int requiredState;

    public final QuestStateCondition initQuestState() {
        super.init();

        return this;
    }

    public static QuestStateCondition create() {
        return new QuestStateCondition().initQuestState();
    }

    public static QuestStateCondition parse(final SimpleXmlParser simpleXmlParser) {
        QuestStateCondition create = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "QuestState")) {
            create = create();
            create.questId = StringUtil.parseInt(simpleXmlParser.getAttributeValue("id"));
            final String attributeValue = simpleXmlParser.getAttributeValue("state");
            // State words map to codes: waiting 1, visible 2, complete 3, failed 4. Any other or
            // missing word leaves requiredState at 0.
            if (StringUtils.isEqual(attributeValue, "waiting")) {
                create.requiredState = 1;
            }
            else if (StringUtils.isEqual(attributeValue, "complete")) {
                create.requiredState = 3;
            }
            else if (StringUtils.isEqual(attributeValue, "failed")) {
                create.requiredState = 4;
            }
            else if (StringUtils.isEqual(attributeValue, "visible")) {
                create.requiredState = 2;
            }
        }
        return create;
    }

    @Override
    public boolean evaluate(final ScopeStoreSelector scopeStoreSelector) {
        // The scope must be a ConditionScope or the cast throws. The quest's revision is compared
        // with the state code, so state complete passes only when revision is 3.
        return ((ConditionScope)scopeStoreSelector).getQuest().getManager().findByRef(this.questId).revision == this.requiredState;
    }
}

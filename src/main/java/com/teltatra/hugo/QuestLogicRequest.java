/*
 * Builds a ranged query over RQ_QuestLogic records and runs it through a session, producing
 * QuestLogic records.
 */
package com.teltatra.hugo;

public class QuestLogicRequest
extends com.teltatra.soap.QueryBuilder
{
    public static QuestLogicRequest create(int beginAt, int endAt, int lastAt) {
        return new QuestLogicRequest().initQuestLogic(beginAt, endAt, lastAt);
    }

    public final QuestLogicRequest initQuestLogic(int beginAt, int endAt, int lastAt) {
        // The table name is fixed, so the range always applies to quest logic records.
        super.setRange("RQ_QuestLogic", beginAt, endAt, lastAt);
        return this;
    }

    @Override
    public com.teltatra.soap.Record getResult() {
        // Hands back a new, empty QuestLogic on each call.
        return com.teltatra.hugo.QuestLogic.create();
    }

    public final com.teltatra.core.tasks.Task execute(com.teltatra.soap.OsaoSession session) {
        // Passes this request, the result of accept for the session, and null for the third
        // argument to the list request factory.
        return com.teltatra.soap.QuestLogicListRequest.create(this, accept(session), null);
    }

    /**
     * The name RequestController gives execute.
     */
    public final com.teltatra.core.tasks.Task attach(com.teltatra.soap.OsaoSession session) {
        return execute(session);
    }

}

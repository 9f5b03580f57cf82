/*
 * Builds a ranged query named CheckForOngoingBattle, turns it into a list request on the given
 * session, and supplies CheckForOngoingBattleRequest records as its result type. init sets the
 * range, and send wraps the query with accept(appBuilder).
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.PathHolder;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.CheckForOngoingBattleRequestListRequest;

public class CheckForOngoingBattleBuilder extends QueryBuilder {
    public CheckForOngoingBattleBuilder() {
    }

    public static CheckForOngoingBattleBuilder create(int from, int total, int range) {
        return new CheckForOngoingBattleBuilder().init(from, total, range);
    }

    public final CheckForOngoingBattleBuilder init(int from, int total, int range) {
        setRange("CheckForOngoingBattle", from, total, range);
        return this;
    }

    public final PathHolder send(OsaoSession appBuilder) {
        PathHolder req = CheckForOngoingBattleRequestListRequest.create(this, accept(appBuilder), null);
        return req;
    }

    @Override
    public Record getResult() {
        return CheckForOngoingBattleRequest.create();
    }
}

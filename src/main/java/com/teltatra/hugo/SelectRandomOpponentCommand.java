/*
 * Builds the query named SelectRandomOpponent from three integers and wraps it, with a session, in
 * a list-request command. Call create or initialize before buildCommand so the range is set.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.PathCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.SelectRandomOpponentListRequest;

public class SelectRandomOpponentCommand extends QueryBuilder {
    public final PathCellBase buildCommand(final OsaoSession session) {
        return SelectRandomOpponentListRequest.create(this, accept(session), null);
    }

    public static SelectRandomOpponentCommand create(final int cmdRange, final int cmdType, final int cmdVariant) {
        return new SelectRandomOpponentCommand().initialize(cmdRange, cmdType, cmdVariant);
    }

    public final SelectRandomOpponentCommand initialize(final int cmdRange, final int cmdType, final int cmdVariant) {
        super.setRange("SelectRandomOpponent", cmdRange, cmdType, cmdVariant);
        return this;
    }

    @Override
    public Record getResult() {
        // Each call returns a new SelectRandomOpponentRequest reset by init, which then receives
        // the parsed reply.
        return SelectRandomOpponentRequest.create();
    }
}

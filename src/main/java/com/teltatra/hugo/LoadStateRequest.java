/*
 * Builds the query named RezQuest_LoadState from three integers and turns it, with a session, into
 * a list-request command. Call create or initialize before buildCommand so the range is set when
 * accept(session) runs.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.IntervalCellBase;
import com.teltatra.soap.LoadStateListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

/**
 * Builds the RezQuest_LoadState query.
 */
public class LoadStateRequest extends QueryBuilder {
    public static LoadStateRequest create(final int cmdRange, final int cmdType, final int cmdVariant) {
        return new LoadStateRequest().initialize(cmdRange, cmdType, cmdVariant);
    }

    public final LoadStateRequest initialize(final int cmdRange, final int cmdType, final int cmdVariant) {
        super.setRange("RezQuest_LoadState", cmdRange, cmdType, cmdVariant);
        return this;
    }


    @Override
    public Record getResult() {
        // Returns a new empty LoadState on each call, so every request parses its reply into its
        // own record.
        return LoadState.createEmpty();
    }

    public final IntervalCellBase buildCommand(final OsaoSession session) {
        return LoadStateListRequest.create(this, accept(session), null);
    }
}

/*
 * paged query for Hugo_Swears rows: of creates and initialises it, getResult supplies a reset
 * HugoSwears as the record type, and execute hands the query and accept(session) to
 * HugoSwearsListRequest.
 */
package com.teltatra.hugo;

import com.teltatra.soap.HugoSwearsListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.core.tasks.MatrixCellBase;

public
class HugoSwearsRequest extends QueryBuilder
{
    public static HugoSwearsRequest of (int pageIndex, int rowsPerPage, int rowOffset)
    {
        return new HugoSwearsRequest ().init (pageIndex, rowsPerPage, rowOffset);
    }

    public final HugoSwearsRequest init (int pageIndex, int rowsPerPage, int rowOffset)
    {
        super.setRange ("Hugo_Swears", pageIndex, rowsPerPage, rowOffset);
        return this;
    }
    
    @Override
    public Record getResult()
    {
        return HugoSwears.create ();
    }
    
    /**
     * the third argument passed to HugoSwearsListRequest.create is null here.
     */
    public final MatrixCellBase execute (OsaoSession session)
    {
        return HugoSwearsListRequest.create (this, accept (session), null);
    }
}

/*
 * paged query over HugoWinLossRatio rows: of builds and initialises it, init sets the table name
 * and paging range, getResult names the record type through a reset HugoWinLossRatio, and execute
 * starts a list request.
 */
package com.teltatra.hugo;

import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.HugoWinLossRatioListRequest;
import com.teltatra.core.tasks.VectorCellBase;

public
class HugoWinLossRatioRequest extends QueryBuilder
{
    public static HugoWinLossRatioRequest of (int pageIndex, int rowsPerPage, int rowOffset)
    {
        return new HugoWinLossRatioRequest ().init (pageIndex, rowsPerPage, rowOffset);
    }

    public final HugoWinLossRatioRequest init (int pageIndex, int rowsPerPage, int rowOffset)
    {
        super.setRange ("HugoWinLossRatio", pageIndex, rowsPerPage, rowOffset);
        return this;
    }
    
    @Override
    public Record getResult()
    {
        return HugoWinLossRatio.create ();
    }
    
    /**
     * returns the list request's result as a VectorCellBase; the third argument is null here.
     */
    public final VectorCellBase execute (OsaoSession session)
    {
        return HugoWinLossRatioListRequest.create (this, accept (session), null);
    }
}

/*
 * Describes a query for HugoPotionClass records between two record ids with a tag. It turns the
 * query into a PotionClassDataListRequest for a session and supplies default PotionClassData
 * objects to receive each result. init must run before buildPacket so that the range is set.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.MapCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.PotionClassDataListRequest;
import com.teltatra.soap.Record;

public class PotionClassEntity
    extends QueryBuilder
{
    public static PotionClassEntity create(int lowRecordId, int highRecordId, int tag)
    {
        return (new PotionClassEntity()).init(lowRecordId, highRecordId, tag);
    }

    public final PotionClassEntity init(int lowRecordId, int highRecordId, int tag)
    {
        super.setRange("HugoPotionClass", lowRecordId, highRecordId, tag);
        return this;
    }

    public final MapCellBase buildPacket(OsaoSession session)
    {
        return PotionClassDataListRequest.create(this, accept(session), null);
    }

    /**
     * The name RequestController gives buildPacket.
     */
    public final MapCellBase attach(OsaoSession session)
    {
        return buildPacket(session);
    }

    @Override
    public Record getResult()
    {
        // Each call returns a new record in the resetFields state, which handleResult then fills
        // only from the elements present.
        return PotionClassData.createDefault();
    }
}

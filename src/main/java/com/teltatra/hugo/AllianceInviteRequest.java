/*
 * Builds a query for HugoInvites records: init sets the range, the set methods add integer
 * conditions on named columns and return this builder for chaining, and build turns it, with
 * accept(session), into an AllianceInviteListRequest. getResult supplies a fresh AllianceInvite
 * from create.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.ArrayCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.AllianceInviteListRequest;
import com.teltatra.soap.Record;

public class AllianceInviteRequest extends QueryBuilder
{
    public final AllianceInviteRequest setAllianceId(int condition, int propertyValue)
    {
        // The cast restores this type for chaining, as addIntCondition comes from QueryBuilder;
        // column names match the XML tags AllianceInvite reads.
        return ((AllianceInviteRequest)addIntCondition("Hugo_AllianceID", condition, propertyValue));
    }

    public final AllianceInviteRequest setInviteType(int condition, int propertyValue)
    {
        return ((AllianceInviteRequest)addIntCondition("Hugo_InviteType", condition, propertyValue));
    }

    public final AllianceInviteRequest setRecipientId(int condition, int propertyValue)
    {
        return ((AllianceInviteRequest)addIntCondition("Hugo_To", condition, propertyValue));
    }

    public final AllianceInviteRequest setCreatorId(int condition, int propertyValue)
    {
        return ((AllianceInviteRequest)addIntCondition("CreatorId", condition, propertyValue));
    }

    public static AllianceInviteRequest newInviteRequest(int limit, int startIndex, int endIndex)
    {
        return new AllianceInviteRequest().init(limit, startIndex, endIndex);
    }

    public final AllianceInviteRequest init(int limit, int startIndex, int endIndex)
    {
        super.setRange("HugoInvites", limit, startIndex, endIndex);
        return this;
    }

    @Override
    public Record getResult()
    {
        return AllianceInvite.create();
    }

    public final ArrayCellBase build(OsaoSession session)
    {
        return AllianceInviteListRequest.create(this, accept(session), null);
    }

    public final AllianceInviteRequest includeRecipientId()
    {
        // Adds the Hugo_To column by name through addString, the same column setRecipientId
        // filters on.
        return ((AllianceInviteRequest)addString("Hugo_To"));
    }
}

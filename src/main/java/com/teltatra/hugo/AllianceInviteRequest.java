package com.teltatra.hugo;

import com.teltatra.core.tasks.ArrayCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.AllianceInviteListRequest;
import com.teltatra.soap.Record;

/**
 * Builds HugoInvites queries. The condition names match the XML element names that AllianceInvite
 * reads.
 */
public class AllianceInviteRequest extends QueryBuilder
{
    public final AllianceInviteRequest setAllianceId(int arg, int arg1)
    {
        return ((AllianceInviteRequest)addIntCondition("Hugo_AllianceID", arg, arg1));
    }

    public final AllianceInviteRequest setInviteType(int arg, int arg1)
    {
        return ((AllianceInviteRequest)addIntCondition("Hugo_InviteType", arg, arg1));
    }

    public final AllianceInviteRequest setRecipientId(int arg, int arg1)
    {
        return ((AllianceInviteRequest)addIntCondition("Hugo_To", arg, arg1));
    }

    public final AllianceInviteRequest setCreatorId(int arg, int arg1)
    {
        // CreatorId is the element that AllianceInvite stores in flags.
        return ((AllianceInviteRequest)addIntCondition("CreatorId", arg, arg1));
    }

    public static AllianceInviteRequest newInviteRequest(int arg, int arg1, int arg2)
    {
        return new AllianceInviteRequest().init(arg, arg1, arg2);
    }

    public final AllianceInviteRequest init(int arg, int arg1, int arg2)
    {
        super.setRange("HugoInvites", arg, arg1, arg2);
        return this;
    }

    @Override
    public Record getResult()
    {
        // Each result is a new full AllianceInvite, including the invite message, never the Lite
        // record.
        return AllianceInvite.create();
    }

    public final ArrayCellBase build(OsaoSession arg)
    {
        return AllianceInviteListRequest.create(this, accept(arg), null);
    }

    public final AllianceInviteRequest getRecipientId()
    {
        return ((AllianceInviteRequest)addString("Hugo_To"));
    }
}

package com.teltatra.online;

import com.teltatra.core.tasks.MatrixCellBase;
import com.teltatra.hugo.HugoSwearsRequest;
import com.teltatra.soap.OsaoSession;

/**
 * The player's profile word list (the Hugo_Swears rows that text filtering reads), requested under
 * the names the loading screen uses.
 */
public class ProfileRequest extends HugoSwearsRequest
{
    public static ProfileRequest createRequest(int pageIndex, int rowsPerPage, int rowOffset)
    {
        return (ProfileRequest) new ProfileRequest().init(pageIndex, rowsPerPage, rowOffset);
    }

    public final MatrixCellBase withQueue(OsaoSession session)
    {
        return execute(session);
    }
}

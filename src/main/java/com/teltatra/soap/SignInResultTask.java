/*
 * Handles the reply to a sign-in. isSuccess stores the received list as the owner's session and
 * unescapes the user's name from XML text when both the session and its user are present.
 */
package com.teltatra.soap;

import com.teltatra.core.tasks.AliasHolder;
import com.teltatra.core.tasks.ContextStatusResponseF;

public class SignInResultTask extends ContextStatusResponseF
{
    public OsaoSession owner;

    public static SignInResultTask create( OsaoSession owner, AliasHolder parent )
    {
        return new SignInResultTask().init( owner, parent );
    }

    @Override
    public boolean isSuccess()
    {
        owner.session = list;
        if( owner.session != null ) {
            if( owner.session.user != null )
                owner.session.user.userName = XmlEscaper.unescapeXml( owner.session.user.userName );
        }
        // Success is reported in every case, including when the list is null.
        return true;
    }

    public final SignInResultTask init( OsaoSession owner, AliasHolder parent )
    {
        super.withContext( parent, null );
        this.owner = owner;
        return this;
    }
}

package com.teltatra.app.util;

import com.teltatra.hugo.UserInfo;
import com.teltatra.rfnative.rflib.ObjectRef;

public class UserInfoHolder
{
    public ObjectRef        value;

    public UserInfoHolder()
    {
        // value is created here, so get and store work before any set.
        value           = ObjectRef.create();
    }

   public static UserInfoHolder create(
           UserInfo                    tu )
   {
       return new UserInfoHolder().set( tu );
   }

   public final UserInfo get()
   {
       return (UserInfo)value.get();
   }

   public final UserInfoHolder set(
           UserInfo                    ts )
   {
       // set returns the holder for chaining, while store returns the stored UserInfo.
       store( ts );
       return this;
   }

   public final UserInfo store(
           UserInfo                    to )
   {
       value.set(to);
       return to;
   }
}

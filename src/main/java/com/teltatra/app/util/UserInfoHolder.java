/*
 * Holds one ClientState inside an ObjectRef that the constructor creates, so the state can be
 * replaced without replacing the holder. create combines construction with set. set returns the
 * holder for chaining, store returns the stored state, and get casts the content back.
 */
package com.teltatra.app.util;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.ObjectRef;

public class UserInfoHolder
{
    public ObjectRef        value;

    public UserInfoHolder()
    {
        value           = ObjectRef.create();
    }

   public static UserInfoHolder create(
           ClientState                    tu )
   {
       return new UserInfoHolder().set( tu );
   }

   public final ClientState get()
   {
       return (ClientState)value.get();
   }

   public final UserInfoHolder set(
           ClientState                    ts )
   {
       store( ts );
       return this;
   }

   public final ClientState store(
           ClientState                    to )
   {
       value.set(to);
       return to;
   }
}

/*
 * Turns the rows of a query result into user profiles. create hands a HandleBase task to the
 * inherited setup through init. isSuccess copies each row's uid and name into a new profile, puts
 * the list in the inherited cursor and always reports success.
 */
package com.teltatra.spriter;

import com.teltatra.collections.UserProfileList;
import com.teltatra.core.tasks.HandleBase;
import com.teltatra.core.tasks.ContextStatusResponseH;
import com.teltatra.facebook.UserProfile;

public class FriendListTask extends ContextStatusResponseH {
	
	public static FriendListTask create(HandleBase task) {
    	return new FriendListTask().init(task);
    }
	
	public final FriendListTask init(HandleBase task) {
		super.setup(task, null);
		return this;
	}
	
	@Override public boolean isSuccess() {
        UserProfileList list = UserProfileList.withCapacity(result.getSize());
        
        for (int i = 0; i < result.getSize(); i++) {
            list.add(UserProfile.create());
            // Both values are cast to String, so a row with a non-String uid or name throws
            // ClassCastException.
            list.get(i).userId = (String) result.get(i).getValue("uid");
            list.get(i).username = (String) result.get(i).getValue("name");
        }
        
        cursor = list;
        
        return true;
    }
}

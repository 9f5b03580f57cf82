/*
 * NameBase task that waits on a TokenBase before onReady: setup resets and stores the token and
 * the session; execute attaches to the token, or calls onReady at once when there is none.
 */
package com.teltatra.core.tasks;

import com.teltatra.soap.OsaoSession;

public abstract class TokenAction extends NameBase {

	public TokenBase token;
	public OsaoSession session;
		
	public abstract void onReady();

	public final TokenAction setup(TokenBase requester, OsaoSession session){
		prepare();
		this.token = requester;
		this.session = session;
		
		return this;
	}
	
	@Override
	public void onChildFinished(Task child){
		
		if(!child.isDeferredAndFinished()){
			delegate(child);
		}else{
			// Swaps in the token's session, so token must be set.
			this.session = token.session;
			onReady();
		}
	}
	
	@Override
	public void execute() {
		if(token!=null)
			token.attachTo(this);
		else
			onReady();
	}
	
	public void delegate(Task action){
		this.copyResultFrom(action);
	}	
}

/*
 * Runs onReady once a HandleBase is done. execute attaches this task to the handle, or calls
 * onReady at once when there is none. onChildFinished passes an ordinary child's result on through
 * copyResultFrom; on a deferred finish it first takes the handle's result.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.PointerList;

public abstract class DeferredAction extends ActionBase {

	public HandleBase handle;
	public PointerList result;
		
	public abstract void onReady();

	public final DeferredAction setup(HandleBase requester, PointerList result){
		prepare();
		this.handle = requester;
		this.result = result;
		
		return this;
	}
	
	@Override
	public void onChildFinished(Task child){
		
		if(!child.isDeferredAndFinished()){
			delegate(child);
		}else{
			// Replaces the list given to setup with the handle's, so handle must be set here.
			this.result = handle.result;
			onReady();
		}
	}
	
	@Override
	public void execute() {
		if(handle!=null)
			handle.attachTo(this);
		else
			onReady();
	}
	
	public void delegate(Task action){
		this.copyResultFrom(action);
	}	
}

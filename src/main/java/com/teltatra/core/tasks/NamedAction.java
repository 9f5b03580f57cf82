/*
 * Holds a NameBase owner and a name, then runs onReady. execute attaches this task to the owner,
 * or calls onReady directly when the owner is null.
 */
package com.teltatra.core.tasks;

public abstract class NamedAction extends PathHolder {

	public NameBase owner;
	public String name;
		
	public abstract void onReady();

	public final NamedAction setup(NameBase requester, String name){
		// Starts with markPath from PathHolder, not prepare.
		markPath();
		this.owner = requester;
		this.name = name;
		
		return this;
	}
	
	@Override
	public void onChildFinished(Task child){
		
		if(!child.isDeferredAndFinished()){
			delegate(child);
		}else{
			// A deferred finish copies the owner's name, so owner must be set.
			this.name = owner.name;
			onReady();
		}
	}
	
	@Override
	public void execute() {
		if(owner!=null)
			owner.attachTo(this);
		else
			onReady();
	}
	
	public void delegate(Task action){
		this.copyResultFrom(action);
	}	
}

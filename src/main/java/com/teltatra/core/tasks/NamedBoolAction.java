/*
 * Bool-cell task tied to a NameBase owner: setup resets and stores the owner and the name; execute
 * attaches to the owner, or calls onReady at once when there is none.
 */
package com.teltatra.core.tasks;

public abstract class NamedBoolAction extends BoolCellBase {

	public NameBase owner;
	public String name;
		
	public abstract void onReady();

	public final NamedBoolAction setup(NameBase requester, String name){
		prepare();
		this.owner = requester;
		this.name = name;
		
		return this;
	}
	
	@Override
	public void onChildFinished(Task child){
		
		if(!child.isDeferredAndFinished()){
			delegate(child);
		}else{
			// Needs a non-null owner from setup.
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

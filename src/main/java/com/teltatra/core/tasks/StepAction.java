/*
 * Waits on a StepBase before onReady: setup calls markLabels from LabelsHolder and stores the step
 * and the mesh; execute attaches to the step, or calls onReady at once without one.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessageList;

public abstract class StepAction extends LabelsHolder {

	public StepBase step;
	public BaseMessageList mesh;
		
	public abstract void onReady();

	public final StepAction setup(StepBase requester, BaseMessageList mesh){
		markLabels();
		this.step = requester;
		this.mesh = mesh;
		
		return this;
	}
	
	@Override
	public void onChildFinished(Task child){
		
		if(!child.isDeferredAndFinished()){
			delegate(child);
		}else{
			// Overwrites the mesh given to setup, so step must be set.
			this.mesh = step.mesh;
			onReady();
		}
	}
	
	@Override
	public void execute() {
		if(step!=null)
			step.attachTo(this);
		else
			onReady();
	}
	
	public void delegate(Task action){
		this.copyResultFrom(action);
	}	
}

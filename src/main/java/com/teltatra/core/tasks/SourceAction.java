/*
 * Waits on a SourceBase before onReady: setup calls markValues from ValuesHolder, then stores the
 * source and the sprite; execute attaches to the source, or calls onReady with the sprite
 * unchanged when there is none.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.RecordList;

public abstract class SourceAction extends ValuesHolder {

	public SourceBase source;
	public RecordList sprite;
		
	public abstract void onReady();

	public final SourceAction setup(SourceBase requester, RecordList sprite){
		markValues();
		this.source = requester;
		this.sprite = sprite;
		
		return this;
	}
	
	@Override
	public void onChildFinished(Task child){
		
		if(!child.isDeferredAndFinished()){
			delegate(child);
		}else{
			// This needs a non-null source. Its cursor replaces the sprite given to setup.
			this.sprite = source.cursor;
			onReady();
		}
	}
	
	@Override
	public void execute() {
		// For example, setup(s, list) then execute attaches this task to s; a later deferred child
		// finish swaps list for s.cursor and calls onReady.
		if(source!=null)
			source.attachTo(this);
		else
			onReady();
	}
	
	public void delegate(Task action){
		this.copyResultFrom(action);
	}	
}

/*
 * Loads one key through an owning ResourceCache. onReady fetches a "File" item task when forced or
 * when the key has no data, and otherwise starts a "Cache" status task. onBound stores a finished
 * binding's data into the entry and into this step's result. handle returns the cached data. Both
 * paths finish with complete, except an unfinished binding, which copies its outcome from the
 * binding's origin.
 */
package com.teltatra.resources;

import com.teltatra.collections.DataRegistry;
import com.teltatra.core.tasks.BindingListener;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.CountStep3;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.BindingMessage;
import com.teltatra.rfnative.rflib.ObjectRef;

public class SingleLoad extends CountStep3 implements MessageHandler,BindingListener {
	public int key;
	public boolean forceLoad;
	public ObjectRef handle = ObjectRef.create();
	@Override
	public void onReady() {
		if ((((this.forceLoad) ) || ((!(this.owner()).isLoaded(this.key)) ))) {
			DataRegistry.createItemTask(this.key).bind((BindingListener)(this),"File").start();
		}
		else {
			FlagStatusResult.create(true,0,"").wrapWithListener(this,"Cache").start();
		}
	}
	@Override
	public void onBound(BindingMessage binding) {
		if ((binding.isDeferredAndFinished())) {
			(this.owner()).entries.get(this.key).data = binding.mix;
			// The result is read back from the entry, so it is the same object that was just
			// cached.
			this.mix= (this.owner()).entries.get(this.key).data;
			this.complete();
		}
		else {
			this.copyResultFrom(binding.origin);
		}
	}
	@Override
	public void handle(CallbackTask callbackResult) {
		(this.owner()).entries.getOrDefault(this.key,null);
		// The entry exists because ResourceCache.load creates it before returning this step.
		this.mix= (this.owner()).entries.get(this.key).data;
		this.complete();
	}
	
//Factories
	public static SingleLoad create(ResourceCache owner, int key, boolean forceLoad) {
		return new SingleLoad().init(owner,key,forceLoad);
	}
	public final SingleLoad init(ResourceCache owner, int key, boolean forceLoad) {
		// The key is passed up to the base step as well as stored in key below.
		super.bind(null,key);
		this.attachOwner(owner);
		this.key = key;
		this.forceLoad = forceLoad;
		return this;
	}
	public final ResourceCache owner() {
		return (ResourceCache)this.handle.get();
	}
	public final ResourceCache attachOwner(ResourceCache owner) {
		this.handle.set(owner);
		return owner;
	}
}

/*
 * Loads several keys through an owning ResourceCache as one step. onReady picks a path. If every
 * key already has data and forceLoad is false, a "Cache" status task is started, and
 * handle(CallbackTask) collects the cached data. Otherwise a registry array task bound as "File"
 * is started, and handle(PathBinding) stores its results into the owner's entries by position.
 * Either path ends in complete, unless the binding is not finished.
 */
package com.teltatra.resources;

import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.IntList;
import com.teltatra.collections.BaseMessageList;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.PathBinding;
import com.teltatra.core.tasks.PathBindingListener;
import com.teltatra.core.tasks.ValuesStep;
import com.teltatra.rfnative.rflib.ObjectRef;

public class BatchLoad extends ValuesStep implements PathBindingListener,MessageHandler {
	public int[] keys;
	public boolean forceLoad;
	public IntList staging;
	public IntList output;
	/**
	 * The owner is reached through this reference, and owner() casts it back.
	 */
	public ObjectRef handle = ObjectRef.create();
	@Override
	public void onReady() {
		this.staging=IntList.create();
		this.output=IntList.create();
	//If Not ForceLoad
		int found = 0;
		// With forceLoad, found stays 0, which forces the file path unless keys is empty.
		if ((!((this.forceLoad))) )  {
			int i = 0;
			while (i<this.keys.length) {
			//If Contains(keys[i])
				if (this.owner().isLoaded(this.keys[i])) {
					found += 1;
				}
			//End loop
			
				i += 1;
			}
		}
	//If found
		if ((found == this.keys.length)) {
			FlagStatusResult.create(true,0,"").wrapWithListener(this,"Cache").start();
		}
		else {
			DataRegistry.createArrayTask(this.keys).bindPath(this,"File").start();
		}
	}
	@Override
	public void handle(CallbackTask callbackResult) {
		BaseMessageList output = BaseMessageList.create();
	//For If In Range(0,keys.Length)
		int i = 0;
		while (i<this.keys.length) {
			// Relies on the owner holding an entry for every key, as loadAll creates them.
			output.add(this.owner().entries.get(this.keys[i]).data);
		//End loop
		
			i += 1;
		}
		this.mesh= output;
		this.complete();
	}
	@Override
	public void handle(PathBinding binding) {
		if ((binding.isDeferredAndFinished())) {
			int i = 0;
			while (i<this.keys.length) {
				// Result i belongs to keys[i]. For keys {4, 9}, mesh item 0 goes to entry 4 and
				// item 1 to entry 9.
				this.owner().entries.get(this.keys[i]).data = binding.mesh.get(i);
			//End loop
			
				i += 1;
			}
			this.mesh= binding.mesh;
			this.complete();
		}
		else {
			// An unfinished binding does not complete with data. The step copies its outcome from
			// the binding's origin instead.
			this.copyResultFrom(binding.origin);
		}
	}
	
//Factories
	public static BatchLoad create(ResourceCache owner, int[] keys, boolean forceLoad) {
		return new BatchLoad().init(owner,keys,forceLoad);
	}
	public final BatchLoad init(ResourceCache owner, int[] keys, boolean forceLoad) {
		super.bind(null,keys);
		this.attachOwner(owner);
		this.keys = keys;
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

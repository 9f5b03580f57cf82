/*
 * Collects FireTrigger records into one shared list and submits them as a single task. The first
 * getInstance call creates a batcher that registers itself on the building queue and starts an
 * empty batch. enqueue appends to that batch. run submits the list and clears the static instance,
 * so a later getInstance builds a new batcher with a new list.
 */
package com.teltatra.hugo;

import com.teltatra.collections.RecordList;
import com.teltatra.collections.StringStack;
import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;

public class FireTriggerBatcher extends CommandBase
{
	public static FireTriggerBatcher instance;
	public static void preload()
	{
	}
	
	public static FireTriggerBatcher getInstance()
	{
		if (instance == null)
		{
			instance = createInstance();
		}
		return instance;
	}
	
	public RecordList batch;
	public static FireTriggerBatcher createInstance()
	{
		return new FireTriggerBatcher().init();
	}
	
	public final void enqueue(FireTrigger trigger)
	{
		batch.add(trigger);
	}
	
	@Override
	public StringStack defaultValue()
	{
		return appendTag("RezQuest_FireTrigger_BatchingCommand", super.defaultValue());
	}
	
	@Override
	public Object run()
	{
		// sends all collected triggers at once; the next trigger starts a new batch
		GameScreen.taskQueue.submitTask(batch);
		instance = null;
		return null;
	}
	
	public final FireTriggerBatcher init()
	{
		markComplete();
		BuildingQueue.getInstance().enqueue(this);
		batch = RecordList.create();
		return this;
	}
	
}

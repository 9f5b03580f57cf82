package com.teltatra.hugo;

import com.teltatra.spriter.GameScreen;
import com.teltatra.cache.Bundle;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.ResultHandlerArrayList;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.StringStack;
import com.teltatra.unit.Walker;

/**
 * Collects production-queue additions for one owner and sends them as a single
 * AddToProductionQueue action, either when the countdown runs out or when a different owner asks
 * for a batch.
 */
public class ProductionBatch extends CommandBase
{

	/******************************************************
	 * Singleton implementation.
	 ******************************************************/

	static public ProductionBatch forOwner(Walker owner)
	{
		if (instance == null)
		{
			instance = ProductionBatch.create();
		}
		else if (instance.owner != owner)
		{
			instance.flush();
			instance = ProductionBatch.create();
		}

		// Also set when the same owner reuses the existing batch.
		instance.owner = owner;
		return instance;
	}

	static public void warmUp()
	{
	}

	static public ProductionBatch instance;

	static public ProductionBatch create()
	{
		return new ProductionBatch().init();
	}

	/******************************************************
	 * Data fields.
	 ******************************************************/

	/** Owner whose additions are batched. */
	public Walker owner;

	/** Countdown to executing the record add. */
	public double countdown;

	/** List of costs to be added. */
	public IntArrayList costs;

	/** List of reserves to be added. */
	public IntArrayList reserves;

	/** List of result handlers to be notified on completion/failure. */
	public ResultHandlerArrayList items = null;

	/******************************************************
	 * Listener registration.
	 ******************************************************/

	public final ProductionBatch addCost(ResultHandler handler)
	{
		// Add notification to the list if we haven't already added it.
		for (int i = 0; i < items.size(); i++)
		{
			// Handlers are compared by identity, so registering the same handler twice still
			// notifies it only once.
			if (handler == items.get(i))
			{
				return this;
			}
		}
		items.add(handler);
		return this;
	}

	public final ProductionBatch addBundle(Bundle bundle)
	{
		// Slot and tier are appended together, so index i in costs and in reserves always refers
		// to the same bundle when flush sends them as parallel arrays.
		costs.add(bundle.getSlot());
		reserves.add(bundle.getTier());
		return this;
	}

	/******************************************************
	 * CommandBase implementation.
	 ******************************************************/

	@Override
	public StringStack defaultValue()
	{
		return appendTag("AddToProductionQueue_Batching", super.defaultValue());
	}

	/******************************************************
	 * Implementation details.
	 ******************************************************/

	public final ProductionBatch init()
	{
		markComplete();
		// The countdown drops by TimeOffset's base on every execute. For example, a base of 0.25
		// flushes on the fourth run.
		countdown = 1.0;
		costs = IntArrayList.create();
		reserves = IntArrayList.create();
		items = ResultHandlerArrayList.create();
		// Registering with the queue here is what starts the countdown. Without it the batch would
		// never flush on its own.
		BuildingQueue.getInstance().enqueue(this);
		return this;
	}

	/** Flush the pending data to a AddToProductionQueue op. */
	public final void flush()
	{
		LiveTaskQueue queue = GameScreen.taskQueue;
		AddToProductionQueue action = AddToProductionQueue.create();
		action.newProductionQueueString = owner.getKey();
		action.newProductionQueueTimerString = owner.controller.gauge.getValue();
		action.productType = reserves.toArray();
		action.recordIdOfBuilding = owner.model.getTarget();
		owner.model.addListener(action);
		action.recordIdOfProducts = costs.toArray();
		ListenerDispatcher listeners = ListenerDispatcher.of(items);
		queue.enqueueTask(queue.createTask(action).wrapWithListener(listeners, null));
		// Clearing the singleton makes any later execute on this object a no-op, and the next
		// forOwner builds a fresh batch.
		instance = null;
	}

	/** Called by the queue; returns true once the batch has been sent. */
	@Override public Object run()
	{
		// Once this has been flushed, never touch it again!
		if (instance != this)
		{
			// A batch that was flushed or replaced drops out without re-enqueueing, so its entries
			// are never sent twice.
			return false;
		}

		countdown = countdown - TimeOffset.instance.getBase();
		// A countdown of exactly zero counts as expired and flushes.
		if (countdown > 0)
		{
			// Just re-register with the global queue.
			BuildingQueue.getInstance().enqueue(this);
			return false;
		}
		else
		{
			// Send the required record adds for the current batch.
			flush();
			return true;
		}
	}

}

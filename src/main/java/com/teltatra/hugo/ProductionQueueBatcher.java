/*
 * Gathers product removals for one building into a single RemoveFromProductionQueue request. The
 * static current batch is shared: forBuilding reuses it for the same building and sends it before
 * starting one for a different building. Each batch enqueues itself on the BuildingQueue in reset,
 * and run counts down until flush sends the request and clears current.
 */
package com.teltatra.hugo;

import com.teltatra.spriter.GameScreen;
import com.teltatra.cache.Bundle;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.BatchItemList;
import com.teltatra.collections.StringStack;
import com.teltatra.unit.Walker;

public class ProductionQueueBatcher extends CommandBase {

	public BatchItemList commands = null;
	public IntArrayList productIds;
	public IntArrayList productTypes;
	public Walker building;
	public static ProductionQueueBatcher current;
	public double countdown;

	// Returns the pending batch for this building; a batch for another building is sent first.
	public static ProductionQueueBatcher forBuilding(Walker building) {
		if (ProductionQueueBatcher.current == null) {
			ProductionQueueBatcher.current = newBatch();
		} else if (ProductionQueueBatcher.current.building != building) {
			ProductionQueueBatcher.current.flush();
			ProductionQueueBatcher.current = newBatch();
		}
		ProductionQueueBatcher.current.building = building;
		return ProductionQueueBatcher.current;
	}

	public static ProductionQueueBatcher newBatch() {
		return new ProductionQueueBatcher().reset();
	}

	/**
	 * Slot and tier are appended together, so index i of productIds and productTypes describes the
	 * same product.
	 */
	public final ProductionQueueBatcher addEntries(Bundle product) {
		productIds.add(product.getSlot());
		productTypes.add(product.getTier());
		return this;
	}

	/**
	 * Compares by identity, not equals, so the same item object is queued once per batch.
	 */
	public final ProductionQueueBatcher addCommand(BatchItem command) {
		for (int i = 0; i < commands.getSize(); ++i) {
			if (command == commands.get(i)) {
				return this;
			}
		}
		commands.add(command);
		return this;
	}

	public static void init() {}

	@Override
	public StringStack defaultValue() {
		return appendTag("RemoveFromProductionQueue_Batching", super.defaultValue());
	}

	@Override
	public Object run() {
		// A batch that was flushed or replaced is no longer current, so it stops here without
		// enqueuing itself again.
		if (current != this) {
			return false;
		}
		// Subtracts the time base on each pass; starting from 1.0 with a base of 0.25, the fourth
		// run reaches 0 and flushes.
		countdown -= TimeOffset.instance.getBase();
		if (countdown > 0) {
			BuildingQueue.getInstance().enqueue(this);
			return false;
		}
		flush();
		return true;
	}

	public final void flush() {
		LiveTaskQueue taskQueue = GameScreen.taskQueue;
		RemoveFromProductionQueue request = RemoveFromProductionQueue.create();
		request.newProductionQueueString = building.getKey();
		request.newProductionQueueTimerString = building.controller.gauge.getValue();
		request.productType = productTypes.toArray();
		request.recordIdOfBuilding = building.model.getTarget();
		// The request becomes a listener on the building model; its handle method overwrites
		// recordIdOfBuilding with the link target it receives.
		building.model.addListener(request);
		request.recordIdOfProducts = productIds.toArray();
		// Quest items are attached as a CommandBatch listener on the task, so they are applied
		// only after the request has finished.
		CommandBatch commandBatch = CommandBatch.create(commands);
		taskQueue.enqueueTask(taskQueue.createTask(request).wrapWithListener(commandBatch, null));
		current = null;
	}

	public final ProductionQueueBatcher reset() {
		markComplete();

		countdown = 1.0;

		productIds = IntArrayList.create();
		productTypes = IntArrayList.create();
		commands = BatchItemList.create();
		BuildingQueue.getInstance().enqueue(this);
		return this;
	}
}

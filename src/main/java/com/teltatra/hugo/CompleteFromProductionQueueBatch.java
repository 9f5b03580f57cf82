/*
 * Collects completions for one walker into a pending batch and sends them as a single
 * production-queue record once a countdown runs out. obtain finds the batch in a static cache
 * keyed by walker id, or creates one, and creating a batch also enqueues it on the building queue.
 * Each run subtracts TimeOffset's base value from remainingTime and re-enqueues the batch until
 * the time is used up. sendCompletion then copies the gathered lists into a
 * CompleteFromProductionQueue, queues it with a CallbackDispatcher for the listeners and removes
 * the batch from the cache. A batch whose cache entry is gone stops on its next run.
 */
package com.teltatra.hugo;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.cache.Bundle;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.IntKeySlotMap;
import com.teltatra.collections.QueueCompletionListenerList;
import com.teltatra.collections.StringStack;
import com.teltatra.unit.Walker;

/**
 * Gathers completions for one walker, keyed by walker.id, and sends them as a single
 * CompleteFromProductionQueue after a delay.
 */
public class CompleteFromProductionQueueBatch extends CommandBase {
    /**
     * initCache must set this before obtain is first called.
     */
    public static IntKeySlotMap cache;
    public Walker walker;
    public double remainingTime;
    public IntArrayList productTypes;
    public IntArrayList productRecordIds;
    public IntArrayList skipCostAmounts;
    public IntArrayList skipCostResources;
    public IntArrayList userInfoKeyIds;
    public QueueCompletionListenerList listeners = null;

    public static CompleteFromProductionQueueBatch obtain(Walker walker) {
        CompleteFromProductionQueueBatch batch = cache.get(walker.id, null);
        if (batch == null) {
            batch = create();
        }
        // The walker is overwritten on every call, so sendCompletion uses the latest walker object
        // given for that id.
        batch.walker = walker;
        cache.put(batch, walker.id);
        return batch;
    }

    public static void initCache() {
        cache = IntKeySlotMap.create();
    }

    public static CompleteFromProductionQueueBatch create() {
        return new CompleteFromProductionQueueBatch().init();
    }

    public final CompleteFromProductionQueueBatch addListener(QueueCompletionListener listener) {
        if (listeners == null) {
            listeners = QueueCompletionListenerList.create();
        }
        for (int i = 0; i < listeners.size(); i++) {
            if (listener == listeners.get(i)) {
                return this;
            }
        }
        listeners.add(listener);
        return this;
    }

    /**
     * For each pair, looks for the product id in skipCostResources. On a match it passes recordId
     * and that position to skipCostAmounts.put; otherwise it appends the pair to both lists, so
     * each product id appears there once. Example: ids {7,8} with products {3,3} append 7 and 3,
     * then find 3 at position 0 and pass 8 with 0.
     */
    public final void mapRecordIds(int[] recordIds, int[] productIds) {
        for (int i = 0; i < recordIds.length; i++) {
            int recordId = recordIds[i];
            int amount = productIds[i];
            boolean add = true;
            for (int j = 0; j < skipCostResources.getSize(); j++) {
                if (skipCostResources.get(j) == amount) {
                    skipCostAmounts.put(recordId, j);
                    add = false;
                    break;
                }
            }
            if (add) {
                skipCostAmounts.add(recordId);
                skipCostResources.add(amount);
            }
        }
    }

    public final CompleteFromProductionQueueBatch addProductIds(Bundle item) {
        // The three lists grow together, one entry per bundle, so their positions line up in the
        // record that is sent.
        productRecordIds.add(item.getSlot());
        productTypes.add(item.getTier());
        userInfoKeyIds.add(item.getGroup());
        return this;
    }

    public final CompleteFromProductionQueueBatch init() {
        // A remainingTime of 1.0 is the countdown that run consumes. The batch enqueues itself
        // here, so each new batch starts running without a separate call.
        markComplete();
        remainingTime = 1.0;
        productRecordIds = IntArrayList.create();
        productTypes = IntArrayList.create();
        skipCostAmounts = IntArrayList.create();
        skipCostResources = IntArrayList.create();
        userInfoKeyIds = IntArrayList.create();
        BuildingQueue.getInstance().enqueue(this);
        return this;
    }

    @Override
    public StringStack defaultValue() {
        return appendTag("CompleteFromProductionQueue_Batching", super.defaultValue());
    }

    public final void sendCompletion() {
        LiveTaskQueue queue = GameScreen.taskQueue;
        CompleteFromProductionQueue sending = CompleteFromProductionQueue.create();
        sending.newProductionQueueString = walker.getKey();
        sending.newProductionQueueTimerString = walker.controller.gauge.getValue();
        sending.productTypes = productTypes.toArray();
        sending.productRecordIds = productRecordIds.toArray();
        sending.skipCostAmounts = skipCostAmounts.toArray();
        sending.skipCostResources = skipCostResources.toArray();
        sending.userInfoKeyIds = userInfoKeyIds.toArray();
        sending.buildingRecordId = walker.model.getTarget();
        walker.model.addListener(sending);
        CallbackDispatcher dispatcher = CallbackDispatcher.create(listeners);
        // The record is only queued when delayB is -1. Either way the cache entry is removed
        // below, so the next obtain for this walker starts a new batch.
        if (PlayerOptions.getInstance().delayB == -1) {
            queue.enqueueTask(queue.createTask(sending).wrapWithListener(dispatcher, null));
        }
        cache.remove(walker.id);
    }

    @Override
    public Object run() {
        // A missing entry means the batch was already sent or removed from the cache, so it stops
        // without enqueueing itself again.
        if (!cache.containsKey(walker.id)) {
            return false;
        }
        // With a base of 0.25 per run, 1.0 becomes 0.75, then 0.5, then 0.25 and then 0, so the
        // fourth run sends.
        remainingTime -= TimeOffset.instance.getBase();
        if (remainingTime > 0d) {
            BuildingQueue.getInstance().enqueue(this);
            return false;
        } else {
            sendCompletion();
            return true;
        }
    }
}

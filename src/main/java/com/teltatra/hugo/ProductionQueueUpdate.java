/*
 * Keeps a static map from walker id to one pending timed update. getOrCreate reuses the cached
 * update or creates one; creating it enqueues it on the BuildingQueue with one second remaining.
 * Each run subtracts the TimeOffset base and re-enqueues until the time is used up, then
 * finishQueueItem commits a timer key and drops the map entry. initCache must be called before
 * getOrCreate, because queueCache starts null.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.IntKeyLookupMap;
import com.teltatra.collections.StringStack;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.unit.Walker;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;

public class ProductionQueueUpdate extends CommandBase{
    public static IntKeyLookupMap queueCache;
    public double remainingSeconds;
    public Walker request;

    /**
     * An existing entry only gets the new walker; its remaining time is not reset and it is not
     * enqueued again. A new entry is already enqueued by create.
     */
    public static ProductionQueueUpdate getOrCreate(Walker request) {
        int key = request.id;
        ProductionQueueUpdate queueUpdate = queueCache.<ProductionQueueUpdate>get(key,null);
	    if(queueUpdate == null){
        	queueUpdate = create();
    	}
    	queueUpdate.request = request;
        queueCache.put(queueUpdate,key);
        return queueUpdate;
    }

    public static void initCache(){
    queueCache = IntKeyLookupMap.create();
}

    public static ProductionQueueUpdate create() {
        return new ProductionQueueUpdate().start();
    }

    @Override
    public StringStack defaultValue() {
        return appendTag("UpdateProductionQueue_Batching",
            super.defaultValue());
    }

    public final void finishQueueItem(){
		LiveTaskQueue queue = GameScreen.taskQueue;
		// The double negation means the key is committed only when delayB equals -1.
		if(!(PlayerOptions.getInstance().delayB != -1)){
			HugoStaticUnitInstance hsu = HugoStaticUnitInstance.fromRecord(request);
			StaticUnitInstanceCommit.addKeys(new String[]{"Hugo_queueTimerString"},hsu);
		}
		queueCache.remove(request.id);
	}

    // Re-queues itself until the delay has elapsed; returns true once finished.
    @Override
    public Object run() {
        Boolean b;
        // Removing a walker's id from queueCache cancels the update: the next run returns false
        // and does not re-enqueue.
        if(!queueCache.containsKey(request.id)){
            return false;
        } else {
            // Example: starting from 1 with a base of 0.4, the remaining time goes 0.6, 0.2 and
            // then -0.2, so the third run finishes.
            remainingSeconds -= TimeOffset.instance.getBase();
            if(remainingSeconds > 0){
                b = false;
                BuildingQueue.getInstance().enqueue(this);
            } else {
            	finishQueueItem();
                b = true;
            }
            return b;
        }
    }

    /**
     * Marks the command complete, gives it one second and enqueues it; create depends on this to
     * start the countdown.
     */
    public final ProductionQueueUpdate start() {
        markComplete();
        remainingSeconds = 1;            
        BuildingQueue.getInstance().enqueue(this); 
        return this;
    }

}

package com.teltatra.hugo;

import com.teltatra.collections.UsageCallbackList;
import com.teltatra.collections.IntArrayList;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.app.util.LiveTaskQueue;

/**
 * Batches usage reports so we're not sending single ones
 */
public class UsageBatcher extends com.teltatra.tlv.commands.base.CommandBase {
   
   /**
    * Each list holds pairs of unit class id and negative use count, built by addUnique.
    */
   public IntArrayList troopSlots;
   public IntArrayList potionSlots;
   public IntArrayList battlecardSlots;
   
   public UsageCallbackList callbacks = null;
   
   public double countdown;
   
   public static UsageBatcher instance;
   
   public static void warmUp() {
   }

   /**
    * Created lazily. sendBatch clears the instance, so the next call starts a new batch with a
    * fresh countdown.
    */
   public static UsageBatcher getInstance() {
      if (instance == null) {
         instance = create();
      }
      return instance;
   }
   
   public static UsageBatcher create() {
      return new UsageBatcher().init();
   }
   
   /**
    * Add records to the lists
    */
   public final UsageBatcher addRecord(int unitClassId, int usageSlot) {
      // Slots 0, 1 and 2 map to troops, potions and battlecards; any other slot is ignored.
      switch (usageSlot) {
         case 0:
            addUnique(troopSlots, unitClassId);
            break;
         case 1:
            addUnique(potionSlots, unitClassId);
            break;
         case 2:
            addUnique(battlecardSlots, unitClassId);
            break;
         default:
            break;
      }
      return this;
   }
   
   /**
    * Adds a callback to the callback list
    */
   public final UsageBatcher addCallback(UsageCallback callback) {
      // Callbacks are compared by reference, so the same object is held only once.
      for (int iter = 0; iter < callbacks.size(); iter++) {
         if (callback == callbacks.get(iter)) {
            return this;
         }
      }
      callbacks.add(callback);
      return this;
   }
   
   public final UsageBatcher addIds(int unitClassId[], int usageSlot) {
      switch (usageSlot) {
         case 0:
            troopSlots.addAll(unitClassId);
            break;
         case 1:
            potionSlots.addAll(unitClassId);
            break;
         case 2:
            battlecardSlots.addAll(unitClassId);
            break;
         default:
            break;
      }
      return this;
   }
   
   /**
    * Counts a unit in the batch list.
    * Format of the array is unitType, numberUsed in order; the count is kept as a negative number.
    * @param list
    * @param unitClassId
    */
   public final void addUnique(IntArrayList list, int unitClassId) {
      boolean found = false;
      // Example: adding 7, then 7, then 3 gives [7, -2, 3, -1].
      for (int iter = 0; iter < list.getSize(); iter++) {
         if (list.get(iter) == unitClassId) { // if the unique type exists
            list.put(list.get(iter + 1) - 1, iter + 1); // the negative count goes down by 1
            found = true; // mark already found
            break;
         }
      }
      
      if (found == false) {
         list.add(unitClassId); // add to the list
         list.add(-1); // the count starts at -1
      }
   }
   
   public final void sendBatch() {
      LiveTaskQueue taskQueue = GameScreen.taskQueue;
      // Only the three usage arrays are set. The other fields keep their reset values and are not
      // written.
      BattleUsage batchReport = BattleUsage.create();
      batchReport.troopUsage = troopSlots.toArray();
      batchReport.potionUsage = potionSlots.toArray();
      batchReport.battlecardUsage = battlecardSlots.toArray();
      taskQueue.enqueueTask(taskQueue.createTask(batchReport));
      // Later usage goes to a new batcher, and any further execute on this one returns false.
      instance = null;
   }
      
   @Override
   public Object run() {
      // A batcher that has already been replaced stops here, without sending again or requeueing.
      if (instance != this) {
         return false;
      }
      
      // Each run subtracts the time base and requeues until the countdown is no longer positive,
      // then sends once.
      this.countdown -= com.teltatra.app.util.TimeOffset.instance.getBase();
      if (countdown > 0.0) {
         BuildingQueue.getInstance().enqueue(this);
         return false;
      }
      
      sendBatch();
      
      return true;
   }
   
   /**
    * Sets up the batcher and queues it.
    */
   public final UsageBatcher init() {
      markComplete();
      // Starting at 5.0, the batch goes out once the subtracted time bases reach five.
      this.countdown = 5.0d; // countdown until the batch is sent
      BuildingQueue.getInstance().enqueue(this);
      troopSlots = IntArrayList.create();
      potionSlots = IntArrayList.create();
      battlecardSlots = IntArrayList.create();
      callbacks = new UsageCallbackList();
      callbacks.items = UsageCallbackList.emptyItems;
      
      return this;
   }
}

package com.teltatra.a.k.purchase;

import com.teltatra.collections.TaskRingBuffer;
import com.teltatra.core.tasks.Task;
import com.teltatra.purchase.model.ReceiptManager;

/**
 * Purchases run one at a time through a shared static queue: the head starts, and the rest wait.
 */
public abstract class PurchaseTask extends Task {
  public static TaskRingBuffer queue;

  public static void prepare() {
  }

  public static PurchaseTask peek() {
    return queue == null || queue.getSize() == 0 ? null : queue.peek();
  }

  public abstract void startPurchase();

  @Override
  public void detachFromParent() {
    super.detachFromParent();
    // Only the current head is removed here. Removing it and starting the next one keeps
    // the queue moving.
    if (peek() != this) {
      return;
    }
    queue.poll();
    if (queue.getSize() > 0) {
      queue.peek().startPurchase();
    }
  }

  public final PurchaseTask initTask() {
    getSelf();
    return this;
  }

  @Override
  public void execute() {
    if (ReceiptManager.instance == null) {
      // Code 0: the task is not queued, so the queue only ever holds tasks created after
      // initialization.
      fail(0, "A purchase was attempted before IAPStore initialize finished.");
    } else {
      if (queue == null) {
        queue = TaskRingBuffer.create();
      }
      queue.offer(this);
      // Only the head of the queue starts right away; the rest wait for it to detach
      if (queue.getSize() == 1) {
        startPurchase();
      }
    }
  }

}

/*
 * Fans out several data requests and reports back through one ResultListener. addListener() stores
 * the listener in a ListenerHolder, then hands each bound request to send(), which counts it in
 * pendingCount, starts it and keeps it in requests. Every visitor method follows the same path:
 * forward the cursor, or report an error, to the listener if one is held, then call complete().
 * complete() decrements the count, signals onAllComplete when it reaches zero or below, and drops
 * the task from the list.
 */
package com.teltatra.request;

import com.teltatra.collections.TaskList;
import com.teltatra.core.tasks.FlagBinding;
import com.teltatra.core.tasks.FloatCellVisitor;
import com.teltatra.core.tasks.MapCellVisitor;
import com.teltatra.core.tasks.EnumCellVisitor;
import com.teltatra.core.tasks.UuidCellVisitor;
import com.teltatra.core.tasks.PatternBinding;
import com.teltatra.core.tasks.PatternBindingListener;
import com.teltatra.core.tasks.TimeCellBase;
import com.teltatra.core.tasks.ScalarBinding;
import com.teltatra.core.tasks.FloatCellMessage;
import com.teltatra.core.tasks.UuidCellMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.hugo.BonusStreakGroup;
import com.teltatra.hugo.HugoAgentClass;
import com.teltatra.core.hugo.StaticUnitClass;
import com.teltatra.hugo.PotionClassData;
import com.teltatra.hugo.QuestLogic;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;

/**
 * RequestController sends up to five requests and passes each result to the ResultListener,
 * notifying it once all sent requests are complete.
 *
 * Requests are started by addListener(ResultListener listener); failed requests are reported
 * through the listener's onError().
 */

public class RequestController implements PatternBindingListener,FloatCellVisitor,UuidCellVisitor,MapCellVisitor,EnumCellVisitor {

  /**
   * Requests sent and not yet passed to complete(); cancelAll() interrupts whatever is still here.
   */
  public TaskList requests = TaskList.create();
  public ListenerHolder listener = ListenerHolder.create(null);
  /**
   * Incremented by send() and decremented by complete(), once per request.
   */
  public int pendingCount = 0;

  public static RequestController create()
  {
    return new RequestController().init();
  }

  public final RequestController init() {
    return this;
  }

  /**
   * Only interrupts; neither the list nor pendingCount is changed here.
   */
  public final void cancelAll()
  {
    for(int i=0;i<this.requests.getSize();i++)
    {
      Task task=requests.get(i);
      task.interrupt();
    }
  }

  public final void addListener(ResultListener newListener)
  {
    // The listener is stored before any request starts, so results arriving later find it.
    listener.store(newListener);
    send(HugoAgentClass.createCost(1,0,0).attach(GameScreen.taskQueue).bindFloat(this,null));
    send(PotionClassData.createEntity(1,0,0).attach(GameScreen.taskQueue).bindMap(this,null));
    send(StaticUnitClass.createCost(1,0,0).attach(GameScreen.taskQueue).bindEnum(this,null));
    send(BonusStreakGroup.createQuery(1,0,0).attach(GameScreen.taskQueue).bindUuid(this,null));
    // With autoCollect on, the quest request is not sent, so four requests are counted instead of
    // five.
    if (!PlayerOptions.getInstance().autoCollect) {
        // The attached request is cast to TimeCellBase to reach bindTime().
        send(((TimeCellBase) QuestLogic.createRequest(1,0,0).attach(GameScreen.taskQueue)).bindTime(this,null));
    }
  }

  @Override
  public void accept(FloatCellMessage result) {
    if(result.isDeferredAndFinished())
    {
      if(this.listener.get()!=null)
      {
        this.listener.get().onResult(result.cursor);
      }
      this.complete(result);
    }
    else
    {
      // A failure is reported and counted as finished, so the rest can still complete the load.
      if(this.listener.get()!=null)
      {
        listener.get().onError();
      }
      this.complete(result);
    }
  }
  @Override
  public void accept(UuidCellMessage result) {
    // Same handling as the float result: report, then complete, on success and failure alike.
    if(result.isDeferredAndFinished())
    {
      if(this.listener.get()!=null)
      {
        this.listener.get().onResult(result.cursor);
      }
      this.complete(result);
    }
    else
    {
      if(this.listener.get()!=null)
      {
        listener.get().onError();
      }
      this.complete(result);
    }
  }

  @Override
  public void accept(ScalarBinding result) {
    if(result.isDeferredAndFinished())
    {
      if(this.listener.get()!=null)
      {
        this.listener.get().onResult(result.cursor);
      }
      this.complete(result);
    }
    else
    {
      if(this.listener.get()!=null)
      {
        listener.get().onError();
      }
      this.complete(result);
    }
  }
  @Override
  public void accept(FlagBinding result) {
    if(result.isDeferredAndFinished())
    {
      if(this.listener.get()!=null)
      {
        this.listener.get().onResult(result.cursor);
      }
      this.complete(result);
    }
    else
    {
      if(this.listener.get()!=null)
      {
        listener.get().onError();
      }
      this.complete(result);
    }
  }
  @Override
  public void handle(PatternBinding result) {
    if(result.isDeferredAndFinished())
    {
      if(this.listener.get()!=null)
      {
        this.listener.get().onResult(result.cursor);
      }
      this.complete(result);
    }
    else
    {
      if(this.listener.get()!=null)
      {
        listener.get().onError();
      }
      this.complete(result);
    }
  }

  public final void send(Task request)
  {
    pendingCount++;
    request.start();
    requests.add(request);
  }

  // Notifies the listener once every sent request has finished.
  public final void complete(Task result)
  {
    pendingCount--;
    // Example: with four requests sent, the fourth complete() takes the count from 1 to 0 and
    // fires onAllComplete.
    if(pendingCount<=0)
    {
      if(this.listener.get()!=null)
      {
        this.listener.get().onAllComplete();
      }
    }
    // The task is removed after the listener is notified, so onAllComplete runs while it is still
    // in requests.
    this.requests.remove(result);
  }

}

/*
 * Tracks the server's time against the local clock while the showTimer option is on. update,
 * called from outside, turns on the static visible flag. At most once every 3.0 of TimeOffset
 * time, it also submits a GetServerTimeRequest carrying the local time, with this object as
 * listener. handle takes the first value of a finished reply as serverTick and records the local
 * time as localTick.
 */
package com.teltatra.spriter;

import com.teltatra.app.util.TimeOffset;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandlerAL;
import com.teltatra.hugo.GetServerTimeRequest;
import com.teltatra.rfnative.rflib.MathUtil;

public class SyncTimer implements MessageHandlerAL {
   /**
    * 0 means no reply has been handled yet.
    */
   public int serverTick = 0;
   public int localTick = 0;
   public String panelId = null;
   public double lastCheckTime;
   public static boolean visible;
   public static String[] labels;

   public static void initStatics() {
      visible = false;
      labels = new String[0];
   }

   public static SyncTimer create() {
      return (new SyncTimer()).build();
   }

   public final SyncTimer build() {
      return this;
   }

   @Override
   public void handle(CallbackTask task) {
      if (task.isDeferredAndFinished()) {
         // The task's target is cast to DataTask, and the first entry of its values array is taken
         // as the server tick.
         this.serverTick = ((DataTask)task.target).values[0];
         this.localTick = (int)TimeOffset.instance.getTime();
      }

   }

   public final void update() {
      // visible is only ever set to true here, never back to false, so once showTimer has been
      // seen on, it stays true until initStatics runs.
      if (PlayerOptions.getInstance().showTimer) {
         visible = true;
      }

      if (visible) {
         if (this.serverTick != 0 && MathUtil.absInt(this.localTick - this.serverTick) > 1) {
            ;
         }

         // Same spacing as ResourceDisplay: at most one request per 3.0 of TimeOffset time,
         // measured from when the last one was sent.
         if (this.lastCheckTime < TimeOffset.instance.getTime() - 3.0D) {
            // The local time is truncated to int before it goes into the request.
            GameScreen.taskQueue.submit(GetServerTimeRequest.createWith((int)TimeOffset.instance.getTime())).wrapWithListener(this, null).start();
            this.lastCheckTime = TimeOffset.instance.getTime();
         }
      }

   }
}

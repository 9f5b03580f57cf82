/*
 * Passes a BuildWall task to the ResultCallback when the task is deferred and finished; otherwise
 * it shows a HUD message built from two looked-up strings and does not call the callback. The
 * callback reference is cleared after either branch.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.spriter.GameScreen;

/** 
 *
 * Used by {@link com.teltatra.hugo.BuildWall}.
 */
public class BuildWallCallback implements MessageHandler {
   
   public ResultCallback callback;
   
   public static BuildWallCallback wrap(ResultCallback callback) {
      return new BuildWallCallback().setCallback(callback);
   }

   public final BuildWallCallback setCallback(ResultCallback callback) {
      this.callback = callback;
      return this;
   }

   @Override
   public void handle(CallbackTask task) {
      if (task.isDeferredAndFinished()) {
         callback.onResult(task);
      } else {
         GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(-100386963), StringTableAccess.lookupString(-460541806));
      }
      callback = null;
   }

}

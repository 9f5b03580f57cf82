/*
 * Runs the "LoadTestBase" command. It reads a slot number, starts an item-loading task and a
 * request, and later installs a loaded layout on the game screen and switches to a loading screen
 * chosen by that slot. Replies arrive on two paths. A CallbackTask reaching handle uses the
 * loader's bound root and the player's blockedNames entry for the slot. An IntCellMessage reaching
 * onResult uses the cursor's first entry and a "QaTest" name. Both paths read the slot that layout
 * stored, so layout must run before either reply is handled.
 */
package com.teltatra.commands;

import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.Engine;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.IntCellListener;
import com.teltatra.core.tasks.MessageHandlerAL;
import com.teltatra.core.tasks.IntCellMessage;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.loading.BalanceLoadingScreen;
import com.teltatra.app.util.BoundTask;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoadTestCommand extends ViewDefinition implements MessageHandlerAL, IntCellListener {
   /**
    * Parsed from the first argument in layout. handle uses it as an index into blockedNames, and
    * onResult appends it to the scene name.
    */
   public int slot = 0;
   /**
    * Created and started in layout. handle reads boundItem.root from it and then sets it to null.
    */
   public BoundTask loader;

   public static LoadTestCommand create() {
      return (new LoadTestCommand()).init();
   }

   public final LoadTestCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      this.slot = StringUtil.parseInt(args.args[0]);
      this.loader = BoundTask.of(DataRegistry.createItemTask(1877469494));
      // The command passes itself as the listener before the task starts, so the finished callback
      // can come back to this object.
      this.loader.wrapWithListener(this, null).start();
      // The request is sent with a null lifecycle listener, so no callback is attached to it here.
      RequestHandler.instance.sendRequest((LifecycleListener)null);
   }

   @Override
   public void onResult(IntCellMessage msg) {
      // This handles IntCellMessage replies. A finished reply takes its layout from the first
      // cursor entry and opens "QaTest" plus the slot, e.g. slot 3 gives "QaTest3".
      GameScreen gameScreen = (GameScreen)Engine.listener;
      if(msg.isDeferredAndFinished()) {
         gameScreen.layout = msg.cursor.getEntry(0).getLayout();
         gameScreen.selectScene(BalanceLoadingScreen.create(StringUtils.concat("QaTest", NumberFormat.format(this.slot)), -1), 0);
      }

   }

   @Override
   public void handle(CallbackTask msg) {
      // Messages that are not deferred and finished are ignored, and the loader stays set until a
      // finished one arrives.
      if(msg.isDeferredAndFinished()) {
         GameScreen gameScreen = (GameScreen)Engine.listener;
         GameScreen.getInstance().layout = this.loader.boundItem.root;
         this.loader = null;
         // When blockedNames is null, the layout is still installed but the scene does not change.
         // Otherwise the slot must be a valid index: for example, slot 2 opens the loading screen
         // named by blockedNames[2].
         if(PlayerOptions.getInstance().blockedNames != null) {
            gameScreen.selectScene(BalanceLoadingScreen.create(PlayerOptions.getInstance().blockedNames[this.slot], -1), 0);
         }

      }
   }

   @Override
   public String getKey() {
      return "LoadTestBase";
   }
}

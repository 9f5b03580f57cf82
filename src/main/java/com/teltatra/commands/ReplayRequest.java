package com.teltatra.commands;

import com.teltatra.collections.Engine;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.ShortCellVisitor;
import com.teltatra.core.tasks.DateCellVisitor;
import com.teltatra.core.tasks.ShortCellMessage;
import com.teltatra.core.tasks.DateCellMessage;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.loading.ItemLoadState;
import com.teltatra.hugo.BattleLogQuery;
import com.teltatra.hugo.HugoBattleEventLogRequest;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Fetches a battle replay and a battle result by id. init stores the replay settings and queues
 * two queries on the game screen's task queue: a battle event log request for the replay id,
 * answered through the ShortCellMessage accept, and a battle log query for locId, answered through
 * the DateCellMessage accept. The first reply opens an item-loading scene for the replay, and the
 * second stores a result in BattleScene.pendingResult. The two replies are handled independently.
 */
public class ReplayRequest implements ShortCellVisitor, DateCellVisitor {
   /**
    * replayId, playMode and autoPlay are set in init and passed on to ItemLoadState. locId is used
    * only for the query and is not stored.
    */
   public int replayId = -1;
   public int playMode = 0;
   public boolean autoPlay = false;

   public static ReplayRequest create(int replayId, int locId, int playMode, boolean autoPlay) {
      return (new ReplayRequest()).init(replayId, locId, playMode, autoPlay);
   }

   @Override
   public void accept(ShortCellMessage msg) {
      if(msg.isDeferredAndFinished()) {
         // Only the first returned replay is used. An empty finished reply shows a debug message
         // naming replayId, and only when debugMessages is on.
         if(msg.cursor.getSize() > 0) {
            ((GameScreen)Engine.listener).selectScene(ItemLoadState.create(msg.cursor.getReplay(0), this.replayId, this.playMode, this.autoPlay), 0);
         } else if(PlayerOptions.getInstance().debugMessages) {
            GameScreen.getInstance().hud.ignore(StringTableAccess.lookupString(267571163), StringUtils.concat(StringUtils.concat("No replay returned from server for replayID:", NumberFormat.format(this.replayId)), ". The user that uses it may have been deleted."));
         }
      } else {
         // Any reply that is not deferred and finished shows an alert built from two string-table
         // entries.
         GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(-618299473));
      }

   }

   @Override
   public void accept(DateCellMessage msg) {
      if(msg.isDeferredAndFinished()) {
         // Only a finished reply with exactly one row sets pendingResult. A finished reply with
         // zero or several rows leaves it unchanged, and any other reply clears it to null.
         if(msg.cursor.getSize() == 1) {
            BattleScene.pendingResult = msg.cursor.getResult(0);
         }
      } else {
         BattleScene.pendingResult = null;
      }

   }

   public final ReplayRequest init(int replayId, int locId, int playMode, boolean autoPlay) {
      this.replayId = replayId;
      this.playMode = playMode;
      this.autoPlay = autoPlay;
      // Both queries filter with record field index 3, one on replayId and the other on locId.
      // Each binds this object as its visitor, so the replies come back to the matching accept
      // method.
      GameScreen.taskQueue.enqueue(HugoBattleEventLogRequest.create(1, 0, 0).whereRecordId(3, replayId).execute(GameScreen.taskQueue).bindShort(this, null));
      GameScreen.taskQueue.enqueue(BattleLogQuery.createQuery(1, 0, 0).filterRecordId(3, locId).selectFrom(GameScreen.taskQueue).bindDate(this, null));
      return this;
   }
}
